/*
 * Shows the cart rows stored in Room and keeps their totals in step with one coupon and any
 * redeemed reward points, both held in NewSharedPreference. Each time the screen resumes, it
 * reloads the rows and sends them to the store's verify endpoint. The verified prices and stock
 * are written back into Room, and the rows are reloaded again. Quantity changes, removal, coupon
 * and reward actions all end in showTotals, which passes the subtotal and reward amount through
 * cartSetTotal to setCartTax. The file-level helpers below the class build line prices and store
 * line items, check and compute coupon discounts, and read cached store settings for rounding and
 * price format.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.altatia.app176177.Mvvm.model.response.Coupon.CouponResponseModel
import com.altatia.app176177.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.altatia.app176177.Mvvm.presenter.CustomerCartPresenter
import com.altatia.app176177.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.altatia.app176177.Mvvm.presenter.CustomerCartSetTotalFunction
import com.altatia.app176177.Mvvm.presenter.DeleteCouponAndReward
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.utils.serverMessage
import com.altatia.app176177.Mvvm.viewmodel.CouponViewModel
import com.altatia.app176177.Mvvm.viewmodel.RewardViewModel
import com.altatia.app176177.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.altatia.app176177.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.altatia.app176177.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.Utils.Helper

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The cart (the cart tab, and CustomerCartActivity with "extra" {iv_back:"yes"}): the Room cart rows
 * with quantity and remove, the server's check of them, one coupon, reward points when the rewards
 * plugin is active, and the totals; checkout goes on from here.
 */
