/*
 * Exercises the customer home screen's toolbar, cart badge, pull to refresh, demo heading and a
 * section's view-all link against a fresh local store server per test. Navigation is checked
 * without running the next screen: opened clicks a view and reads the class name from the intent
 * that the application shadow recorded. The cart tests write rows straight into the Room database
 * through DBUtility and then read the cartMarker text view. tearDown puts wacApp.IS_DEMO back to
 * false, because it is global state that would otherwise leak into later tests.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.altatia.app176177.Mvvm.services.home
import com.altatia.app176177.Mvvm.services.homeWithTab
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.wacApp
import com.altatia.app176177.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.altatia.app176177.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase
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
import start.open
import start.serveStore
import start.settle
import start.texts

@RunWith(RobolectricTestRunner::class)
class CustomerHomeFragmentTest {
    private lateinit var server: StoreServer
    /**
     * A getter, so each use fetches the current test's application rather than one captured when
     * the class was built.
     */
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
        // nextStartedActivity takes the intent off the shadow's queue, so each call in one test
        // sees the activity that the latest click started.
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    @Test
    fun toolbarOpensSideMenuSearchAndCart() {
        val home = home()
        assertEquals(CustomerSideMenuActivity::class.java.name, opened(home, R.id.relateHamburger))
        assertEquals(CustomerProductSearchActivity::class.java.name, opened(home, R.id.relativeSearch))
        assertEquals(CustomerCartActivity::class.java.name, opened(home, R.id.relateCart))
    }

    /**
     * One cart row: product 32, Tiramisu, quantity 2 at 19.00. The badge counts rows, so it reads
     * 1, not 2.
     */
    private fun addTiramisuToCart() = DBUtility.addUpdateCartTable(CartTableEntity(0, "32", "", "Tiramisu", "", "19.00", "", "", "false", "false",
        "instock", false, "2", "Cakes", "0", "", "19.00", "", "publish", false, "simple", "", "19.00", "0", ""), app)

    @Test
    fun cartBadgeCountsTheCartRows() {
        addTiramisuToCart()
        val badge = home().findViewById<TextView>(R.id.cartMarker)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("1", badge.text.toString())
    }

    @Test
    fun emptyingTheCartHidesTheBadgeOfTheBlogAndPostScreens() {
        addTiramisuToCart()
        val blogs = Intent(app, CustomerBlogListActivity::class.java).putExtra("blogs", Bundle().apply { putString(Constants.SECTION_NAME_LABEL, "Blogs") })
        // the tabs of item type post_categories, post_type "posts" and a custom post type, and the blog list
        val screens = listOf("Blog", "News", "Recipes").map { homeWithTab(server, it) } + open(blogs)
        // Every screen must first show a badge of 1, so the later GONE check proves that the badge
        // reacts to the emptied table rather than never having shown.
        screens.forEach { waitFor { badge(it.get()).visibility == View.VISIBLE && badge(it.get()).text.toString() == "1" } }
        // The screens learn of the empty table through the pause and resume below, as when a user
        // comes back to them.
        AppDataBase.getAppDatabase(app)!!.roomDao().deleteAll()
        screens.forEach { screen ->
            screen.pause().resume()
            settle()
            // The class name is the assertion message, so a failure names the screen whose badge
            // stayed visible.
            assertEquals(screen.get().javaClass.simpleName, View.GONE, badge(screen.get()).visibility)
        }
    }

    /** The badge of the screen on top (a tab's fragment is added over the home). */
    private fun badge(activity: Activity): TextView =
        (activity as FragmentActivity).supportFragmentManager.fragments.last { it.isVisible }.requireView().findViewById(R.id.cartMarker)

    @Test
    fun pullToRefreshShowsTheStoresNewDashboard() {
        val home = home()
        val sections = server.data().getAsJsonArray("dashboard").map { it.asJsonObject }
        // The Featured section is renamed on the server after the home screen has loaded, so Best
        // sellers can appear only if the refresh fetches the dashboard again.
        sections.first { it["label"].asString == "Featured" }.addProperty("label", "Best sellers")
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id._swipeRefresh)
        // The listener is read from the private mListener field by reflection and called directly,
        // in place of the pull gesture.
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
        // The section's product row is taken as the view right after the On sale label in the same
        // parent; anything placed between them in the layout breaks this lookup.
        val section = (label.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(label) + 1) } as RecyclerView
        section.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id._viewAll).performClick()
        val list = launch(shadowOf(app).nextStartedActivity) as ProductListScreen
        assertEquals("On sale", list.findViewById<TextView>(R.id._tootlbarHeading).text.toString())
        val products = list.findViewById<RecyclerView>(R.id._recyclerProducts)
        assertEquals(View.VISIBLE, products.visibility)
        val items = (list.supportFragmentManager.findFragmentById(R.id.container) as ProductListScreenFragment).pagginProductAdapter.snapshot().items
        // isNotEmpty is needed because all() is true for an empty list, which would let an empty
        // product list pass.
        assertTrue(items.isNotEmpty() && items.all { it.on_sale == true })
    }
}
