package com.altatia.app176177.Mvvm.views

import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.services.startApp
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.altatia.app176177.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.altatia.app176177.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.altatia.app176177.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Const
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class AccountScreensTest {
    private lateinit var server: StoreServer
    private val prefs = NewSharedPreference.getInstance()

    @Before
    fun setUp() {
        server = startApp()
    }

    @After
    fun tearDown() = server.stop()

    private fun toastIs(text: String): () -> Boolean = { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun signInShowsARefusalThenStoresTheSession() {
        val activity = Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.signinEmail).setText("john@example.com")
        activity.findViewById<EditText>(R.id.signinPassword).setText("wrong")
        activity.findViewById<Button>(R.id.signinButton).performClick()
        waitFor(toastIs("The password you entered is incorrect."))
        assertFalse(prefs.getBoolean(Constants.IS_GUEST))
        activity.findViewById<EditText>(R.id.signinPassword).setText("secret123")
        activity.findViewById<Button>(R.id.signinButton).performClick()
        waitFor { prefs.getBoolean(Constants.IS_GUEST) }
        assertEquals("John", prefs.getString(Constants.name))
        assertTrue(prefs.getString(Const.ACCESS_TOKEN).isNotEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registerSignsTheNewCustomerIn() {
        prefs.putString(Constants.location, "account")
        val activity = Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.registerLink).performClick()
        activity.findViewById<EditText>(R.id.registerFirstName).setText("Ann")
        activity.findViewById<EditText>(R.id.registerLastName).setText("Lee")
        activity.findViewById<EditText>(R.id.signinEmail).setText("ann@example.com")
        activity.findViewById<EditText>(R.id.signinPassword).setText("annpass1")
        activity.findViewById<Button>(R.id.signinButton).performClick()
        waitFor { prefs.getBoolean(Constants.IS_GUEST) }
        assertEquals("Ann", prefs.getString(Constants.name))
        assertEquals("", prefs.getString(Constants.location))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forgotPasswordShowsTheStoresAnswerAndBackReturnsToSignIn() {
        val activity = Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.forgotPassword).performClick()
        shadowOf(getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.forgotEmail).setText("john@example.com")
        activity.findViewById<Button>(R.id.forgotSend).performClick()
        waitFor(toastIs("A password reset email has been sent to the email address on file for your account."))
        activity.findViewById<TextView>(R.id.forgotBack).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(R.id.signinButton) != null)
    }

    private fun signIn() {
        val s = AmsServices().getCustomerLogin(prefs.getString(Constants.getLoginApi),
            com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel("john", "secret123", "", "", ""))
            .blockingGet()
        prefs.putBoolean(Constants.IS_GUEST, true)
        prefs.putString(Const.ACCESS_TOKEN, s.token)
        prefs.putString(Constants.userId, s.user_id.toString())
        prefs.putString(Constants.name, s.first_name)
        prefs.putString(Constants.email, s.user_email)
    }

    @Test
    fun myAccountSignsOut() {
        signIn()
        val activity = Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.accountSignedIn).visibility)
        assertEquals("john@example.com", activity.findViewById<TextView>(R.id.accountEmail).text.toString())
        activity.findViewById<TextView>(R.id.accountLogout).performClick()
        waitFor { !prefs.getBoolean(Constants.IS_GUEST) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.accountGuest).visibility)
        assertEquals("", prefs.getString(Const.ACCESS_TOKEN))
    }

    @Test
    fun profileEditsAndChangesThePassword() {
        signIn()
        val activity = Robolectric.buildActivity(CustomerMyProfileActivity::class.java).setup().get()
        val first = activity.findViewById<EditText>(R.id.profileFirstName)
        waitFor { first.text.toString() == "John" }
        first.setText("Johnny")
        activity.findViewById<Button>(R.id.profileSave).performClick()
        waitFor(toastIs("Profile updated"))
        assertEquals("Johnny", prefs.getString(Constants.name))
        activity.findViewById<EditText>(R.id.oldPassword).setText("nope")
        activity.findViewById<EditText>(R.id.newPassword).setText("newsecret")
        activity.findViewById<EditText>(R.id.confirmPassword).setText("newsecret")
        activity.findViewById<Button>(R.id.changePassword).performClick()
        waitFor(toastIs("Your current password is incorrect."))
        activity.findViewById<EditText>(R.id.oldPassword).setText("secret123")
        activity.findViewById<EditText>(R.id.newPassword).setText("newsecret")
        activity.findViewById<EditText>(R.id.confirmPassword).setText("newsecret")
        activity.findViewById<Button>(R.id.changePassword).performClick()
        waitFor(toastIs("Password changed successfully."))
    }

    @Test
    fun orderDetailsListsTheOrdersLines() {
        signIn()
        prefs.putString("responseSettingData", """[{"id":"woocommerce_currency_pos","value":"left"}]""")
        prefs.putString("responseAttributesData", """[{"name":"Size"}]""")
        val order = AmsServices().getMyOrders(prefs.getString(Constants.getMyOrderApi) + "?customer_id=2").blockingGet().last()
        val extra = Bundle()
        extra.putString("orderId", order.id.toString())
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerMyOrderDetailsActivity::class.java).putExtra("extra", extra)
        val activity = Robolectric.buildActivity(CustomerMyOrderDetailsActivity::class.java, intent).setup().get()
        val lines = activity.findViewById<RecyclerView>(R.id.orderLines)
        waitFor { lines.adapter!!.itemCount == order.line_items!!.size }
        assertTrue(activity.findViewById<TextView>(R.id.billingAddress).text.contains("Los Angeles"))
    }

    @Test
    fun myOrdersPagesTheCustomersOrders() {
        signIn()
        prefs.putString("responseSettingData", """[{"id":"woocommerce_currency_pos","value":"left"}]""")
        val extra = Bundle()
        extra.putString("iv_back", "yes")
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerMyOrdersActivity::class.java).putExtra("extra", extra)
        val activity = Robolectric.buildActivity(CustomerMyOrdersActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.myOrdersRecyclerView)
        waitFor { list.adapter!!.itemCount >= 2 }
    }
}
