package com.altatia.app176177.Mvvm.views.activity.MainActivity

import android.content.Context
import android.net.ConnectivityManager
import com.altatia.app176177.Mvvm.services.home
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.NoInternetActivityNew
import com.altatia.app176177.Mvvm.views.activity.DefaultFailActivity
import com.altatia.app176177.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.altatia.app176177.Mvvm.views.fragment.CustomerCartFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerHomeFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyAccountFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductCategoryFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductSearchFragment
import com.altatia.app176177.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StoreServer
import start.serveStore
import start.tap
import start.texts

@RunWith(RobolectricTestRunner::class)
class NewMainActivityTest {
    private lateinit var server: StoreServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = serveStore()
    }

    @After
    fun tearDown() = server.stop()

    private fun start() = home() as NewMainActivity

    @Test
    fun firstStartAppliesTheStoreAndShowsItsTabsAndDashboard() {
        val main = start()
        assertEquals(server.baseUrl() + "wc/products", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi))
        val menu = main.findViewById<BottomNavigationView>(R.id.navigation).menu
        assertEquals(listOf("Home", "Search", "Shop", "Cart", "Account"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.homeContainer) is CustomerHomeFragment)
        assertTrue(texts(main.window.decorView).map { it.text.toString() }.containsAll(listOf("Featured", "On sale", "Tiramisu")))
    }

    @Test
    fun eachTabShowsTheScreenThatItsItemTypeNames() {
        val main = start()
        mapOf(
            "Search" to CustomerProductSearchFragment::class.java,
            "Shop" to CustomerProductCategoryFragment::class.java,
            "Cart" to CustomerCartFragment::class.java,
            "Account" to CustomerMyAccountFragment::class.java,
            "Home" to CustomerHomeFragment::class.java
        ).forEach { (tab, screen) ->
            tap(main, tab)
            assertEquals(tab, screen, main.supportFragmentManager.findFragmentById(R.id.homeContainer)!!.javaClass)
        }
    }

    @Test
    fun aDashboardProductOpensItsDetails() {
        val details = tap(start(), "Tiramisu")
        assertTrue(details is CustomerProductDetailsActivity)
        assertTrue(texts(details.window.decorView).any { it.text.toString() == "Tiramisu" })
    }

    @Test
    fun aStoredDefaultFailOpensTheFailScreenOnce() {
        NewSharedPreference.getInstance().putString(Constants.defaultFail, "1")
        start()
        assertEquals(DefaultFailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("", NewSharedPreference.getInstance().getString(Constants.defaultFail))
    }

    @Test
    fun offlineOpensTheNoInternetScreen() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        start()
        assertEquals(NoInternetActivityNew::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
