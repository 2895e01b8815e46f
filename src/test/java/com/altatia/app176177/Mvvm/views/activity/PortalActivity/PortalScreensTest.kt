/*
 * Exercises the portal's sign-in flows (email login, sign-up, Google, Facebook and password reset)
 * and the choice of an app, against a local server started before each test. Each test builds the
 * login or forgot-password activity, fills in and clicks its views, then uses waitFor until the
 * asynchronous answer shows up as a toast or a started activity. Successful sign-ins are checked
 * through firstApp, which builds the apps screen from the started intent, lays out its list and
 * returns the first row. Google and Facebook answers are fed back with receiveResult as if the
 * external sign-in screens had replied, so no real sign-in takes place.
 */
package com.altatia.app176177.Mvvm.views.activity.PortalActivity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altatia.app176177.Mvvm.services.startStore
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.R
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StoreServer

@RunWith(RobolectricTestRunner::class)
class PortalScreensTest {
    private lateinit var server: StoreServer

    @Before
    fun setUp() {
        // startStore returns the running server, which tearDown stops after each test.
        server = startStore()
        // the Facebook SDK starts from the manifest's content provider, as the system creates it
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.altatia.app176177.FacebookInitProvider")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aWrongPasswordShowsThePortalsMessage() {
        val login = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        signIn(login, "owner@example.com", "wrong")
        // The toast only appears once the server has answered, so the test waits for any toast
        // before comparing its exact text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect email or password.", ShadowToast.getTextOfLatestToast())
        // With the wrong password no activity is started and the login screen stays where it is.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun signInListsTheAppsAndTheChosenAppOpensItsStore() {
        val login = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        signIn(login, "owner@example.com", "portal123")
        // The pair holds the apps activity, which is needed for its started intent, and the first
        // row's name view.
        val (apps, row) = firstApp(login)
        assertEquals("Sweet Bakery", row.text.toString())
        // Clicking the row is what stores the chosen app's client id, secret and website link,
        // then starts the main activity, as the checks below show.
        row.performClick()

        val prefs = NewSharedPreference.getInstance()
        assertEquals("ams-client-1", prefs.getString(Constants.AMS_CLIENT_ID))
        assertEquals("ams-secret-1", prefs.getString(Constants.AMS_CLIENT_SECRET))
        // The website link is the server's own base URL, so the store opened next talks to this
        // same server.
        assertEquals(server.baseUrl(), prefs.getString(Constants.AMS_WEBSITE_LINK))
        assertTrue(prefs.getBoolean(Constants.IS_PORTAL_SESSION))
        assertEquals(NewMainActivity::class.java.name, shadowOf(apps).nextStartedActivity.component!!.className)
    }

    @Test
    fun signUpOpensTheNewAccountsApps() {
        val signUp = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        // The switch is clicked before the name is typed, so the submit below runs as a sign-up
        // with a name rather than as a login.
        signUp.findViewById<TextView>(R.id.portalSwitch).performClick()
        signUp.findViewById<EditText>(R.id.portalName).setText("Ann")
        signIn(signUp, "ann@example.com", "pass1234")
        // peekNextStartedActivity leaves the intent in place, so the next line's
        // nextStartedActivity can still read it.
        waitFor { shadowOf(signUp).peekNextStartedActivity() != null }
        assertEquals(Portal_MyApps_Activity::class.java.name, shadowOf(signUp).nextStartedActivity.component!!.className)
    }

    @Test
    fun googleSignInListsTheAppsOfThatAccount() {
        val login = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        login.findViewById<Button>(R.id.portalGoogle).performClick()
        // The intent the Google button started is kept, because receiveResult must be given that
        // same intent to match the pending request.
        val signInScreen = shadowOf(login).nextStartedActivity
        // Google's sign-in screen answers with the account chosen, as Play services hands it over (zab: the
        // SDK's reading of an account's JSON form)
        val account = GoogleSignInAccount.zab("""{"id": "g-20001", "tokenId": "google-id-token", "email": "owner@example.com",
            "displayName": "Sam Owner", "photoUrl": "https://photos.example/sam.png", "expirationTime": "4102444800",
            "obfuscatedIdentifier": "g-20001", "grantedScopes": ["email", "profile", "openid"]}""")
        // The extras carry the account and a success status under the keys that the sign-in result
        // is read from.
        val answer = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(login).receiveResult(signInScreen, Activity.RESULT_OK, answer)
        // Only the first app's name is checked, which shows that the Google account led to the
        // same apps list as the password sign-in.
        assertEquals("Sweet Bakery", firstApp(login).second.text.toString())
    }