class CustomerCartFragment : Fragment(), CustomerCartPresenter, CustomerCartItemDeletePresenter,
    CustomerCartSetTaxPresenter, CustomerCartSetTotalFunction, DeleteCouponAndReward {

    /**
     * Holds the verify and reward requests so that onDestroyView can cancel them before their
     * callbacks reach views that no longer exist.
     */
    private val disposable = CompositeDisposable()
    /**
     * The cart as last read from Room. The adapter, the totals and every request body read this
     * one list, so loadRows refills it after each database write.
     */
    private val rows = ArrayList<CartTableEntity>()
    private lateinit var adapter: CartAdapter
    private lateinit var root: View
    /**
     * The latest offer from fetchRewardDiscount. It is copied into preferences only when the
     * customer presses redeem, so an offer that was never redeemed does not reach the totals.
     */
    private var rewardOffered = 0.0
    private var rewardPoints = 0L

    /**
     * Both factories return a plain instance with no arguments. The fragment learns whether it is
     * a tab or a screen of its own from the host activity's intent.
     */
    companion object {
        fun newInstance() = CustomerCartFragment()
        fun newIntance() = CustomerCartFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view
        // Standalone only when the host intent's "extra" bundle has iv_back set to "yes". In that
        // case both back and continue-shopping finish the activity instead of opening the main
        // screen.
        val standalone = requireActivity().intent.getBundleExtra("extra")?.getString("iv_back") == "yes"
        view.findViewById<RelativeLayout>(R.id.relateBack).visibility = if (standalone) View.VISIBLE else View.GONE
        view.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { requireActivity().finish() }
        adapter = CartAdapter()
        val recycler = view.findViewById<RecyclerView>(R.id.cartRecycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        view.findViewById<Button>(R.id.continueShopping).setOnClickListener {
            if (standalone) requireActivity().finish()
            else startActivity(Intent(requireActivity(), NewMainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        // Scoped to the fragment, so the view model outlives a rebuilt view. The observers below
        // use viewLifecycleOwner so that a rebuilt view does not collect duplicate observers.
        val couponViewModel = ViewModelProvider(this).get(CouponViewModel::class.java)
        val couponEdit = view.findViewById<EditText>(R.id.couponEdit)
        view.findViewById<Button>(R.id.couponApply).setOnClickListener {
            val code = couponEdit.text.toString().trim()
            // A blank field sends no request at all.
            if (code.isEmpty()) return@setOnClickListener
            // a usable code comes back as the coupon, any other as the reason; each call reads one shape
            couponViewModel.couponData(code)
            couponViewModel.validCouponMessage(code)
        }
        // Only the first coupon in the answer is used. It is checked here against minimum spend
        // and products before it is stored, so a coupon the store returns can still be refused
        // with a toast.
        couponViewModel._couponDataModel.observe(viewLifecycleOwner) { list ->
            val coupon = list.firstOrNull() ?: return@observe
            val problem = couponProblem(coupon, rows)
            if (problem != null) {
                Toast.makeText(requireContext(), problem, Toast.LENGTH_LONG).show()
                return@observe
            }
            // Stored as JSON under COUPON_KEY. appliedCoupon parses it back for every total and
            // for the coupon row.
            NewSharedPreference.getInstance().putString(COUPON_KEY, Gson().toJson(coupon))
            couponEdit.setText("")
            showTotals()
        }
        couponViewModel._couponMessageDataModel.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it.message ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }
        view.findViewById<TextView>(R.id.couponRemove).setOnClickListener { cancelClick() }

        val rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)
        // Any redeem answer triggers a fresh offer request for the current rows. The answer's
        // content is not read.
        rewardViewModel._rewardRedeem.observe(viewLifecycleOwner) { fetchRewardDiscount() }
        // Offers are fetched only for a signed-in customer whose selected store lists the points
        // plugin.
        if (rewardsActive()) rewardViewModel._reedemRewardData()
        view.findViewById<Button>(R.id.rewardRedeem).setOnClickListener {
            // Redeeming copies the current offer into preferences. showTotals reads the discount
            // from there, and fetchRewardDiscount later refreshes it only while the stored amount
            // is non-empty.
            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, rewardOffered.toString())
            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, rewardPoints.toString())
            showTotals()
        }
        view.findViewById<Button>(R.id.checkoutButton).setOnClickListener { checkout() }
        setUiColor(view)
    }

    override fun onResume() {
        super.onResume()
        // a cart changed elsewhere (a product added) drops the coupon (ProductDetails removes its status flag)
        if (NewSharedPreference.getInstance().getString(Constants._couponStatus) != "1") {
            NewSharedPreference.getInstance().putString(COUPON_KEY, "")
        }
        // Rows are reloaded from Room on every return to the screen. If there are any, they are
        // verified with the store without going on to checkout.
        loadRows()
        if (rows.isNotEmpty()) verify(false)
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * A null result from the DAO counts as an empty cart. The cart layout and the empty layout are
     * swapped so that exactly one is visible, and the totals are recomputed.
     */
    private fun loadRows() {
        rows.clear()
        rows.addAll(AppDataBase.getAppDatabase(requireContext())!!.roomDao().getProducts() ?: emptyList())
        adapter.notifyDataSetChanged()
        root.findViewById<LinearLayout>(R.id.cartLay).visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
        root.findViewById<LinearLayout>(R.id.emptyLay).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        showTotals()
    }

    /** Quantity of a row changed. */
    override fun Cart(id: String) {
        // Reloading before the reward request makes the request carry the new quantities.
        loadRows()
        fetchRewardDiscount()
    }

    override fun CartItemDelete(status: String) {
        // rows still holds the list from before the delete at this point. A size of 1 or less
        // therefore means the last item is gone, and the coupon and reward are dropped with it.
        if (rows.size <= 1) clearCouponAndReward()
        loadRows()
        fetchRewardDiscount()
    }

    override fun cancelClick() {
        clearCouponAndReward()
        showTotals()
    }

    /**
     * Clears every coupon and reward key this screen reads, including whatever
     * NewSharedPreference.removeCoupon clears. The screen is not redrawn here; callers follow with
     * showTotals or loadRows.
     */
    private fun clearCouponAndReward() {
        NewSharedPreference.getInstance().putString(COUPON_KEY, "")
        NewSharedPreference.getInstance().removeCoupon()
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
    }

    private fun showTotals() {
        val coupon = appliedCoupon()
        root.findViewById<LinearLayout>(R.id.couponLay).visibility = if (coupon == null) View.GONE else View.VISIBLE
        root.findViewById<TextView>(R.id.couponText).text = coupon?.code ?: ""
        // A missing or unparsable reward amount counts as 0.
        cartSetTotal(cartSubtotal(rows), NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).toDoubleOrNull() ?: 0.0)
    }

    /** db: the cart's subtotal; totalAmountRewards: the redeemed points' discount. */
    override fun cartSetTotal(db: Double, totalAmountRewards: Double) {
        val couponSum = couponDiscount(appliedCoupon(), rows)
        // The combined discount is capped at the subtotal, so the total before tax never goes
        // below zero. Example: subtotal 40, coupon 30 and reward 15 give a discount of 40 and a
        // total of 0.
        val discount = minOf(db, couponSum + totalAmountRewards)
        // COUPON_SUM keeps only the coupon's part of the discount, not the reward's.
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, couponSum.toString())
        root.findViewById<TextView>(R.id.subtotalText).text = getString(R.string.cart_subtotal, formatPrice(db))
        val discountText = root.findViewById<TextView>(R.id.discountText)
        discountText.text = getString(R.string.cart_discount, formatPrice(discount))
        discountText.visibility = if (discount > 0) View.VISIBLE else View.GONE
        // the store's settings name no tax rates, so an enabled tax is shown at nothing
        setCartTax(0.0, db - discount)
    }

    /**
     * tax is added to total for the total line. The tax line itself shows only when the cached
     * woocommerce_calc_taxes setting is "yes".
     */
    override fun setCartTax(tax: Double, total: Double) {
        val taxText = root.findViewById<TextView>(R.id.taxText)
        taxText.text = getString(R.string.cart_tax, formatPrice(tax))
        taxText.visibility = if (storeSetting("woocommerce_calc_taxes") == "yes") View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.totalText).text = getString(R.string.cart_total, formatPrice(total + tax))
    }

    /**
     * IS_GUEST being true is read as signed in, since sign-out on the account screen sets it to
     * false. The plugin must be listed under exactly this name.
     */
    private fun rewardsActive() = NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)
            && NewSharedPreference.getInstance().selectedNewStore?.active_plugins?.any { it?.name == "WooCommerce Points and Rewards" } == true

    /** Asks the store how many points the customer can use on this cart, and offers them. */
    private fun fetchRewardDiscount() {
        val rewardLay = root.findViewById<LinearLayout>(R.id.rewardLay)
        // When rewards are off or the cart is empty, the reward row is hidden and the store is not
        // called.
        if (!rewardsActive() || rows.isEmpty()) {
            rewardLay.visibility = View.GONE
            return
        }
        val body = JsonObject()
        body.addProperty("customer_id", NewSharedPreference.getInstance().getString(Constants.userId))
        body.add("line_items", cartLineItems(rows))
        // The endpoint URL comes from preferences. The body carries the customer id and the same
        // line items that verify sends.
        disposable.add(AmsServices().reedeemReward(NewSharedPreference.getInstance().getString(Constants.getEffectiveDiscountApi), body)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                val offer = list.firstOrNull()
                // With no offer, or an unparsable amount, points and discount fall back to 0. Zero
                // points hides the reward row.
                rewardPoints = offer?.points_to_redeem ?: 0
                rewardOffered = offer?.discount_amount?.toDoubleOrNull() ?: 0.0
                rewardLay.visibility = if (rewardPoints > 0) View.VISIBLE else View.GONE
                root.findViewById<TextView>(R.id.rewardText).text = offer?.message ?: ""
                // a redeemed offer follows the cart: it is taken again at the new amount
                if (NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).isNotEmpty()) {
                    NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, rewardOffered.toString())
                    NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, rewardPoints.toString())
                    showTotals()
                }
            }, { rewardLay.visibility = View.GONE }))
    }

    /** Checks the rows with the store, takes its names, prices and stock; then checkout if asked and all is well. */
    private fun verify(thenCheckout: Boolean) {
        val progress = root.findViewById<ProgressBar>(R.id.cartProgress)
        progress.visibility = View.VISIBLE
        val body = JsonObject()
        body.add("line_items", cartLineItems(rows))
        disposable.add(AmsServices().verifyCartItem(NewSharedPreference.getInstance().getString(Constants.getVerifyCartItemApi), body)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                progress.visibility = View.GONE
                // Prices and stock are saved even when status is not 1. Only status 1 hides the
                // store's message and lets checkout go on.
                applyVerified(result)
                val message = root.findViewById<TextView>(R.id.verifyMessage)
                message.text = result.message ?: ""
                message.visibility = if (result.status == 1) View.GONE else View.VISIBLE
                // Checkout opens only from a request started by the checkout button, and only
                // after the store answers with status 1.
                if (thenCheckout && result.status == 1) openCheckout()
            }, {
                progress.visibility = View.GONE
                // A failed request leaves the rows as they were and shows the server's message if
                // one can be read, otherwise the generic one.
                Toast.makeText(requireContext(), serverMessage(it) ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }))
    }

    /**
     * Pairs the store's line items with rows by position, not by id, so the answer is taken to
     * list lines in the order they were sent. Rows without a matching line are skipped, and so are
     * extra lines. An empty price or an absent manage_stock keeps the stored value.
     */
    private fun applyVerified(result: VerifyCartItem) {
        val dao = AppDataBase.getAppDatabase(requireContext())!!.roomDao()
        val lines = result.line_items ?: return
        for (i in rows.indices) {
            val line = lines.getOrNull(i) ?: continue
            // Compared as text, so both a JSON boolean true and the string "true" count.
            val manage = line.manage_stock.toString() == "true"
            // A stock value that is not a JSON number, such as null or a string, gives null. The
            // stored stock is then kept, and it is also kept when stock is not managed.
            val stock = (line.stock_quantity as? Number)?.toInt()
            dao.saveProduct(rows[i].copy(
                productPrice = line.price?.takeIf { it.isNotEmpty() } ?: rows[i].productPrice,
                productManageStock = if (line.manage_stock == null) rows[i].productManageStock else manage.toString(),
                stockQuantity = if (manage && stock != null) stock.toString() else rows[i].stockQuantity
            ))
        }
        // Reloading shows the updated prices and recomputes the totals from them.
        loadRows()
    }

    private fun checkout() {
        val prefs = NewSharedPreference.getInstance()
        // A customer who is not signed in goes to sign-in, with location "cart" saved first,
        // unless the store allows guest checkout.
        if (!prefs.getBoolean(Constants.IS_GUEST) && storeSetting("woocommerce_enable_guest_checkout") != "yes") {
            prefs.putString(Constants.location, "cart")
            startActivity(Intent(requireActivity(), NewCustomerLoginActivity::class.java))
            return
        }
        // Otherwise the cart is verified again, and checkout opens from the verify callback.
        verify(true)
    }

    private fun openCheckout() {
        // Any stored checkout-field URL selects the custom checkout screen. An empty one selects
        // the normal screen.
        val custom = NewSharedPreference.getInstance().getString(Constants.getCheckOutFieldApi).isNotEmpty()
        startActivity(Intent(requireActivity(), if (custom) CustomerCustomCheckout::class.java else CustomerNormalCheckout::class.java))
    }

    /**
     * Does nothing when the selected store has no theme base style. Each colour goes through
     * Helper.colorcodeverify before it is parsed.
     */
    private fun setUiColor(view: View) {
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
        val headerColor = Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color))
        view.findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color)))
        view.findViewById<TextView>(R.id._tootlbarHeading).setTextColor(headerColor)
        view.findViewById<ImageView>(R.id._imageBack).drawable.setTint(headerColor)
        for (id in listOf(R.id.checkoutButton, R.id.couponApply, R.id.rewardRedeem, R.id.continueShopping)) {
            view.findViewById<Button>(id).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_color)))
            view.findViewById<Button>(id).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_text_color)))
        }
    }

    /**
     * Reads the fragment's rows list directly and writes changes straight to Room. It then calls
     * the fragment's Cart or CartItemDelete, which reload rows and rebind every item.
     */
    private inner class CartAdapter : RecyclerView.Adapter<CartAdapter.Holder>() {
        inner class Holder(v: View) : RecyclerView.ViewHolder(v)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.infulate_cart_item, parent, false))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val v = holder.itemView
            v.findViewById<ImageView>(R.id.cartImage).loadImage(row.productImage)
            v.findViewById<TextView>(R.id.cartName).text = row.productNanme
            v.findViewById<TextView>(R.id.cartVariation).text = row.productVariation
            v.findViewById<TextView>(R.id.cartVariation).visibility = if (row.productVariation.isBlank()) View.GONE else View.VISIBLE
            v.findViewById<TextView>(R.id.cartPrice).text = formatPrice(linePrice(row))
            v.findViewById<TextView>(R.id.cartQty).text = row.productQuantity
            // The listeners capture the row as bound now. Every change reloads the rows and
            // rebinds, so the next tap sees the stored row.
            v.findViewById<TextView>(R.id.cartPlus).setOnClickListener { changeQuantity(row, 1) }
            v.findViewById<TextView>(R.id.cartMinus).setOnClickListener { changeQuantity(row, -1) }
            v.findViewById<TextView>(R.id.cartRemove).setOnClickListener {
                // The row is deleted from Room before CartItemDelete runs, while rows still has
                // its old size.
                AppDataBase.getAppDatabase(requireContext())!!.roomDao().deleteProduct(row)
                CartItemDelete("1")
            }
        }

        /**
         * Minus stops at 1, so a row leaves the cart only through the remove button. Plus is
         * refused above maxQuantity: a sold-individually row cannot go from 1 to 2, and a row with
         * managed stock 3 stops at 3.
         */
        private fun changeQuantity(row: CartTableEntity, by: Int) {
            val quantity = row.productQuantity.toInt() + by
            if (quantity < 1) return
            if (quantity > maxQuantity(row)) {
                Toast.makeText(requireContext(), getString(R.string.cart_stock_limit, maxQuantity(row)), Toast.LENGTH_SHORT).show()
                return
            }
            AppDataBase.getAppDatabase(requireContext())!!.roomDao().saveProduct(row.copy(productQuantity = quantity.toString()))
            Cart(row.id.toString())
        }
    }
}

