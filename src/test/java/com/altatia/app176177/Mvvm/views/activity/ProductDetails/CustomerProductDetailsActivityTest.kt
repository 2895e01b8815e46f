/*
 * Checks the product details screen under Robolectric against a local store server, which setUp
 * starts and tearDown stops around every test. Screens are opened either directly from hand-built
 * intents or by tapping through from the home activity. Each test waits with waitFor or settle for
 * asynchronous loads before it asserts on views, on recorded started intents and on the Room
 * database from AppDataBase. Within the cart test the order matters: the simple product is added
 * first, so the variable product becomes the second stored row and the cart marker then reads 2.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.altatia.app176177.Mvvm.views.activity.CustomerProductWevView
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StoreServer
import com.altatia.app176177.Mvvm.services.home
import com.altatia.app176177.Mvvm.services.waitFor
import start.launch
import start.serveStore
import start.settle
import start.tap
import start.texts

@RunWith(RobolectricTestRunner::class)
class CustomerProductDetailsActivityTest {
    /**
     * Assigned in setUp and stopped in tearDown, so each test runs against its own server
     * instance.
     */
    private lateinit var server: StoreServer
    /**
     * Home activity from home(). The external-product test starts its taps from it and also uses
     * it as the context for the database.
     */
    private lateinit var home: Activity

    @Before
    fun setUp() {
        server = serveStore()
        home = home()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs setup(), which takes the activity through create, start and resume. The controller is
     * returned rather than the activity so that a caller can later pause and resume it, as the
     * variable-product part does.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(CustomerProductDetailsActivity::class.java, intent).setup()

    @Test
    fun simpleAndVariableProductsGoInTheCart() {
        val ctx = RuntimeEnvironment.getApplication()
        // The simple product is identified only by the "var_id" and "type" extras, so everything
        // the screen shows comes from what it loads for id 10.
        val simple = open(Intent(ctx, CustomerProductDetailsActivity::class.java).putExtra("var_id", "10").putExtra("type", "menu")).get()
        // Name and reviews arrive asynchronously and separately, so both are awaited. The ?: 0
        // counts an adapter that is not yet attached as empty.
        waitFor { simple.findViewById<TextView>(R.id._textProductName).text.isNotEmpty() && simple.findViewById<RecyclerView>(R.id._productReviews).adapter?.itemCount ?: 0 > 0 }
        assertEquals("$20.00", simple.findViewById<TextView>(R.id._textPrice).text.toString())
        // The average is shown with two decimals here ("4.67"), while a single review later shows
        // as "4.0".
        assertEquals("4.67", simple.findViewById<TextView>(R.id._textAvrageRating).text.toString())
        val images = simple.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id._productDetailsImage)
        assertEquals(2, images.adapter?.itemCount)
        val pages = images.getChildAt(0) as RecyclerView
        // ViewPager2 keeps its pages in an inner RecyclerView, which binds no view holders until
        // it has a measured size. Without this, findViewHolderForAdapterPosition(0) would be null
        // and the !! would throw.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        pages.layout(0, 0, 1080, 1080)
        pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id._pagerImage).performClick()
        // nextStartedActivity takes the intent that the image click recorded. Its "imageArray"
        // extra must carry both pager images.
        val fullScreen = shadowOf(simple).nextStartedActivity
        assertEquals(ProductImageDetails::class.java.name, fullScreen.component!!.className)
        assertEquals(2, fullScreen.getStringArrayListExtra("imageArray")!!.size)
        simple.findViewById<Button>(R.id._addToCartButton).performClick()
        // Lets the cart write and the badge update finish before the DAO and the marker are read.
        settle()
        val dao = AppDataBase.getAppDatabase(ctx)!!.roomDao()
        // Each row is rendered as id/quantity, so a single add of product 10 gives exactly "10/1".
        assertEquals(listOf("10/1"), dao.getProducts().map { it.productID + "/" + it.productQuantity })
        assertEquals("1", simple.findViewById<TextView>(R.id.cartMarker1).text.toString())

        // variable product, opened like a list does
        val intent = Intent(ctx, CustomerProductDetailsActivity::class.java)
        for ((key, value) in listOf("_productId" to "30", "_productSalePrice" to "", "_productPrice" to "20.00", "_onSale" to "false", "_taxStatus" to "excl",
                "_manageStock" to "false", "_productAmsPrice" to "20.00", "_productName" to "Birthday Cake", "_productShortDescription" to "<p>Choose your size.</p>",
                "_relatedProductId" to "[10, 31]", "_skuCode" to "SKU-30", "_mainDescription" to "<p>Birthday Cake</p>", "_regularPrice" to "20.00",
                "_stockStatus" to "instock", "_rating" to "0.00", "_productType" to "variable", "_amsDiscountPercent" to "", "_stockQty" to "",
                "_backorder" to "no", "_ratingCount" to "0", "_productImage" to "x")) intent.putExtra(key, value)
        val variableScreen = open(intent)
        val variable = variableScreen.get()
        // Both the variation rows and the recently viewed rows must have loaded before the price
        // and list counts are checked.
        waitFor { variable.findViewById<RecyclerView>(R.id._recyclerVariation).adapter?.itemCount ?: 0 > 0 && variable.findViewById<RecyclerView>(R.id._productRecentlyView).adapter?.itemCount ?: 0 > 0 }
        // The screen shows $27.00 although the extras say 20.00, so before a variation is chosen
        // the price comes from what the screen loads, not from the intent.
        assertEquals("$27.00", variable.findViewById<TextView>(R.id._textPrice).text.toString())
        assertEquals(2, variable.findViewById<RecyclerView>(R.id._productRecentlyView).adapter?.itemCount)
        val variations = variable.findViewById<RecyclerView>(R.id._recyclerVariation)
        // measure(0, 0) passes UNSPECIFIED specs. The following layout gives the list a size so
        // that row 0 gets a view holder.
        variations.measure(0, 0); variations.layout(0, 0, 1000, 1000)
        variations.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(variable).nextStartedActivity
        // Robolectric only records started intents, so the options screen is built by hand from
        // the recorded intent to pick a variation.
        val options = Robolectric.buildActivity(com.altatia.app176177.Mvvm.views.activity.ProductActivity.VariationListNew::class.java, next).setup().get()
        val list = options.findViewById<android.widget.ListView>(R.id._variationList)
        list.performItemClick(null, 0, 0)
        // Pausing and resuming the details screen stands in for coming back from the options
        // screen, so it picks up the chosen variation.
        variableScreen.pause().resume()
        settle()
        // After choosing, the price drops from $27.00 to $20.00 and the stock line reads "In
        // stock".
        assertEquals("$20.00", variable.findViewById<TextView>(R.id._textPrice).text.toString())
        assertEquals("In stock", variable.findViewById<TextView>(R.id._stockStatus).text.toString())
        variable.findViewById<Button>(R.id._addToCartButton).performClick()
        settle()
        // The variable product is stored as a second row and is not merged into product 10's row.
        assertEquals(2, dao.getProducts().size)
        assertTrue(dao.getProducts()[1].productVariation.contains("Small"))
        assertEquals("2", variable.findViewById<TextView>(R.id.cartMarker1).text.toString())
    }

    @Test
    fun writtenReviewAppearsInTheList() {
        val ctx = RuntimeEnvironment.getApplication()
        val write = Robolectric.buildActivity(CustomerProductWriteARivewActivity::class.java,
            Intent(ctx, CustomerProductWriteARivewActivity::class.java).putExtra("_productId", "11")).setup().get()
        write.findViewById<android.widget.EditText>(R.id._editReviewerName).setText("Zoe")
        write.findViewById<android.widget.EditText>(R.id._editReviewerEmail).setText("zoe@example.com")
        write.findViewById<android.widget.RatingBar>(R.id._ratingWriteReview).rating = 4f
        write.findViewById<android.widget.EditText>(R.id._editReview).setText("Lovely sponge")
        write.findViewById<Button>(R.id._submitReview).performClick()
        // Submitting is asynchronous and the screen finishes once it is done. This waits for that
        // before the confirmation toast is read.
        waitFor { write.isFinishing }
        assertTrue(write.isFinishing)
        assertEquals(ctx.getString(R.string.review_submitted), ShadowToast.getTextOfLatestToast())
        // the product's rating and count take the review in, and its reviews open from there
        val details = open(Intent(ctx, CustomerProductDetailsActivity::class.java).putExtra("var_id", "11").putExtra("type", "menu")).get()
        // "(1)" shows that the new review was counted. A single 4-star rating then averages to
        // "4.0".
        waitFor { details.findViewById<TextView>(R.id._textRatingCoount).text.toString() == "(1)" }
        assertEquals("4.0", details.findViewById<TextView>(R.id._textAvrageRating).text.toString())
        details.findViewById<TextView>(R.id._textSeeAllReviewsForDetails).performClick()
        // The reviews screen is built from the intent that the "see all" click recorded.
        val reviews = Robolectric.buildActivity(CustomerProductReviewDetails::class.java, shadowOf(details).nextStartedActivity).setup().get()
        assertEquals("4.0 (1)", reviews.findViewById<TextView>(R.id._reviewsAverage).text.toString())
        val list = reviews.findViewById<RecyclerView>(R.id._recyclerReviews)
        waitFor { list.adapter!!.itemCount > 0 }
        // Lays out a 2000 px tall list so that every loaded review has a view holder to search.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertTrue((0 until list.adapter!!.itemCount).any { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id._reviewText)?.text.toString() == "Lovely sponge" })
    }

    @Test
    fun externalProductOpensItsLinkAndTheHomeShowsItAsRecentlyViewed() {
        // Each tap returns the activity opened by tapping the view with that text, so this walks
        // from home through Shop and Gifts to the product.
        val details = tap(tap(tap(home, "Shop"), "Gifts"), "Baking Book")
        val shop = tap(details, "Buy from the publisher")
        assertEquals(CustomerProductWevView::class.java, shop.javaClass)
        // The external link reaches the web view screen inside the "extra" bundle under "link".
        assertEquals("https://books.example/baking", shop.intent.getBundleExtra("extra")!!.getString("link"))
        // Opening the details screen recorded product 36 as the only recently viewed entry.
        assertEquals(listOf("36"), AppDataBase.getAppDatabase(home)!!.recentRoomDao().productsRecent.map { it.productID })
        // Relaunching the home intent makes a new home screen that reads the recent list afresh.
        val again = launch(home.intent)
        val label = texts(again.window.decorView).first { it.text.toString() == "Recently viewed" }
        // The section is taken as the view directly after the "Recently viewed" label in the same
        // parent.
        val section = (label.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(label) + 1) }
        assertEquals(listOf("Baking Book", "$29.99"), texts(section).map { it.text.toString() })
    }
}
