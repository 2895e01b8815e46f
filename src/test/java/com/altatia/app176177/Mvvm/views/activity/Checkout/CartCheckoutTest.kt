/*
 * Robolectric tests of the cart and checkout flow against the local test store. setUp starts the
 * app and writes two cart rows to the Room table through DBUtility; tearDown empties the table and
 * stops the server. Tests read totals off the screens, then check the order the store recorded in
 * its server data. That way, amounts on screen and on the order can be compared to the cent.
 */
package com.altatia.app176177.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.services.home
import com.altatia.app176177.Mvvm.services.startApp
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import server.StoreServer
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CartCheckoutTest {
    private lateinit var server: StoreServer
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startApp()
        // two cakes, added from their details screens
        DBUtility.addUpdateCartTable(row("10", "Chocolate Cake", "20.00", "true", "12"), app)
        DBUtility.addUpdateCartTable(row("11", "Vanilla Sponge", "18.00", "false", "10000"), app)
    }

    @After
    fun tearDown() {
        // Empties the cart table so that no row carries over.
        AppDataBase.getAppDatabase(app)!!.roomDao().deleteAll()
        server.stop()
    }

    /**
     * A cart row with quantity 1, no variation and not on sale, whose image is served by the test
     * store.
     */
    private fun row(id: String, name: String, price: String, manageStock: String, stock: String) = CartTableEntity(
        productID = id, productVariation = "", productNanme = name, productImage = server.siteUrl() + "img/product-$id-0.png",
        productPrice = price, productSaleprice = "0", stockQuantity = stock, productManageStock = manageStock,
        productSoldIndividually = "false", productStatus = "publish", productOnsale = false, productQuantity = "1",
        productCategory = "[]", productParent_id = "0", productRewards = "0", amsPriceToDisplay = "0", variationId = id,
        _productStatus = "publish", virtual = false, _productType = "simple", _amsDiscountPercentage = "0",
        regular_price = price, _productRating = "0,0", _productDefault = "[]"
    )

    private fun openCart(): CustomerCartActivity {
        val extra = Bundle()
        extra.putString("iv_back", "yes")
        val cart = Robolectric.buildActivity(CustomerCartActivity::class.java,
            Intent(app, CustomerCartActivity::class.java).putExtra("extra", extra)).setup().get()
        // The cart is ready once its spinner is hidden.
        waitFor { cart.findViewById<View>(R.id.cartProgress).visibility == View.GONE }
        return cart
    }

    @Test
    fun theCartListsTheAddedProductsAndACouponLowersTheTotal() {
        val cart = openCart()
        // Both rows from setUp are listed.
        assertEquals(2, cart.findViewById<RecyclerView>(R.id.cartRecycler).adapter!!.itemCount)
        val total = cart.findViewById<TextView>(R.id.totalText)
        assertEquals("Total: $38.00", total.text.toString())
        cart.findViewById<EditText>(R.id.couponEdit).setText("save10")
        cart.findViewById<Button>(R.id.couponApply).performClick()
        waitFor { cart.findViewById<View>(R.id.couponLay).visibility == View.VISIBLE }
        // 34.20 is 38.00 less 3.80, which is a tenth of the total.
        assertEquals("Total: $34.20", total.text.toString())
    }

    @Test
    fun aWrongCouponCodeIsRefusedWithTheStoresReason() {
        val cart = openCart()
        cart.findViewById<EditText>(R.id.couponEdit).setText("nope")
        cart.findViewById<Button>(R.id.couponApply).performClick()
        // Waits for any toast, then checks that its text is the store's reason.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Coupon \"nope\" does not exist!", ShadowToast.getTextOfLatestToast())
        // A refused coupon leaves no coupon row and an unchanged total.
        assertEquals(View.GONE, cart.findViewById<View>(R.id.couponLay).visibility)
        assertEquals("Total: $38.00", cart.findViewById<TextView>(R.id.totalText).text.toString())
    }

    @Test
    fun aQuantityStopsAtTheStoresStock() {
        // Drops setUp's rows, so this product is the only row and sits at child 0.
        AppDataBase.getAppDatabase(app)!!.roomDao().deleteAll()
        // the row was added when more were in stock; the store's check brings it to what is left
        val left = server.data().getAsJsonArray("products").map { it.asJsonObject }.single { it.get("id").asInt == 10 }
            .get("stock_quantity").asInt
        // The row's stock reads 50 while its quantity equals what the store has left; for example,
        // with 12 left, the row holds 12.
        DBUtility.addUpdateCartTable(row("10", "Chocolate Cake", "20.00", "true", "50").copy(productQuantity = "$left"), app)
        val cart = openCart()
        val recycler = cart.findViewById<RecyclerView>(R.id.cartRecycler)
        // measure(0, 0) passes unspecified size specs; with the layout and idle that follow, the
        // rows are bound and can be clicked.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 1000)
        shadowOf(Looper.getMainLooper()).idle()
        recycler.getChildAt(0).findViewById<TextView>(R.id.cartPlus).performClick()
        // Plus is refused with the store's count, and the stored quantity stays at that count.
        assertEquals("Only $left in stock", ShadowToast.getTextOfLatestToast())
        assertEquals("$left", AppDataBase.getAppDatabase(app)!!.roomDao().getProducts()[0].productQuantity)
    }

    @Test
    fun withoutGuestCheckoutTheCartAsksToSignInFirst() {
        val prefs = NewSharedPreference.getInstance()
        // Guest checkout is switched off in the store's settings data, and home() then relaunches
        // the main screen, which applies the changed settings.
        server.data().getAsJsonArray("settings").map { it.asJsonObject }.single { it["id"].asString == "woocommerce_enable_guest_checkout" }
            .addProperty("value", "no")
        home()
        val cart = openCart()
        cart.findViewById<Button>(R.id.checkoutButton).performClick()
        // Checkout sends a guest to sign-in instead of to the checkout form.
        assertEquals(NewCustomerLoginActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
        // location "cart" is recorded for the sign-in screen.
        assertEquals("cart", prefs.getString(Constants.location))
    }

    /** The checkout with its billing form (the store's fields) filled. */
    private fun filledCheckout(): CustomerCustomCheckout {
        val checkout = Robolectric.buildActivity(CustomerCustomCheckout::class.java).setup().get()
        val billing = checkout.findViewById<ViewGroup>(R.id.billingFields)
        val payments = checkout.findViewById<RadioGroup>(R.id.paymentGroup)
        // Billing fields, payment choices and the adapter all arrive asynchronously; filling in
        // earlier would find no inputs.
        waitFor { billing.childCount > 0 && payments.childCount > 0 && checkout.adapter != null }
        val values = mapOf("First name" to "Ann", "Last name" to "Baker", "Street address" to "1 Main St", "Town / City" to "Fresno",
            "Postcode / ZIP" to "93650", "Phone" to "5550101", "Email address" to "ann@example.com")
        for (i in 0 until billing.childCount) {
            val input = billing.getChildAt(i) as EditText
            // Inputs are matched by hint, with the required marker " *" removed. Unmatched fields
            // stay empty, and a child that is not an EditText fails the cast.
            values[input.hint.toString().removeSuffix(" *")]?.let { input.setText(it) }
        }
        return checkout
    }

    /** Fills the billing form, takes local delivery and the given payment method, and orders. */
    private fun order(payment: String): CustomerCustomCheckout {
        val checkout = filledCheckout()
        val payments = checkout.findViewById<RadioGroup>(R.id.paymentGroup)
        // The shipping button fetches the methods, which arrive as radio buttons.
        checkout.findViewById<Button>(R.id.shippingButton).performClick()
        val shipping = checkout.findViewById<RadioGroup>(R.id.shippingGroup)
        waitFor { shipping.childCount > 0 }
        (0 until shipping.childCount).map { shipping.getChildAt(it) as RadioButton }.single { it.text.startsWith("Local delivery") }.performClick()
        (0 until payments.childCount).map { payments.getChildAt(it) as RadioButton }.single { it.text == payment }.performClick()
        // An emptied cart table is the sign that the order was placed; waitFor fails after 15 s if
        // it never empties.
        checkout.findViewById<Button>(R.id.placeOrder).performClick()
        waitFor { AppDataBase.getAppDatabase(app)!!.roomDao().getProducts().isEmpty() }
        return checkout
    }

    @Test
    fun aGuestOrderWithCashOnDeliveryIsCreatedWithTheCartAndEmptiesIt() {
        order("Cash on delivery")
        val placed = server.data().getAsJsonArray("orders").last().asJsonObject
        assertEquals(2, placed.getAsJsonArray("line_items").size())
        // 41.00 is the 38.00 of cakes plus 3.00 for local delivery.
        assertEquals("41.00", placed.get("total").asString)
        assertEquals("3.00", placed.get("shipping_total").asString)
        assertEquals("cod", placed.get("payment_method").asString)
        // customer_id 0 marks an order placed without signing in.
        assertEquals(0, placed.get("customer_id").asInt)
        assertEquals("ann@example.com", placed.getAsJsonObject("billing").get("email").asString)
    }

    @Test
    fun shippingMethodsThatCannotBeFetchedSaySoAndStopTheSpinner() {
        val checkout = filledCheckout()
        // The server is stopped after the form is filled, so only the shipping request fails.
        server.stop()
        checkout.findViewById<Button>(R.id.shippingButton).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.something_went_wrong) }
        assertEquals(View.GONE, checkout.findViewById<View>(R.id.checkoutProgress).visibility)
    }

    @Test
    fun anOnlineGatewayOpensTheOrdersPayPage() {
        val checkout = order("PayPal")
        val placed = server.data().getAsJsonArray("orders").last().asJsonObject
        // The order's payment_url reaches the payment screen as checkOutUrl in the "extra" bundle,
        // and the checkout screen closes.
        val started = shadowOf(checkout).nextStartedActivity
        assertEquals(CustomerPaymentWebviewActivity::class.java.name, started.component!!.className)
        val payUrl = placed.get("payment_url").asString
        assertEquals(payUrl, started.getBundleExtra("extra")!!.getString("checkOutUrl"))
        assertTrue(checkout.isFinishing)
        val pay = Robolectric.buildActivity(CustomerPaymentWebviewActivity::class.java, started).setup().get()
        // The payment WebView must load exactly that URL.
        assertEquals(payUrl, shadowOf(pay.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun aSignedInCustomerRedeemsPointsAndTheOrderTotalTakesThem() {
        val prefs = NewSharedPreference.getInstance()
        val login = Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.signinEmail).setText("john@example.com")
        login.findViewById<EditText>(R.id.signinPassword).setText("secret123")
        login.findViewById<Button>(R.id.signinButton).performClick()
        // The customer signs in before the cart opens, so the cart can offer points.
        waitFor { prefs.getBoolean(Constants.IS_GUEST) }
        val cart = openCart()
        waitFor { cart.findViewById<View>(R.id.rewardLay).visibility == View.VISIBLE }
        cart.findViewById<Button>(R.id.rewardRedeem).performClick()
        // all of John's points, at the store's 100 points a dollar, are under its 50% cap
        val points = server.data().getAsJsonArray("customers").map { it.asJsonObject }.single { it.get("id").asInt == 2 }.get("points").asInt
        // movePointLeft(2) turns points into dollars at 100 points a dollar, so 250 points give
        // 2.50.
        val discount = BigDecimal(points).movePointLeft(2)
        // BigDecimal subtraction keeps two decimals, so 38.00 less 2.50 reads "Total: $35.50", as
        // the screen prints it.
        assertEquals("Total: $" + BigDecimal("38.00").subtract(discount), cart.findViewById<TextView>(R.id.totalText).text.toString())
        order("Cash on delivery")
        val placed = server.data().getAsJsonArray("orders").last().asJsonObject
        assertEquals(2, placed.get("customer_id").asInt)
        // The discount reaches the store as a negative fee line, such as -2.50, and comes off the
        // 41.00 order total.
        assertEquals(discount.negate().toString(), placed.getAsJsonArray("fee_lines")[0].asJsonObject.get("total").asString)
        assertEquals(BigDecimal("41.00").subtract(discount).toString(), placed.get("total").asString)
        // the next cart offers only what is left: the 38.00 of cakes earned 38 points, the redeemed ones are gone
        DBUtility.addUpdateCartTable(row("11", "Vanilla Sponge", "18.00", "false", "10000"), app)
        val next = openCart()
        waitFor { next.findViewById<View>(R.id.rewardLay).visibility == View.VISIBLE }
        // 38 points at 100 points a dollar is 0.38.
        assertEquals("Use 38 points for a 0.38 discount on this order!", next.findViewById<TextView>(R.id.rewardText).text.toString())
    }
}