/** Pref key of the applied coupon (a CouponResponseModel as JSON); valid while the coupon status flag is "1". */
internal const val COUPON_KEY = "CouponResponseModel"

/**
 * An empty stored value means no coupon. Anything else is parsed as a CouponResponseModel.
 */
internal fun appliedCoupon(): CouponResponseModel? {
    val json = NewSharedPreference.getInstance().getString(COUPON_KEY)
    return if (json.isEmpty()) null else Gson().fromJson(json, CouponResponseModel::class.java)
}

/** A variation row is stored under its own id with its product as parent; a simple product has parent 0 or none. */
internal fun productIdOf(row: CartTableEntity): String =
    if (row.productParent_id.isNotBlank() && row.productParent_id != "0" && row.productParent_id != "null") row.productParent_id else row.productID

/**
 * Example: a row with productID 57 and parent 12 gives product 12 and variation 57. The same row
 * with parent 0 gives product 57 and variation 0.
 */
internal fun variationIdOf(row: CartTableEntity): String = if (productIdOf(row) == row.productID) "0" else row.productID

/**
 * An unparsable price counts as 0, so the row adds nothing to any total.
 */
internal fun linePrice(row: CartTableEntity) = row.productPrice.toDoubleOrNull() ?: 0.0

/**
 * Example: price "4.50" and quantity "3" give 13.5.
 */
