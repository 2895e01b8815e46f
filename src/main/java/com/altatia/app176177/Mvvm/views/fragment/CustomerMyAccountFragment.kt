/*
 * Shows either the signed-in customer's name and e-mail with links onward, or a guest panel with a
 * sign-in button, choosing by the IS_GUEST flag in NewSharedPreference. onViewCreated wires the
 * links and colours once. bind runs again on every onResume, so a sign-in finished in another
 * activity appears on return. Sign-out calls the store's logout endpoint, then clears the session
 * keys and rebinds, whatever the store answers.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.altatia.app176177.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.altatia.app176177.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.altatia.app176177.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Const
import com.altatia.app176177.Utils.Helper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The profile tab (and CustomerMyAccountActivity): the signed-in customer with links to profile,
 * orders, settings and sign out, or the sign-in prompt for a guest.
 */
class CustomerMyAccountFragment : Fragment() {
    /**
     * Holds the logout request until onDestroy clears it.
     */
    private val disposable = CompositeDisposable()
    private lateinit var accountSignedIn: LinearLayout
    private lateinit var accountGuest: LinearLayout
    private lateinit var accountName: TextView
    private lateinit var accountEmail: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_my_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountSignedIn = view.findViewById(R.id.accountSignedIn)
        accountGuest = view.findViewById(R.id.accountGuest)
        accountName = view.findViewById(R.id.accountName)
        accountEmail = view.findViewById(R.id.accountEmail)
        val relateBack = view.findViewById<RelativeLayout>(R.id.relateBack)
        val accountLogin = view.findViewById<Button>(R.id.accountLogin)

        // As a screen of its own (iv_back "yes") it has a back button; as a tab it has none
        val standalone = requireActivity().intent.getBundleExtra("extra")?.getString("iv_back") == "yes"
        relateBack.visibility = if (standalone) View.VISIBLE else View.GONE
        relateBack.setOnClickListener { requireActivity().finish() }

        view.findViewById<TextView>(R.id.accountProfile).setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerMyProfileActivity::class.java))
        }
        // Orders and settings open with iv_back "yes" in an "extra" bundle so that those screens
        // show a back button. The profile screen gets no extras.
        view.findViewById<TextView>(R.id.accountOrders).setOnClickListener { openWithBack(CustomerMyOrdersActivity::class.java) }
        view.findViewById<TextView>(R.id.accountSettings).setOnClickListener { openWithBack(CustomerSettingsActivity::class.java) }
        view.findViewById<TextView>(R.id.accountLogout).setOnClickListener { signOut() }
        accountLogin.setOnClickListener {
            // location "account" records where sign-in was started from.
            NewSharedPreference.getInstance().putString(Constants.location, "account")
            startActivity(Intent(requireActivity(), NewCustomerLoginActivity::class.java))
        }
        // With the store's login module off, a guest is not offered a sign-in
        val loginModule = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings
            ?.disable_login_signup_module
        // Only the value 1 hides the button. A missing setting leaves it visible.
        accountLogin.visibility = if (loginModule == 1) View.GONE else View.VISIBLE
        setUiColor(view, accountLogin)
    }

    override fun onResume() {
        super.onResume()
        bind()
    }

    private fun bind() {
        val prefs = NewSharedPreference.getInstance()
        // IS_GUEST being true is read as signed in here, and signedOut sets it to false.
        val signedIn = prefs.getBoolean(Constants.IS_GUEST)
        accountSignedIn.visibility = if (signedIn) View.VISIBLE else View.GONE
        accountGuest.visibility = if (signedIn) View.GONE else View.VISIBLE
        // First and last names are joined by a space and trimmed, so a missing part leaves no
        // stray space.
        accountName.text = (prefs.getString(Constants.name) + " " + prefs.getString(Constants.lname)).trim()
        accountEmail.text = prefs.getString(Constants.email)
    }

    private fun openWithBack(screen: Class<*>) {
        val args = Bundle()
        args.putString("iv_back", "yes")
        startActivity(Intent(requireActivity(), screen).putExtra("extra", args))
    }

    /** Tells the store, then forgets the session whatever it answers. */
    private fun signOut() {
        val prefs = NewSharedPreference.getInstance()
        disposable.add(
            AmsServices().getUserLogout(prefs.getString(Constants.logoutApi) + "?customer_id=" + prefs.getString(Constants.userId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ signedOut() }, { signedOut() })
        )
    }

    /**
     * Resets IS_GUEST and blanks the token, id, e-mail and both names, then rebinds to show the
     * guest panel. Other keys, such as the coupon and reward amounts, are left as they are.
     */
    private fun signedOut() {
        val prefs = NewSharedPreference.getInstance()
        prefs.putBoolean(Constants.IS_GUEST, false)
        for (key in listOf(Const.ACCESS_TOKEN, Constants.userId, Constants.email, Constants.name, Constants.lname)) {
            prefs.putString(key, "")
        }
        bind()
    }

    /**
     * Returns early when the store has no theme base style. The login button gets a rounded
     * background in the button colour rather than a flat fill.
     */
    private fun setUiColor(view: View, accountLogin: Button) {
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
        val heading = view.findViewById<TextView>(R.id._tootlbarHeading)
        view.findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color)))
        heading.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color)))
        view.findViewById<ImageView>(R.id._imageBack).drawable
            .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color)))
        val buttonbg = GradientDrawable()
        buttonbg.cornerRadius = 10f
        buttonbg.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_color)))
        accountLogin.background = buttonbg
        accountLogin.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_text_color)))
    }

    override fun onDestroy() {
        // Cancels a logout still in flight, so its callback no longer runs.
        disposable.clear()
        super.onDestroy()
    }
}
