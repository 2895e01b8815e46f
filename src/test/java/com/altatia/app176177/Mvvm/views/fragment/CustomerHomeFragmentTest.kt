package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.altatia.app176177.Mvvm.services.home
import com.altatia.app176177.Mvvm.utils.wacApp
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.altatia.app176177.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.RoomDatabase.DBUtility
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
import start.launch
import start.serveStore
import start.settle
import start.texts

@RunWith(RobolectricTestRunner::class)
class CustomerHomeFragmentTest {
    private lateinit var server: StoreServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = serveStore()
    }

    @After
    fun tearDown() {
        wacApp.IS_DEMO = false
        server.stop()
    }

    private fun opened(activity: Activity, id: Int): String {
        activity.findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    @Test
    fun toolbarOpensSideMenuSearchAndCart() {
        val home = home()
        assertEquals(CustomerSideMenuActivity::class.java.name, opened(home, R.id.relateHamburger))
        assertEquals(CustomerProductSearchActivity::class.java.name, opened(home, R.id.relativeSearch))
        assertEquals(CustomerCartActivity::class.java.name, opened(home, R.id.relateCart))
    }

    @Test
    fun cartBadgeCountsTheCartRows() {
        DBUtility.addUpdateCartTable(CartTableEntity(0, "32", "", "Tiramisu", "", "19.00", "", "", "false", "false", "instock", false,
            "2", "Cakes", "0", "", "19.00", "", "publish", false, "simple", "", "19.00", "0", ""), app)
        val badge = home().findViewById<TextView>(R.id.cartMarker)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("1", badge.text.toString())
    }

    @Test
    fun pullToRefreshShowsTheStoresNewDashboard() {
        val home = home()
        val sections = server.data().getAsJsonArray("dashboard").map { it.asJsonObject }
        sections.first { it["label"].asString == "Featured" }.addProperty("label", "Best sellers")
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id._swipeRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        assertTrue(texts(home.window.decorView).any { it.text.toString() == "Best sellers" })
    }

    @Test
    fun demoHeadingOpensPortalSignIn() {
        wacApp.IS_DEMO = true
        assertEquals(Portal_Login_Activity::class.java.name, opened(home(), R.id._tootlbarHeading))
    }

    @Test
    fun viewAllOpensTheSectionsProductList() {
        val home = home()
        val label = texts(home.window.decorView).first { it.text.toString() == "On sale" }
        val section = (label.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(label) + 1) } as RecyclerView
        section.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id._viewAll).performClick()
        val list = launch(shadowOf(app).nextStartedActivity) as ProductListScreen
        assertEquals("On sale", list.findViewById<TextView>(R.id._tootlbarHeading).text.toString())
        val products = list.findViewById<RecyclerView>(R.id._recyclerProducts)
        assertEquals(View.VISIBLE, products.visibility)
        val items = (list.supportFragmentManager.findFragmentById(R.id.container) as ProductListScreenFragment).pagginProductAdapter.snapshot().items
        assertTrue(items.isNotEmpty() && items.all { it.on_sale == true })
    }
}
