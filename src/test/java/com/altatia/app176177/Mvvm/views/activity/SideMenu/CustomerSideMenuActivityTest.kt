/*
 * Checks the side menu screen and the main screen's menu tab against the store served by startApp.
 * Menu rows come from RecyclerViews that fill asynchronously. Each check therefore waits for
 * items, then measures and lays out the list at a fixed size so that row() finds bound view
 * holders. Clicks are verified through the intents Robolectric records, read with
 * nextStartedActivity. One test edits the served store data before opening the main screen, then
 * counts LiveData observers by reflection to show that the menu tab removes its observers when
 * another tab is selected.
 */
package com.altatia.app176177.Mvvm.views.activity.SideMenu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.altatia.app176177.Mvvm.services.homeWithTab
import com.altatia.app176177.Mvvm.services.startApp
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.SideMenuViewModel
import com.altatia.app176177.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Const
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import server.StoreServer
import start.settle

@RunWith(RobolectricTestRunner::class)
class CustomerSideMenuActivityTest {
    private lateinit var server: StoreServer

    @Before
    fun setUp() {
        // startApp returns the running server; tearDown stops it after every test.
        server = startApp()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun listsTheStoresMenuAndItsItemsOpenTheirPageAndCategory() {
        val menu = Robolectric.buildActivity(CustomerSideMenuActivity::class.java).setup().get()
        val list = menu.findViewById<RecyclerView>(R.id._recyclerMenu)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The list is 4000 px tall so that all eight rows are bound at once; RecyclerView only
        // binds rows that fit its height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val titles = (0 until list.adapter!!.itemCount).map { row(list, it).text.toString() }
        // Titles are read in adapter order, so this also pins the order in which pages and
        // categories are interleaved.
        assertEquals(listOf("Home", "About Us", "News", "Cakes", "Chocolate Cake", "Welcome", "Desserts", "Pancakes"), titles)

        // the store shows pages natively (cms_settings flag 0)
        row(list, titles.indexOf("About Us")).performClick()
        val page = shadowOf(menu).nextStartedActivity
        assertEquals(CustomerPageDetailsActivity::class.java.name, page.component!!.className)
        // The page id is passed as a String in the "extra" bundle.
        assertEquals("400", page.getBundleExtra("extra")!!.getString("page_id"))

        row(list, titles.indexOf("Cakes")).performClick()
        val category = shadowOf(menu).nextStartedActivity
        assertEquals(ProductListScreen::class.java.name, category.component!!.className)
        // The category id, by contrast, is an Int stored under Const.extra.
        assertEquals(15, category.getBundleExtra(Const.extra)!!.getInt(Constants.CATEGORY_ID))
    }

    @Test
    fun theMenuTabOfACustomMenuListsItsPagesAndLetsGoOfItsObserversWhenLeft() {
        // The served JSON is changed before the main screen loads, so the screen sees a custom
        // menu from its first request.
        server.data().getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("menu").addProperty("menu_type", "custom")
        val main = homeWithTab(server, "Menu").get() as FragmentActivity
        val tabs = main.findViewById<BottomNavigationView>(R.id.navigation)
        // The view model is scoped to the activity, so this is the same instance the menu tab
        // uses, and its LiveData is what gets observed.
        val pages = ViewModelProvider(main)[SideMenuViewModel::class.java].customerSideMenuIncludeRespnse
        // mObservers is LiveData's private map of registered observers. Its size counts the
        // observers currently attached.
        fun observers() = ReflectionHelpers.getField<SafeIterableMap<*, *>>(pages, "mObservers").size()
        // the store's configured pages (400, 401 and 402), as the main screen loaded them
        assertEquals(setOf("About Us", "Contact", "Terms and Conditions"), pageTitles(main))
        // Leaving the menu tab gives the baseline observer count with the tab detached.
        tabs.selectedItemId = R.id.action_home
        settle()
        val before = observers()
        // with none loaded, the menu asks for them itself
        NewSharedPreference.getInstance().putString("_menuIncludeData", "")
        tabs.selectedItemId = R.id.action_account
        settle()
        assertEquals(setOf("About Us", "Contact", "Terms and Conditions"), pageTitles(main))
        tabs.selectedItemId = R.id.action_home
        settle()
        // An unchanged count shows that the second visit, which made its own request, left no
        // observer behind once the tab was left.
        assertEquals(before, observers())
    }

    /**
     * Returns titles as a set, so the order of the menu pages is not checked.
     */
    private fun pageTitles(main: FragmentActivity): Set<String> {
        val list = main.findViewById<RecyclerView>(R.id._recyclerMenuData)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map { row(list, it).text.toString() }.toSet()
    }

    @Test
    fun theFixedRowsCallMailAndShareWithTheStoresDetails() {
        val menu = Robolectric.buildActivity(CustomerSideMenuActivity::class.java).setup().get()
        menu.findViewById<View>(R.id._relativeCall).performClick()
        // The call row starts an intent whose data is a tel: URI built from the store's phone
        // number.
        assertEquals("tel:+15550100", shadowOf(menu).nextStartedActivity.dataString)
        menu.findViewById<View>(R.id._relativeEmail).performClick()
        assertEquals("mailto:hello@sweetbakery.example", shadowOf(menu).nextStartedActivity.dataString)
        menu.findViewById<View>(R.id._relativeShare).performClick()
        // Share goes through a chooser, so the actual share intent is read from its EXTRA_INTENT
        // extra; its text is the site URL.
        val share = shadowOf(menu).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(server.siteUrl(), share.getStringExtra(Intent.EXTRA_TEXT))
        // the settings and account rows open their screens, as their icons do
        menu.findViewById<View>(R.id.mainLaysetting).performClick()
        assertEquals(CustomerSettingsActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        menu.findViewById<View>(R.id.mainLaymyaccount).performClick()
        assertEquals(CustomerMyAccountActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    /**
     * Throws through !! if the position has no bound holder, so callers lay the list out first.
     */
    private fun row(list: RecyclerView, position: Int): TextView =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id._sideMenuItemName)
}