internal fun lineTotal(row: CartTableEntity) = linePrice(row) * row.productQuantity.toInt()

internal fun cartSubtotal(rows: List<CartTableEntity>) = rows.sumOf { lineTotal(it) }

/**
 * Sold-individually rows allow 1. Managed stock allows the stored stock, or no limit when that is
 * not a number. Any other row has no limit.
 */
internal fun maxQuantity(row: CartTableEntity): Int = when {
    row.productSoldIndividually == "true" -> 1
    row.productManageStock == "true" -> row.stockQuantity.toIntOrNull() ?: Int.MAX_VALUE
    else -> Int.MAX_VALUE
}

/** The rows as the store's line items: product, variation, quantity and the price the cart shows. */
internal fun cartLineItems(rows: List<CartTableEntity>): JsonArray {
    val items = JsonArray()
    for (row in rows) {
        val item = JsonObject()
        item.addProperty("product_id", productIdOf(row))
        item.addProperty("variation_id", variationIdOf(row))
        // The quantity is sent as a number and the price as the stored text.
        item.addProperty("quantity", row.productQuantity.toInt())
        item.addProperty("price", row.productPrice)
        items.add(item)
    }
    return items
}

/**
 * A coupon with no product ids applies to every row. Otherwise a row matches by its parent product
 * id, so any variation of a listed product qualifies.
 */
