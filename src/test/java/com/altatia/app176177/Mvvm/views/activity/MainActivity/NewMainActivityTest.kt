/*
 * Drives the main store activity under Robolectric against a local store server that is started
 * before each test and stopped after it. Each test launches the home screen through the shared
 * home helper and then checks what it shows: the stored products endpoint, the five bottom tabs,
 * the fragment in the home container, the dashboard texts, and which activity it starts next. Tab
 * checks either tap the bar or relaunch through homeWithTab with another item type on the last
 * tab. The failure cases stop the server or clear the active network before launch, so the
 * activity's start path itself must open the fail or offline screen.
 */
package com.altatia.app176177.Mvvm.views.activity.MainActivity

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.MotionEvent
import com.altatia.app176177.Mvvm.services.home
import com.altatia.app176177.Mvvm.services.homeWithTab
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.NoInternetActivityNew
import com.altatia.app176177.Mvvm.views.activity.DefaultFailActivity
import com.altatia.app176177.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.altatia.app176177.Mvvm.views.fragment.CustomerAllPagesFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerCartFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerHomeFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyAccountFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerPostTypeFregment
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductCategoryFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductSearchFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSettingsFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerWebviewFragment
import com.altatia.app176177.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StoreServer
import start.serveStore
import start.settle
import start.tap
import start.texts

@RunWith(RobolectricTestRunner::class)
class NewMainActivityTest {
    /**
     * Set in setUp before every test and stopped in tearDown, so no server outlives the test that
     * started it.
     */
    private lateinit var server: StoreServer
    /**
     * Read on each access rather than cached, so it always follows the application Robolectric
     * provides for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = serveStore()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The cast throws if the launch ended in some other activity, which turns a wrong start screen
     * into a failure.
     */
    private fun start() = home() as NewMainActivity

    @Test
    fun firstStartAppliesTheStoreAndShowsItsTabsAndDashboard() {
        val main = start()
        // The stored products endpoint must be the server's base URL followed by "products", which
        // shows that the store's settings reached the preferences on first start.
        assertEquals(server.baseUrl() + "products", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi))
        val menu = main.findViewById<BottomNavigationView>(R.id.navigation).menu
        // The titles are read by index in menu order, so both the labels and their order must
        // match.
        assertEquals(listOf("Home", "Search", "Shop", "Cart", "Account"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.homeContainer) is CustomerHomeFragment)
        // containsAll ignores order and extra texts, so these three only need to appear somewhere
        // under the window's decor view.
        assertTrue(texts(main.window.decorView).map { it.text.toString() }.containsAll(listOf("Featured", "On sale", "Tiramisu")))
    }

    @Test
    fun theAppTakesTheDevicesLanguage() {
        // the device is in English (United States): the app's language is English, not the country code
        assertEquals("en", app.resources.configuration.locales[0].language)
    }

    @Test
    fun eachTabShowsTheScreenThatItsItemTypeNames() {
        // The map keeps insertion order: the first five entries are tapped in turn on this one
        // activity, and every later entry relaunches the main screen with that item type on the
        // last tab.
        val main = start()
        // the bar's own five tabs, tapped; then the store's other item types, each put on the last tab in place of the account item
        mapOf(
            "Search" to CustomerProductSearchFragment::class.java,
            "Shop" to CustomerProductCategoryFragment::class.java,
            "Cart" to CustomerCartFragment::class.java,
            "Account" to CustomerMyAccountFragment::class.java,
            "Home" to CustomerHomeFragment::class.java,
            "Pages" to CustomerAllPagesFragment::class.java,
            "Settings" to CustomerSettingsFragment::class.java,
            "Blog" to CustomerBlogCategoryFragment::class.java,
            "Find posts" to CustomerBlogSearchFragment::class.java,
            "Orders" to CustomerMyOrdersFragment::class.java,
            "Our story" to CustomerWebviewFragment::class.java,
            "Menu" to CustomerSideMenuFromBottomNaviagtionFragment::class.java,
            "News" to CustomerPostTypeFregment::class.java,
            "Products" to CustomerPostTypeFregment::class.java,
            "All pages" to CustomerAllPagesFragment::class.java,
            "Search site" to CustomerBottomPostsAndTaxnomyFragment::class.java
        ).entries.forEachIndexed { i, (item, screen) ->
            val shown = (if (i < 5) main.also { tap(it, item) } else homeWithTab(server, item).get()) as NewMainActivity
            // The item name is the assertion message, so a failure names the tab; the !! fails if
            // the container holds no fragment at all.
            assertEquals(item, screen, shown.supportFragmentManager.findFragmentById(R.id.homeContainer)!!.javaClass)
        }
    }

    @Test
    fun aDashboardProductOpensItsDetails() {
        // tap returns the activity that the tap started, and here it must be the product details
        // screen showing the same product name.
        val details = tap(start(), "Tiramisu")
        assertTrue(details is CustomerProductDetailsActivity)
        assertTrue(texts(details.window.decorView).any { it.text.toString() == "Tiramisu" })
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun theAccountAndBlogTabsTakeTheTouchesThatTheHomeBelowThemWouldGet() {
        val main = start()
        val row = texts(main.window.decorView).first { it.text.toString() == "Tiramisu" }
        // The row's window position is taken once on the home screen, so later touches hit that
        // same point whatever screen covers it by then.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        fun touch(activity: Activity): String? {
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                // A DOWN and then an UP at the row's centre, sent through the decor view, form a
                // tap that reaches whichever view is on top at that point.
                activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + row.width / 2f, at[1] + row.height / 2f, 0))
            }
            settle()
            // nextStartedActivity consumes the recorded start, so each call reports only what its
            // own touch started, or null if nothing did.
            return shadowOf(app).nextStartedActivity?.component?.className
        }
        // On the home screen the touch opens product details; after switching to Account, the same
        // point must start nothing.
        assertEquals(CustomerProductDetailsActivity::class.java.name, touch(main))
        tap(main, "Account")
        assertNull(touch(main))
        // The Blog screen is launched fresh with homeWithTab and must also swallow the touch.
        assertNull(touch(homeWithTab(server, "Blog").get()))
    }

    @Test
    fun aStoreThatCannotBeLoadedOpensTheFailScreenOnce() {
        // Stopping the server before launch makes loading the store fail on the very first
        // request.
        server.stop()
        start()
        assertEquals(DefaultFailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("", NewSharedPreference.getInstance().getString(Constants.defaultFail))
    }

    @Test
    fun offlineOpensTheNoInternetScreen() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the connectivity check finds the device offline before any
        // request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        start()
        assertEquals(NoInternetActivityNew::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
