package com.altatia.app176177.Mvvm.views.activity.PortalActivity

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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
        server = startStore()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aWrongPasswordShowsThePortalsMessage() {
        val login = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        signIn(login, "owner@example.com", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect email or password.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun signInListsTheAppsAndTheChosenAppOpensItsStore() {
        val login = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        signIn(login, "owner@example.com", "portal123")
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(Portal_MyApps_Activity::class.java.name, next.component!!.className)

        val apps = Robolectric.buildActivity(Portal_MyApps_Activity::class.java, next).setup().get()
        val list = apps.findViewById<RecyclerView>(R.id.recyclerApps)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id._appName)
        assertEquals("Sweet Bakery", row.text.toString())
        row.performClick()

        val prefs = NewSharedPreference.getInstance()
        assertEquals("ams-client-1", prefs.getString(Constants.AMS_CLIENT_ID))
        assertEquals("ams-secret-1", prefs.getString(Constants.AMS_CLIENT_SECRET))
        assertEquals(server.baseUrl(), prefs.getString(Constants.AMS_WEBSITE_LINK))
        assertTrue(prefs.getBoolean(Constants.IS_PORTAL_SESSION))
        assertEquals(NewMainActivity::class.java.name, shadowOf(apps).nextStartedActivity.component!!.className)
    }

    @Test
    fun signUpOpensTheNewAccountsApps() {
        val signUp = Robolectric.buildActivity(Portal_Login_Activity::class.java).setup().get()
        signUp.findViewById<TextView>(R.id.portalSwitch).performClick()
        signUp.findViewById<EditText>(R.id.portalName).setText("Ann")
        signIn(signUp, "ann@example.com", "pass1234")
        waitFor { shadowOf(signUp).peekNextStartedActivity() != null }
        assertEquals(Portal_MyApps_Activity::class.java.name, shadowOf(signUp).nextStartedActivity.component!!.className)
    }

    private fun signIn(login: Portal_Login_Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.portalEmail).setText(email)
        login.findViewById<EditText>(R.id.portalPassword).setText(password)
        login.findViewById<Button>(R.id.portalSubmit).performClick()
    }
}