private fun eligible(coupon: CouponResponseModel, row: CartTableEntity) =
    coupon.product_ids.isNullOrEmpty() || coupon.product_ids.any { it.toString() == productIdOf(row) }

/** Why the coupon can't be used on these rows, or null. */
internal fun couponProblem(coupon: CouponResponseModel, rows: List<CartTableEntity>): String? {
    // The minimum is compared with the whole cart's subtotal, not only the eligible rows. A
    // missing or unparsable minimum counts as 0.
    val min = coupon.minimum_amount?.toDoubleOrNull() ?: 0.0
    return when {
        cartSubtotal(rows) < min -> "The minimum spend for this coupon is ${formatPrice(min)}."
        rows.none { eligible(coupon, it) } -> "Sorry, this coupon is not applicable to selected products."
        else -> null
    }
}

/** The coupon's discount on the rows, each line's part rounded to the store's decimals and at most the line. */
internal fun couponDiscount(coupon: CouponResponseModel?, rows: List<CartTableEntity>): Double {
    if (coupon == null) return 0.0
    val amount = coupon.amount?.toDoubleOrNull() ?: 0.0
    // Rows with a zero total are left out. This also keeps eligibleTotal above zero whenever the
    // last branch divides by it.
    val lines = rows.filter { eligible(coupon, it) && lineTotal(it) > 0 }
    val eligibleTotal = lines.sumOf { lineTotal(it) }
    return lines.sumOf {
        // percent takes a share of each line, and fixed_product takes the amount once per unit.
        // Any other type spreads the amount over the eligible lines in proportion to their totals.
        // Example: 10 over lines of 30 and 10 gives 7.5 and 2.5.
        val d = when (coupon.discount_type) {
            "percent" -> lineTotal(it) * amount / 100
            "fixed_product" -> amount * it.productQuantity.toInt()
            else -> amount * lineTotal(it) / eligibleTotal
        }
        // Each line's part is capped at that line and rounded on its own, so the sum can differ
        // from rounding the total once. Example: 15 percent of 9.99 is 1.4985, which becomes 1.50
        // at 2 decimals.
        round(minOf(d, lineTotal(it)))
    }
}

/** A store setting from the cached settings. */
internal fun storeSettingResponse(id: String): SettingResponse? {
    // The cached settings JSON is parsed again on every call. With nothing cached, every setting
    // is absent.
    val json = NewSharedPreference.getInstance().getString("responseSettingData")
    if (json.isEmpty()) return null
    return Gson().fromJson(json, Array<SettingResponse>::class.java).firstOrNull { it.id == id }
}

/** A store setting's text value ("" when absent). */
internal fun storeSetting(id: String): String = storeSettingResponse(id)?.value as? String ?: ""

/**
 * Falls back to 2 decimals when the setting is missing or not a number.
 */
private fun decimals() = storeSetting("woocommerce_price_num_decimals").toIntOrNull() ?: 2

/**
 * Rounds half up to the store's decimal count, working from the double's exact binary value.
 */
private fun round(d: Double) = BigDecimal(d).setScale(decimals(), RoundingMode.HALF_UP).toDouble()

/** An amount with the store's decimals and currency sign where the store puts it. */
internal fun formatPrice(amount: Double): String = PagginProductAdapter.ProductViewHolder.formatPrice(
    amount.toString(), storeSetting("woocommerce_currency_pos"), storeSetting("woocommerce_price_num_decimals"))
