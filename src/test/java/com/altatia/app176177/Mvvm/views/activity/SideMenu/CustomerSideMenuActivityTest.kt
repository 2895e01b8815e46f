package com.altatia.app176177.Mvvm.views.activity.SideMenu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altatia.app176177.Mvvm.services.startApp
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Const
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StoreServer

@RunWith(RobolectricTestRunner::class)
class CustomerSideMenuActivityTest {
    private lateinit var server: StoreServer

    @Before
    fun setUp() {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val titles = (0 until list.adapter!!.itemCount).map { row(list, it).text.toString() }
        assertEquals(listOf("Home", "About Us", "News", "Cakes", "Chocolate Cake", "Welcome", "Desserts", "Pancakes"), titles)

        // the store shows pages natively (cms_settings flag 0)
        row(list, titles.indexOf("About Us")).performClick()
        val page = shadowOf(menu).nextStartedActivity
        assertEquals(CustomerPageDetailsActivity::class.java.name, page.component!!.className)
        assertEquals("400", page.getBundleExtra("extra")!!.getString("page_id"))

        row(list, titles.indexOf("Cakes")).performClick()
        val category = shadowOf(menu).nextStartedActivity
        assertEquals(ProductListScreen::class.java.name, category.component!!.className)
        assertEquals(15, category.getBundleExtra(Const.extra)!!.getInt(Constants.CATEGORY_ID))
    }

    @Test
    fun theFixedRowsCallMailAndShareWithTheStoresDetails() {
        val menu = Robolectric.buildActivity(CustomerSideMenuActivity::class.java).setup().get()
        menu.findViewById<View>(R.id._relativeCall).performClick()
        assertEquals("tel:+15550100", shadowOf(menu).nextStartedActivity.dataString)
        menu.findViewById<View>(R.id._relativeEmail).performClick()
        assertEquals("mailto:hello@sweetbakery.example", shadowOf(menu).nextStartedActivity.dataString)
        menu.findViewById<View>(R.id._relativeShare).performClick()
        val share = shadowOf(menu).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(server.siteUrl(), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun row(list: RecyclerView, position: Int): TextView =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id._sideMenuItemName)
}
