/*
 * Covers the product list screen and the screens that feed it (category, sort, filter, search, the
 * sale section and banner ads), all served by a local server from startApp. open builds
 * ProductListScreen with a Bundle under Const.extra, the same bundle the sort, filter, search and
 * category screens put in the intents they start, so the tests hand those bundles straight on.
 * names lays out the recycler inside each wait, which binds the rows loaded so far and lets the
 * paging adapter fetch more, and returns the loaded product names. Some tests change server.data()
 * or stored preferences before opening a screen, so the screen reads the changed values.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity

import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.services.home
import com.altatia.app176177.Mvvm.services.startApp
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.altatia.app176177.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.altatia.app176177.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductCategoryFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Const
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StoreServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProductListScreenTest {
    private lateinit var server: StoreServer

    @Before
    fun setUp() {
        server = startApp()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Every list screen here is created and set up from a bundle under Const.extra, the key the
     * category screen's started intent is read with below.
     */
    private fun open(extra: Bundle): ProductListScreen =
        Robolectric.buildActivity(ProductListScreen::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProductListScreen::class.java).putExtra(Const.extra, extra)).setup().get()

    /**
     * The cast throws if the container holds anything other than the list fragment.
     */
    private fun fragment(list: ProductListScreen) =
        list.supportFragmentManager.findFragmentById(R.id.container) as ProductListScreenFragment

    private fun names(list: ProductListScreen, atLeast: Int): List<String> {
        val recycler = list.findViewById<RecyclerView>(R.id._recyclerProducts)
        // The adapter is fetched once; the wait below polls its item count.
        val adapter = fragment(list).pagginProductAdapter
        waitFor {
            // A 20000-pixel-tall layout fits many rows at once, and each pass binds the newly
            // loaded rows so further pages get requested.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 20000)
            adapter.itemCount >= atLeast
        }
        // The snapshot holds only the items loaded so far; the !! fails on a product without a
        // name.
        return adapter.snapshot().items.map { it.name!! }
    }

    /**
     * Category 15 titled "Cakes" is the list most tests open.
     */
    private fun category() = Bundle().apply { putString(Constants.TITLE, "Cakes"); putInt(Constants.CATEGORY_ID, 15) }

    @Test
    fun aCategoryListsItsProductsPastTheFirstPage() {
        val list = open(category())
        // Waiting for 21 items means the list must load past its first 20 before the checks below
        // run.
        val names = names(list, 21)
        assertTrue(names.toString(), names.size > 20)
        assertTrue(names.contains("Chocolate Cake"))
        val recycler = list.findViewById<RecyclerView>(R.id._recyclerProducts)
        // Position 1 already has a holder because names laid the recycler out.
        val row = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id._productPrice).text.isNotEmpty())
        row.performClick()
        assertEquals("com.altatia.app176177.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity",
            shadowOf(list).nextStartedActivity.component!!.className)
        // a store whose default sort is its own menu order lists the products in that order
        server.data().getAsJsonArray("settings").map { it.asJsonObject }.single { it["id"].asString == "woocommerce_default_catalog_orderby" }
            .addProperty("value", "menu_order")
        // home() runs between the settings change and the reopened list, so the app goes through
        // its start again after the change.
        home()
        // Under menu order the first two products must come in exactly this order.
        assertEquals(listOf("Battenberg", "Madeira Cake"), names(open(category()), 2).take(2))
    }

    @Test
    fun sortByPriceAndAFilterChangeTheList() {
        val list = open(category())
        list.findViewById<View>(R.id._imageShortBy).performClick()
        // The sort icon starts the sort screen, which is built from that same intent.
        val sortIntent = shadowOf(list).nextStartedActivity
        val sort = Robolectric.buildActivity(CustomerSortActivity::class.java, sortIntent).setup().get()
        sort.findViewById<TextView>(R.id.sortPriceDesc).performClick()
        // The sort screen starts a new list with its choice in the "extra" bundle, which open
        // takes as it is.
        val sorted = open(shadowOf(sort).nextStartedActivity.getBundleExtra("extra")!!)
        val names = names(sorted, 20)
        // Sorting by price descending puts the most expensive cake first.
        assertEquals("Opera Cake", names.first())
        // Six seconds of idling lets the screen's delayed steps run; the list must still be
        // visible afterwards.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(View.VISIBLE, sorted.findViewById<View>(R.id._recyclerProducts).visibility)

        sorted.findViewById<View>(R.id._imageFilterBy).performClick()
        val filter = Robolectric.buildActivity(CustomerFilterActivity::class.java, shadowOf(sorted).nextStartedActivity).setup().get()
        // The on-sale box is ticked directly before applying the filter.
        filter.findViewById<android.widget.CheckBox>(R.id._checkOnSale).isChecked = true
        filter.findViewById<View>(R.id._applyFilter).performClick()
        val filtered = open(shadowOf(filter).nextStartedActivity.getBundleExtra("extra")!!)
        // names only waits for at least one item; the items themselves are then read to check
        // their sale flag.
        val items = fragment(filtered).let { names(filtered, 1); it.pagginProductAdapter.snapshot().items }
        assertTrue(items.isNotEmpty() && items.all { it.on_sale == true })
    }

    @Test
    fun aSortedListOrASearchWhoseProductsComeLateShowsThem() {
        // The sort is stored in preferences, not passed in the bundle, so both screens below must
        // pick it up.
        NewSharedPreference.getInstance().putString("shortingValue", "price-desc")
        val search = Bundle().apply { putString(Constants.TITLE, "tea"); putString(Constants.searchKeyBoard, "tea") }
        for ((extra, first) in listOf(category() to "Opera Cake", search to "Green Tea")) {
            // the stand-in answers under its own lock: held, the products come after the screen's first seconds
            val list = synchronized(server) { open(extra).also { shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6)) } }
            assertEquals(first, names(list, 1).first())
            assertEquals(View.VISIBLE, list.findViewById<View>(R.id._recyclerProducts).visibility)
            // Late products must still hide the no-products view and show the list.
            assertEquals(View.GONE, list.findViewById<View>(R.id._relativeNoProductFound).visibility)
        }
    }

    @Test
    fun theSaleSectionListsItsProductsWithASortStored() {
        NewSharedPreference.getInstance().putString("shortingValue", "price-desc")
        // This screen is opened with a DASHBOARD bundle naming the sale section instead of a
        // Const.extra bundle.
        val list = Robolectric.buildActivity(ProductListScreen::class.java, Intent(RuntimeEnvironment.getApplication(), ProductListScreen::class.java)
            .putExtra(Constants.DASHBOARD, Bundle().apply { putString(Constants.SECTION_NAME, "sale_products"); putString(Constants.SECTION_NAME_LABEL, "On sale") }))
            .setup().get()
        names(list, 1)
        // Every loaded item must be on sale, even with the stored price sort applied.
        assertTrue(fragment(list).pagginProductAdapter.snapshot().items.all { it.on_sale == true })
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id._recyclerProducts).visibility)
    }

    @Test
    fun aBadgeColourWithoutItsHashStillOpensTheList() {
        // The badge colour is given without its leading hash.
        server.data().getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("product_settings").addProperty("cart_badge_counter_bg_colour", "FF4848")
        // blockingGet waits for the default data, so the stored store already carries the edited
        // colour when the list opens.
        NewSharedPreference.getInstance().selectedNewStore = AmsServices().getDefaultData().blockingGet()
        // The list must still open and load its products with that colour.
        assertTrue(names(open(category()), 1).contains("Chocolate Cake"))
    }

    @Test
    fun theCategoriesTabOpensACategorysList() {
        // A plain FragmentActivity hosts the categories fragment, so no main screen is involved.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's views exist on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CustomerProductCategoryFragment()).commitNow()
        val recycler = host.findViewById<RecyclerView>(R.id._productCategoryData)
        waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        // The 4000-pixel layout gives every row a holder; the !! fails if any row falls outside
        // it.
        val rows = (0 until recycler.adapter!!.itemCount).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
        // The row is found by its shown name, not its position.
        val drinks = rows.first { it.findViewById<TextView>(R.id._menuItemName).text == "Drinks" }
        drinks.findViewById<View>(R.id._relativeCategoryClick).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ProductListScreen::class.java.name, opened.component!!.className)
        // The started intent carries category 16 for the tapped row in its Const.extra bundle.
        assertEquals(16, opened.getBundleExtra(Const.extra)!!.getInt(Constants.CATEGORY_ID))
        // the list takes in the sub-category's products
        assertTrue(names(open(opened.getBundleExtra(Const.extra)!!), 3).containsAll(listOf("Lemonade", "Green Tea")))
    }

    @Test
    fun aSearchFindsProductsAndKeepsTheKeyword() {
        val search = Robolectric.buildActivity(CustomerProductSearchActivity::class.java).setup().get()
        val box = search.findViewById<EditText>(R.id.searchEdittext)
        box.setText("tea")
        // The IME search action starts the search, just as pressing the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = open(shadowOf(search).nextStartedActivity.getBundleExtra("extra")!!)
        assertEquals(listOf("Green Tea"), names(results, 1))
        // Six seconds of idling lets the delayed work finish before the stored search history is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("tea"), NewSharedPreference.getInstance().searchArrayList)
        val again = Robolectric.buildActivity(CustomerProductSearchActivity::class.java).setup().get()
        val history = again.findViewById<RecyclerView>(R.id.history_recycler)
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        history.layout(0, 0, 1080, 1000)
        // Removing the only history entry must leave the stored keyword list empty.
        history.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id._searchRemove).performClick()
        assertEquals(emptyList<String>(), NewSharedPreference.getInstance().searchArrayList)
    }

    @Test
    fun theBannerAdGoesWhereTheStorePutsIt() {
        val ads = server.data().getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("app_monetization").getAsJsonObject("android")
        // A toggle of 1 with one ad whose position is "bottom" asks for a single banner below the
        // list.
        ads.addProperty("product_categories_page_toggle", 1)
        ads.add("product_categories_page_ads", Gson().fromJson("[{\"ad_position\": \"bottom\", \"ad_unit_id\": \"unit-1\"}]", JsonArray::class.java))
        // The store is read again, so the screen sees the edited ad settings.
        NewSharedPreference.getInstance().selectedNewStore = AmsServices().getDefaultData().blockingGet()
        val list = open(category())
        // The bottom container's first child must be the AdView with that unit, and the top
        // container must stay empty.
        assertEquals("unit-1", (list.findViewById<ViewGroup>(R.id.adViewBottom).getChildAt(0) as AdView).adUnitId)
        assertEquals(0, list.findViewById<ViewGroup>(R.id.adViewTop).childCount)
    }
}
