/*
 * Reads the portal token that Portal_Login_Activity stored, asks the portal for the user's apps
 * and shows them. A tap writes the chosen app's credentials and store link into
 * NewSharedPreference and then restarts into NewMainActivity. Both network calls run on a new
 * thread and report back on the main thread. Their subscriptions share one CompositeDisposable,
 * which is cleared in onDestroy. A tap and sign-out are the only exits, and each one finishes this
 * screen.
 */
package com.altatia.app176177.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.Portal.PortalAppListAdapter
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestAppListModel
import com.altatia.app176177.Mvvm.presenter.PortalAppListClick
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.R
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in portal user's apps. Choosing one makes it the app the store calls are made for
 * (its client id, secret and store link) and opens its store; sign-out ends the portal session.
 */
class Portal_MyApps_Activity : AppCompatActivity(), PortalAppListClick {
    /**
     * Holds the app-list and logout subscriptions, so that onDestroy can drop their callbacks
     * together.
     */
    private val disposable = CompositeDisposable()
    /**
     * Starts empty and is filled by loadApps; the tap handler looks up store links in its
     * listApps.
     */
    private lateinit var adapter: PortalAppListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_my_apps)
        adapter = PortalAppListAdapter(ArrayList(), this)
        val recycler = findViewById<RecyclerView>(R.id.recyclerApps)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        findViewById<TextView>(R.id.portalLogout).setOnClickListener { signOut() }
        loadApps()
    }

    private fun loadApps() {
        val progress = findViewById<ProgressBar>(R.id.progressBar)
        progress.visibility = View.VISIBLE
        disposable.add(
            AmsServices().portalAppList(RequestAppListModel(NewSharedPreference.getInstance().getString("portalToken")))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reply ->
                    progress.visibility = View.GONE
                    // A reply with null data shows an empty list rather than failing.
                    adapter.updateAppList(reply.data ?: emptyList())
                }, {
                    progress.visibility = View.GONE
                    // A failed request leaves the list as it was and only shows the toast.
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                })
        )
    }

    /**
     * clientId is also the lookup key: the first listed app with the same client_id supplies
     * store_url, or "" is stored when none matches.
     */
    override fun _portalAppListClickListner(clientId: String, clientScret: String, appName: String) {
        val prefs = NewSharedPreference.getInstance()
        prefs.putString(Constants.AMS_CLIENT_ID, clientId)
        prefs.putString(Constants.AMS_CLIENT_SECRET, clientScret)
        prefs.putString(Constants.AMS_WEBSITE_LINK, adapter.listApps.firstOrNull { it.client_id == clientId }?.store_url ?: "")
        // Marks the store as running under a portal session; signedOut sets this back to false.
        prefs.putBoolean(Constants.IS_PORTAL_SESSION, true)
        // NEW_TASK together with CLEAR_TASK removes every earlier screen, so back from the store
        // does not lead here.
        startActivity(
            Intent(this, NewMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    /** Tells the portal, then forgets the session whatever it answers. */
    private fun signOut() {
        val body = JsonObject()
        // The token is sent in a JSON body under the key "token".
        body.addProperty("token", NewSharedPreference.getInstance().getString("portalToken"))
        disposable.add(
            AmsServices().portalLogout(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ signedOut() }, { signedOut() })
        )
    }

    private fun signedOut() {
        // The token is overwritten with an empty string rather than removed.
        NewSharedPreference.getInstance().putString("portalToken", "")
        NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL_SESSION, false)
        // Goes back to the login form and finishes this screen, so back does not reopen the app
        // list.
        startActivity(Intent(this, Portal_Login_Activity::class.java))
        finish()
    }

    override fun onDestroy() {
        // clear() disposes calls still pending, so their callbacks never touch this activity's
        // views after it is gone.
        disposable.clear()
        super.onDestroy()
    }
}