    @Test
    fun facebookSignInListsTheAppsOfThatAccount() {
        val login = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        login.findViewById<Button>(R.id.portalFacebook).performClick()
        val signInScreen = shadowOf(login).nextStartedActivity
        // Facebook's login screen answers with an access token for its request; the profile that
        // Facebook gives for that token goes where the SDK keeps it (its Kotlin-internal cache)
        val request = signInScreen.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // The user id "10001" matches the id in the cached profile below, so the token and the
        // profile describe the same user.
        val token = AccessToken("facebook-token", request.applicationId, "10001", request.permissions, null, null,
            AccessTokenSource.CHROME_CUSTOM_TAB, null, null, null)
        // The cache is reached by reflection and keyed by the token string, so the key must match
        // the token built above.
        Class.forName("com.facebook.internal.ProfileInformationCache").getMethod("putProfileInformation", String::class.java, JSONObject::class.java)
            .invoke(null, "facebook-token", JSONObject("""{"id": "10001", "name": "Sam Owner"}"""))
        // The result goes under the key that the login fragment's answer is read from, built for
        // this request and token.
        val answer = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        shadowOf(login).receiveResult(signInScreen, Activity.RESULT_OK, answer)
        assertEquals("Sweet Bakery", firstApp(login).second.text.toString())
    }

    @Test
    fun aCancelledGoogleOrFacebookSignInShowsTheAppsMessage() {
        val login = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        login.findViewById<Button>(R.id.portalGoogle).performClick()
        // A cancelled Google answer carries only a cancelled status and no account.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivity, Activity.RESULT_CANCELED,
            Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED))
        assertEquals(login.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        // Clearing the toasts makes sure the next assertion sees the Facebook toast, not the
        // Google one left behind.
        ShadowToast.reset()
        login.findViewById<Button>(R.id.portalFacebook).performClick()
        // A cancelled Facebook answer comes back with no data intent at both.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertEquals(login.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        // Both sign-in intents were already consumed above, so a null here means neither cancel
        // started any further screen.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aFailedPasswordResetShowsTheAppsMessage() {
        val forgot = Robolectric.buildActivity(Portal_ForgetPassword_Activity::class.java).setup().get()
        forgot.findViewById<EditText>(R.id.emailforgot).setText("nobody@example.com")
        forgot.findViewById<Button>(R.id.forgetSendEmail).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(forgot.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        // Besides the message, a failed reset must hide the progress bar again.
        assertEquals(View.GONE, forgot.findViewById<View>(R.id.progressBar).visibility)
    }

    /** The apps screen that the sign-in opened, and its first row once the list has loaded. */
    private fun firstApp(login: Portal_Login_Activity): Pair<Portal_MyApps_Activity, TextView> {
        // Sign-in completes asynchronously, so the apps screen's start is awaited before it is
        // read.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(Portal_MyApps_Activity::class.java.name, next.component!!.className)
        // The apps screen is built from the started intent, so it receives whatever extras the
        // sign-in put there.
        val apps = Robolectric.buildActivity(Portal_MyApps_Activity::class.java, next).setup().get()
        val list = apps.findViewById<RecyclerView>(R.id.recyclerApps)
        // After waiting for rows, the list is measured and laid out by hand, because RecyclerView
        // only creates view holders during layout and findViewHolderForAdapterPosition returns
        // null until then.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The !! fails if position 0 has no holder after the layout.
        return apps to list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id._appName)
    }

    /**
     * Only fills in and submits the form; callers wait for the outcome themselves.
     */
    private fun signIn(login: Portal_Login_Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.portalEmail).setText(email)
        login.findViewById<EditText>(R.id.portalPassword).setText(password)
        login.findViewById<Button>(R.id.portalSubmit).performClick()
    }
}
