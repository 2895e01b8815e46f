/*
 * Robolectric tests that drive the customer account screens end to end against the local test
 * store. Each test gets a freshly served store and main screen from setUp and stops the server in
 * tearDown. Tests drive real activities by setting text and clicking views, and use waitFor to let
 * network replies land on the main thread. IS_GUEST turning true is the sign that a session was
 * stored. The store's server data can be edited in place before a screen loads it.
 */
package com.altatia.app176177.Mvvm.views

import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.altatia.app176177.Mvvm.services.startApp
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.altatia.app176177.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.altatia.app176177.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.altatia.app176177.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyOrdersFragment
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
import retrofit2.HttpException
import server.StoreServer
import start.texts

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Set in setUp, and stopped in tearDown or earlier by a test that needs the store to be
     * unreachable.
     */
    private lateinit var server: StoreServer
    private val prefs = NewSharedPreference.getInstance()

    @Before
    fun setUp() {
        // startApp also launches the main screen, which stores the endpoint URLs that the account
        // screens call.
        server = startApp()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Only the latest toast counts, so an earlier toast with the same text cannot satisfy a later
     * wait.
     */
    private fun toastIs(text: String): () -> Boolean = { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun signInShowsARefusalThenStoresTheSession() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // any text is set.
        val activity = Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.signinEmail).setText("john@example.com")
        activity.findViewById<EditText>(R.id.signinPassword).setText("wrong")
        activity.findViewById<Button>(R.id.signinButton).performClick()
        // A wrong password must show this toast and store no session.
        waitFor(toastIs("The password you entered is incorrect."))
        assertFalse(prefs.getBoolean(Constants.IS_GUEST))
        activity.findViewById<EditText>(R.id.signinPassword).setText("secret123")
        activity.findViewById<Button>(R.id.signinButton).performClick()
        // The retry runs on the same activity, with the correct password.
        waitFor { prefs.getBoolean(Constants.IS_GUEST) }
        assertEquals("John", prefs.getString(Constants.name))
        assertTrue(prefs.getString(Const.ACCESS_TOKEN).isNotEmpty())
        // A successful sign-in closes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registerSignsTheNewCustomerIn() {
        // location is set before the screen opens, and it must be cleared to "" once the new
        // customer is signed in.
        prefs.putString(Constants.location, "account")
        val activity = Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get()
        // The link switches the form to registration. Email and password still go into the sign-in
        // fields, and the same button submits them.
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
        // Idling the main looper lets the click's work finish before the reset form's views are
        // looked up.
        shadowOf(getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.forgotEmail).setText("john@example.com")
        activity.findViewById<Button>(R.id.forgotSend).performClick()
        waitFor(toastIs("A password reset email has been sent to the email address on file for your account."))
        activity.findViewById<TextView>(R.id.forgotBack).performClick()
        // Back must restore the sign-in form, which is checked by its button being present.
        shadowOf(getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(R.id.signinButton) != null)
    }

    @Test
    fun signInWhileTheStoreCannotBeReachedSaysSoAndStopsTheSpinner() {
        val activity = Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get()
        // The server is stopped after the screen is set up and before the click, so only the
        // sign-in call fails.
        server.stop()
        activity.findViewById<EditText>(R.id.signinEmail).setText("john@example.com")
        activity.findViewById<EditText>(R.id.signinPassword).setText("secret123")
        activity.findViewById<Button>(R.id.signinButton).performClick()
        waitFor(toastIs(activity.getString(R.string.something_went_wrong)))
        // The spinner must be hidden after the failure, not left running.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.signinProgress).visibility)
    }

    /**
     * Signs in as the store's known customer and waits until the session is stored.
     */
    private fun signIn() {
        val login = Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.signinEmail).setText("john@example.com")
        login.findViewById<EditText>(R.id.signinPassword).setText("secret123")
        login.findViewById<Button>(R.id.signinButton).performClick()
        waitFor { prefs.getBoolean(Constants.IS_GUEST) }
    }

    private fun openOrders(): CustomerMyOrdersActivity {
        val extra = Bundle()
        // The screen's extras are a Bundle under "extra", the value of Const.extra, with "iv_back"
        // set to "yes".
        extra.putString("iv_back", "yes")
        // The intent is built on the application context, since no activity starts this screen
        // here.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerMyOrdersActivity::class.java).putExtra("extra", extra)
        return Robolectric.buildActivity(CustomerMyOrdersActivity::class.java, intent).setup().get()
    }

    @Test
    fun myAccountSignsOut() {
        signIn()
        val activity = Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get()
        // The signed-in part of the screen shows the customer's email.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.accountSignedIn).visibility)
        assertEquals("john@example.com", activity.findViewById<TextView>(R.id.accountEmail).text.toString())
        val token = prefs.getString(Const.ACCESS_TOKEN)
        activity.findViewById<TextView>(R.id.accountLogout).performClick()
        // Sign-out clears the session: IS_GUEST goes false and the stored token becomes empty.
        waitFor { !prefs.getBoolean(Constants.IS_GUEST) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.accountGuest).visibility)
        assertEquals("", prefs.getString(Const.ACCESS_TOKEN))
        // the store ended the session too: its token no longer lists the orders
        prefs.putString(Const.ACCESS_TOKEN, token)
        // Restoring the old token and flag makes the app send that token again, so a 401 can only
        // come from the store.
        prefs.putBoolean(Constants.IS_GUEST, true)
        val orders = (openOrders().supportFragmentManager.findFragmentById(R.id.container) as CustomerMyOrdersFragment).myOrderListPageAdapter
        var refused = false
        // refused is true only when refresh failed with an HttpException of code 401; any other
        // state yields null or another error, which gives false.
        orders.addLoadStateListener { refused = (it.refresh as? LoadState.Error)?.error.let { e -> e is HttpException && e.code() == 401 } }
        // refresh forces a new first-page load with the restored token.
        orders.refresh()
        waitFor { refused }
    }

    @Test
    fun profileEditsAndChangesThePassword() {
        signIn()
        val activity = Robolectric.buildActivity(CustomerMyProfileActivity::class.java).setup().get()
        val first = activity.findViewById<EditText>(R.id.profileFirstName)
        // The form is filled from the store asynchronously, so edits wait until the first name
        // arrives.
        waitFor { first.text.toString() == "John" }
        first.setText("Johnny")
        activity.findViewById<Button>(R.id.profileSave).performClick()
        waitFor(toastIs("Profile updated"))
        // Saving also updates the name kept in preferences.
        assertEquals("Johnny", prefs.getString(Constants.name))
        activity.findViewById<EditText>(R.id.oldPassword).setText("nope")
        activity.findViewById<EditText>(R.id.newPassword).setText("newsecret")
        activity.findViewById<EditText>(R.id.confirmPassword).setText("newsecret")
        activity.findViewById<Button>(R.id.changePassword).performClick()
        // A wrong current password is refused before the right one is accepted; the new password
        // and its confirmation match both times.
        waitFor(toastIs("Your current password is incorrect."))
        activity.findViewById<EditText>(R.id.oldPassword).setText("secret123")
        activity.findViewById<EditText>(R.id.newPassword).setText("newsecret")
        activity.findViewById<EditText>(R.id.confirmPassword).setText("newsecret")
        activity.findViewById<Button>(R.id.changePassword).performClick()
        waitFor(toastIs("Password changed successfully."))
    }

    @Test
    fun myOrdersListsTheCustomersOrdersAndAnOrderOpensItsDetails() {
        signIn()
        // a total a float cannot hold to the cent
        server.data().getAsJsonArray("orders").map { it.asJsonObject }.single { it["id"].asInt == 1006 }.addProperty("total", "987654.32")
        // As a float, 987654.32 is 987654.3125, which prints as $987,654.31, so seeing $987,654.32
        // shows the total never passed through a float.
        val activity = openOrders()
        val list = activity.findViewById<RecyclerView>(R.id.myOrdersRecyclerView)
        // At least two rows must load before the layout step.
        waitFor { list.adapter!!.itemCount >= 2 }
        // Measuring and laying out at a fixed 1080 by 4000 makes the list bind its rows, so they
        // can be read as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // the older order, with a cake of a chosen size
        val rows = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id._linearOrderList) }
        // The first row shows the changed total, with the dollar sign and digit grouping.
        assertTrue(texts(rows.first()).any { it.text.toString() == "$987,654.32" })
        rows.last().performClick()
        // The details screen is built from the intent that the row click started.
        val details = Robolectric.buildActivity(CustomerMyOrderDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val lines = details.findViewById<RecyclerView>(R.id.orderLines)
        // That order has two lines; its billing address and the cake's chosen size must appear
        // once they load.
        waitFor { lines.adapter!!.itemCount == 2 }
        assertTrue(details.findViewById<TextView>(R.id.billingAddress).text.contains("Los Angeles"))
        waitFor { texts(details.window.decorView).any { it.text.toString() == "Size: Medium" } }
    }

    @Test
    fun myOrdersTakeARawButtonColourAndAskForAnotherPageOnEachScrollToTheEnd() {
        signIn()
        // a theme may give a colour without its "#"
        val store = prefs.selectedNewStore!!
        store.theme!!.base_style!!.button_color = "3064F9"
        // Writing the store back makes the screen read a colour with no "#"; the screen must still
        // open and page.
        prefs.selectedNewStore = store
        // 42 orders, three pages of 20
        val orders = server.data().getAsJsonArray("orders")
        // 40 deep copies, with ids 5000 to 5039, join the store's other two orders. deepCopy keeps
        // each copy separate from the first order's JSON.
        repeat(40) { orders.add(orders[0].deepCopy().asJsonObject.apply { addProperty("id", 5000 + it) }) }
        val activity = openOrders()
        val list = activity.findViewById<RecyclerView>(R.id.myOrdersRecyclerView)
        val scroll = activity.findViewById<NestedScrollView>(R.id._nestedOrderScroll)
        val more = activity.findViewById<View>(R.id._progressBarLoadMoreOrderList)
        for (page in 2..3) {
            // Each pass measures and lays out the scroll view again until all 42 rows are in the
            // list, so the view has its full height.
            waitFor {
                scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                scroll.layout(0, 0, 1080, 1920)
                list.adapter!!.itemCount >= 42
            }
            // Scrolling to the top first turns the jump to the end into a real change on the
            // second pass too, when the view already sits at the bottom. Int.MAX_VALUE is clamped
            // to the bottom.
            scroll.scrollTo(0, 0)
            scroll.scrollTo(0, Int.MAX_VALUE)
            assertEquals(View.VISIBLE, more.visibility)
            // The fragment's _page must be 2 after the first scroll to the end and 3 after the
            // second.
            assertEquals(page, (activity.supportFragmentManager.findFragmentById(R.id.container) as CustomerMyOrdersFragment)._page)
            // the page's answer ends the load
            waitFor { more.visibility == View.GONE }
        }
    }
}
