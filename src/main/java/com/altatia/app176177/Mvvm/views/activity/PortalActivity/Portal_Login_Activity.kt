/*
 * Every sign-in path on this screen ends in signedIn. The form calls the view model's sign-in or
 * sign-up. Google's account arrives in onActivityResult and Facebook's through the callback
 * registered in onCreate, and each of these calls a view-model method whose reply is posted to
 * storeDataModel. The signUp flag is the only mode state: showMode redraws the form from it, and
 * submit reads it to choose the request and the required fields. The progress bar is shown just
 * before each request and hidden by signedIn, or by the loading observer when loading turns false.
 * The Google client is kept on wacApp.mGoogleSignInClient, and the Google button reads it back
 * from there.
 */
package com.altatia.app176177.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.UtilsValidation
import com.altatia.app176177.Mvvm.utils.wacApp
import com.altatia.app176177.Mvvm.viewmodel.PortalSignInSignUpViewModel
import com.altatia.app176177.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import java.util.Locale

/**
 * Portal sign-in, or sign-up after "create account". A signed-in portal user goes on to their
 * apps (Portal_MyApps_Activity); a refusal shows the portal's message. Google and Facebook sign the
 * person in with their own screens, and the portal then signs them up or in by that account.
 */
class Portal_Login_Activity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener or observer can use it; ViewModelProviders scopes
     * it to this activity, so it survives rotation, while the plain fields below are reset.
     */
    private lateinit var viewModel: PortalSignInSignUpViewModel
    /**
     * false shows the sign-in form and true the sign-up form; only portalSwitch flips it, and
     * showMode and submit read it.
     */
    private var signUp = false
    /**
     * Receives Facebook's results only because onActivityResult forwards every request code other
     * than GOOGLE_SIGN_IN to it.
     */
    private val facebookCallbacks = CallbackManager.Factory.create()
    /**
     * Set only when facebookSignedIn has to wait for a profile; onDestroy stops it if it is still
     * tracking.
     */
    private var profileTracker: ProfileTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_login)
        viewModel = ViewModelProviders.of(this).get(PortalSignInSignUpViewModel::class.java)

        // Switching modes only redraws the form; typed text is kept, so a name entered in sign-up
        // stays filled though hidden.
        findViewById<TextView>(R.id.portalSwitch).setOnClickListener {
            signUp = !signUp
            showMode()
        }
        findViewById<TextView>(R.id.portalForget).setOnClickListener {
            startActivity(Intent(this, Portal_ForgetPassword_Activity::class.java))
        }
        val terms = findViewById<TextView>(R.id.portalTerms)
        // Any missing step in this chain of store settings yields null, and the terms link is then
        // hidden.
        val termsLink = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings
            ?.website_terms_conditions_page_url
        if (termsLink.isNullOrEmpty()) {
            terms.visibility = View.GONE
        } else {
            // The link travels in a nested bundle stored under "extra", with the key "link".
            terms.setOnClickListener {
                val args = Bundle()
                args.putString("link", termsLink)
                startActivity(Intent(this, Portal_TermsAndCondition::class.java).putExtra("extra", args))
            }
        }
        findViewById<Button>(R.id.portalSubmit).setOnClickListener { submit() }

        // Requests an ID token for the web client id, plus the email; onActivityResult passes both
        // to googleignUp, and a null token there ends in failed().
        val google = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()
        wacApp.mGoogleSignInClient = GoogleSignIn.getClient(this, google)
        findViewById<Button>(R.id.portalGoogle).setOnClickListener {
            // The !! holds because the client is assigned just above in the same onCreate.
            startActivityForResult(wacApp.mGoogleSignInClient!!.signInIntent, GOOGLE_SIGN_IN)
        }
        // Cancel and error are treated alike and show only the generic toast.
        LoginManager.getInstance().registerCallback(facebookCallbacks, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = facebookSignedIn(result)
            override fun onCancel() = failed()
            override fun onError(error: FacebookException) = failed()
        })
        findViewById<Button>(R.id.portalFacebook).setOnClickListener {
            // the SDK starts sending (its settings, the profile) only once the person asks for it
            FacebookSdk.fullyInitialize()
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        }

        // Answers from the form, Google and Facebook all arrive here, so signedIn handles all
        // three.
        viewModel.storeDataModel.observe(this) { response -> signedIn(response) }
        // Only false hides the bar; true or null leave it as it is, because the screen shows the
        // bar itself before each request.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == false) findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
        // Draws the sign-in form first, since signUp starts as false.
        showMode()
    }

    private fun showMode() {
        findViewById<EditText>(R.id.portalName).visibility = if (signUp) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.portalForget).visibility = if (signUp) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.portalSubmit).setText(if (signUp) R.string.register else R.string.sign_in)
        findViewById<TextView>(R.id.portalSwitch).setText(if (signUp) R.string.have_account else R.string.create_account)
    }

    /**
     * Checks the email first and marks the field itself; it then checks the password, and the name
     * in sign-up only, with a toast. For example, a sign-in with a valid email and an empty
     * password stops at the toast, nothing is sent and the progress bar stays hidden.
     */
    private fun submit() {
        val name = findViewById<EditText>(R.id.portalName).text.toString().trim()
        val emailField = findViewById<EditText>(R.id.portalEmail)
        val email = emailField.text.toString().trim()
        // The password is not trimmed, so a password of only spaces passes the empty check.
        val password = findViewById<EditText>(R.id.portalPassword).text.toString()
        if (!UtilsValidation.isValidEmail(email)) {
            emailField.error = getString(R.string._email_empty)
            return
        }
        if (password.isEmpty() || (signUp && name.isEmpty())) {
            Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_LONG).show()
            return
        }
        UtilsValidation.hideKeyboard(this)
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        if (signUp) {
            // The typed name is passed in two argument positions, with the country code of the
            // default locale, such as "US".
            viewModel.defaultData(name, email, name, password, "", Locale.getDefault().country)
        } else {
            viewModel.signInData(email, password, "", "1")
        }
    }

    /** The answer of Google's sign-in screen, or else of Facebook's. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code other than GOOGLE_SIGN_IN goes to Facebook's callback manager, which
        // then calls the callback registered in onCreate.
        if (requestCode != GOOGLE_SIGN_IN) {
            facebookCallbacks.onActivityResult(requestCode, resultCode, data)
            return
        }
        try {
            // A cancelled or failed Google sign-in throws here, and a missing name, email, id or
            // token throws at a !! below; either way the catch shows the generic toast.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).result!!
            // An account without a photo sends an empty string.
            val photo = if (account.photoUrl == null) "" else account.photoUrl.toString()
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            // account.id is passed in two positions.
            viewModel.googleignUp(account.displayName!!, photo, "", account.email!!, account.id!!, account.idToken!!, account.id!!)
        } catch (e: Exception) {
            failed()
        }
    }

    /** Facebook gives the person's profile once signed in, at once when it has it, else a little later. */
    private fun facebookSignedIn(result: LoginResult) {
        // If Facebook has no current profile yet, a tracker waits for the first non-null profile
        // and then reruns this method with the same result, which now takes the branch below.
        val profile = Profile.getCurrentProfile()
        if (profile == null) {
            profileTracker = object : ProfileTracker() {
                override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                    // A profile that changes to null is ignored, and tracking continues.
                    if (currentProfile == null) return
                    // Tracking stops before the rerun, so later profile changes do not send the
                    // request again.
                    stopTracking()
                    facebookSignedIn(result)
                }
            }
            return
        }
        try {
            val idToken = result.authenticationToken
            // The email comes from the authentication token's claims when Facebook supplied one;
            // otherwise an empty string is sent.
            val email = if (idToken == null || idToken.claims.email == null) "" else idToken.claims.email!!
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            // The picture is asked for at 200 by 200; a missing name or id throws at the !! and
            // ends in failed().
            viewModel.faceBookSignUp(email, profile.getProfilePictureUri(200, 200).toString(), profile.name!!, profile.id!!,
                result.accessToken.token, "", Locale.getDefault().country)
        } catch (e: Exception) {
            failed()
        }
    }

    /**
     * Google failures and Facebook cancels and errors all use this; refusals from the portal go
     * through signedIn with the portal's own message.
     */
    private fun failed() {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
    }

    /** Keeps the portal session's token for the app list, or shows why the portal refused. */
    private fun signedIn(response: SignUpResponse) {
        // A session needs both status 1 and a non-empty token; for example, status 1 with null
        // data gives a null token, and the message is shown instead.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        val token = response.data?.token
        if (response.status == 1 && !token.isNullOrEmpty()) {
            // Portal_MyApps_Activity reads "portalToken" to load the app list; finishing
            // afterwards keeps back from returning to the form.
            NewSharedPreference.getInstance().putString("portalToken", token)
            startActivity(Intent(this, Portal_MyApps_Activity::class.java))
            finish()
        } else {
            Toast.makeText(this, response.message ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        // Stops a tracker still waiting for a profile, so it cannot call back into a destroyed
        // activity.
        profileTracker?.stopTracking()
        super.onDestroy()
    }

    companion object {
        /**
         * The request code that tells Google's result apart from Facebook's in onActivityResult.
         */
        private const val GOOGLE_SIGN_IN = 9001
    }
}
