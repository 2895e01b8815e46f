/*
 * onCreate reads the cart rows from the Room database, seeds both address groups with the store's
 * default country, and starts three loads: countries, payment methods and checkout fields.
 * Shipping rates are requested only when the shipping button is pressed. Form fields are built at
 * runtime into inputs, keyed by field key such as "billing_first_name", and address, missingField
 * and placeOrder all read that map plus countryCodes. Picking a country or toggling
 * ship-to-different drops the chosen rate through clearShipping, so a rate quoted for another
 * address is not sent. showTotals recomputes the totals after each such change.
 */
package com.altatia.app176177.Mvvm.views.activity.Checkout

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider

import com.altatia.app176177.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.altatia.app176177.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.altatia.app176177.Mvvm.model.response.CustomCheckout.CheckoutField
import com.altatia.app176177.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.altatia.app176177.Mvvm.presenter.PaymentMethodsClick
import com.altatia.app176177.Mvvm.presenter.ShippingMethodsClick
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.serverMessage
import com.altatia.app176177.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import com.altatia.app176177.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.altatia.app176177.Mvvm.viewmodel.CustomerPaymentMethodsViewModel
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.altatia.app176177.Mvvm.views.fragment.appliedCoupon
import com.altatia.app176177.Mvvm.views.fragment.cartLineItems
import com.altatia.app176177.Mvvm.views.fragment.cartSubtotal
import com.altatia.app176177.Mvvm.views.fragment.couponDiscount
import com.altatia.app176177.Mvvm.views.fragment.formatPrice
import com.altatia.app176177.Mvvm.views.fragment.storeSetting
import com.altatia.app176177.Mvvm.views.fragment.storeSettingResponse
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.Utils.Helper

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Checkout with the store's own checkout fields (billing, shipping, additional); CustomerNormalCheckout
 * is the same screen with the standard fields. Countries come from the store, shipping rates for the
 * address and cart, then the payment method; the order is created (as a guest where the customer is not
 * signed in), the cart emptied, and a gateway that takes payment online opens its pay page.
 */
open class CustomerCustomCheckout : AppCompatActivity(), ShippingMethodsClick, PaymentMethodsClick {
    /**
     * Both adapters are built together when the country list arrives; until then adapter is null
     * and openCountryPicker does nothing.
     */
    var adapter: CustomerCustomCheckoutBillingAdapter? = null
    var shippingAdapter: CustomerCustomCheckoutShippingAdapter? = null

    /**
     * Cleared in onDestroy, which disposes any request still running, including those a subclass
     * adds.
     */
    protected val disposable = CompositeDisposable()
    /**
     * Cart rows read once in onCreate; totals, line items and the virtual-item check all use this
     * snapshot.
     */
    private val rows = ArrayList<CartTableEntity>()
    /**
     * Maps each field key to its EditText in the order the fields were added; keys prefixed
     * "billing_" or "shipping_" make up the addresses.
     */
    private val inputs = LinkedHashMap<String, EditText>()
    /**
     * Keys of required fields; missingField skips the country keys because their value lives in
     * countryCodes.
     */
    private val required = HashSet<String>()
    /**
     * Country code per group, "billing" or "shipping", kept apart from the name shown in the
     * country inputs.
     */
    private val countryCodes = HashMap<String, String>()
    /**
     * Countries in display order as returned by orderCountries; empty until the list arrives.
     */
    protected var countries: List<CustomerCountryDataResponse> = emptyList()
    /**
     * Tells the country list which group a tap writes to.
     */
    private var pickerGroup = "billing"
    /**
     * Key of the field whose options picker is open, so the returned value lands in the right
     * input.
     */
    private var optionsKey = ""
    /**
     * The chosen shipping rate; an empty id with cost 0 means none is chosen.
     */
    private var shippingId = ""
    private var shippingTitle = ""
    private var shippingCost = 0f
    /**
     * Empty until a payment button is tapped; placeOrder refuses to send without it.
     */
    private var paymentId = ""
    private var paymentTitle = ""
    /**
     * Set early in onCreate, before any field or button reads it.
     */
    private lateinit var font: Typeface
    private lateinit var shippingViewModel: CustomerApplicableShippingMethodViewModel

    /**
     * Registered while the activity is constructed, as the result API requires; a cancelled picker
     * leaves the input unchanged.
     */
    private val optionsPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) inputs[optionsKey]?.setText(it.data?.getStringExtra("value") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_checkout)
        // A null product list is read as an empty cart.
        rows.addAll(AppDataBase.getAppDatabase(this)!!.roomDao().getProducts() ?: emptyList())
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
        font = try {
            Typeface.createFromAsset(assets, "fonts/" + baseStyle?.header_font_name + ".ttf")
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
        // The default-country setting is read as "country" or "country:state". For "GB:ENG", "GB"
        // is used here and "ENG" in showFields; with no colon, the whole value is the country.
        val storeCountry = storeSetting("woocommerce_default_country").substringBefore(":")
        countryCodes["billing"] = storeCountry
        countryCodes["shipping"] = storeCountry
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }

        val shippingFields = findViewById<LinearLayout>(R.id.shippingFields)
        // Either toggle drops the chosen rate, since it was quoted for the previous address.
        findViewById<CheckBox>(R.id.shipToDifferent).setOnCheckedChangeListener { _, checked ->
            shippingFields.visibility = if (checked) View.VISIBLE else View.GONE
            clearShipping()
        }
        // Shipping is offered only when the store enables it and at least one row is not virtual.
        // An all-virtual cart hides the controls, and placeOrder then skips the rate check by
        // reading the button's visibility.
        val needsShipping = NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE) && rows.any { !it.virtual }
        if (!needsShipping) {
            for (id in listOf(R.id.shipToDifferent, R.id.shippingButton, R.id.shippingGroup)) findViewById<View>(id).visibility = View.GONE
        }

        val countryList = findViewById<ListView>(R.id.countryList)
        // The tapped name is mapped back to its code; if no country has that name, the code
        // becomes empty.
        countryList.setOnItemClickListener { parent, _, position, _ ->
            val name = parent.getItemAtPosition(position) as String
            countryCodes[pickerGroup] = countries.firstOrNull { it.name == name }?.code ?: ""
            inputs[pickerGroup + "_country"]?.setText(name)
            findViewById<View>(R.id.countryPicker).visibility = View.GONE
            clearShipping()
        }
        val countryViewModel = ViewModelProvider(this).get(CustomerCountryDataViewModel::class.java)
        // countries is reordered before both adapters are built, and each adapter gets its own
        // copy of the names.
        countryViewModel.countryResponse.observe(this) { list ->
            countries = orderCountries(list)
            // A country without a name shows its code; one with neither shows an empty row.
            val names = countries.map { it.name ?: it.code ?: "" }
            adapter = CustomerCustomCheckoutBillingAdapter(this, font, names.toMutableList())
            shippingAdapter = CustomerCustomCheckoutShippingAdapter(this, font, names.toMutableList())
            // Called here and in showFields because either the countries or the fields may arrive
            // first; the country inputs fill in once both exist.
            showCountryNames()
        }
        countryViewModel.fetchCountryData("countries")

        shippingViewModel = ViewModelProvider(this).get(CustomerApplicableShippingMethodViewModel::class.java)
        // Each reply rebuilds the buttons with none checked, so the user must tap one before
        // shippingId is set.
        shippingViewModel.shippingMethodResponse.observe(this) { methods ->
            findViewById<ProgressBar>(R.id.checkoutProgress).visibility = View.GONE
            val group = findViewById<RadioGroup>(R.id.shippingGroup)
            group.removeAllViews()
            for (m in methods) {
                val button = RadioButton(this)
                // The cost arrives as text: "4.50" shows as formatPrice(4.5), and a missing or
                // unparseable cost shows and counts as 0.
                button.text = m.method_title + "  " + formatPrice(m.cost?.toDoubleOrNull() ?: 0.0)
                button.typeface = font
                button.setOnClickListener { methodclick(m.id ?: "", m.method_id ?: "", m.cost?.toFloatOrNull() ?: 0f, m.method_title ?: "") }
                group.addView(button)
            }
            if (methods.isEmpty()) Toast.makeText(this, getString(R.string.no_shipping_methods), Toast.LENGTH_LONG).show()
        }
        // A failed rate request hides the spinner and shows a generic message; the rate cleared
        // before the request stays unset.
        shippingViewModel.error.observe(this) {
            findViewById<ProgressBar>(R.id.checkoutProgress).visibility = View.GONE
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }
        findViewById<Button>(R.id.shippingButton).setOnClickListener { fetchShipping() }

        val paymentViewModel = ViewModelProvider(this).get(CustomerPaymentMethodsViewModel::class.java)
        paymentViewModel.paymentOtionsResponse.observe(this) { methods ->
            val group = findViewById<RadioGroup>(R.id.paymentGroup)
            group.removeAllViews()
            for (m in methods) {
                val button = RadioButton(this)
                button.text = m.title
                button.typeface = font
                button.setOnClickListener { methodclick(m.id ?: "", m.title ?: "") }
                group.addView(button)
            }
        }
        // The gateway endpoint is read from preferences.
        paymentViewModel.getPaymentMethods(NewSharedPreference.getInstance().getString(Constants.getPaymentGateWayApi))

        findViewById<Button>(R.id.placeOrder).setOnClickListener { placeOrder() }
        // Fields load after all observers are attached; showTotals runs now with no rate, so the
        // totals show from the start.
        loadFields()
        showTotals()
        setUiColor()
    }

    override fun onDestroy() {
        // Disposes pending requests so their callbacks do not reach views of a destroyed activity.
        disposable.clear()
        super.onDestroy()
    }

    /** The store's checkout fields. */
    protected open fun loadFields() {
        // On failure, the server's message is shown when serverMessage finds one, otherwise a
        // generic one.
        disposable.add(AmsServices().getCheckoutFields(NewSharedPreference.getInstance().getString(Constants.getCheckOutFieldApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showFields(it) }, {
                Toast.makeText(this, serverMessage(it) ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }))
    }

    /** The store's country first, then the others. */
    protected open fun orderCountries(list: List<CustomerCountryDataResponse>): List<CustomerCountryDataResponse> {
        // The store's country code comes from countryCodes["billing"], seeded in onCreate; this
        // runs later, when the countries arrive.
        val setting = storeSettingResponse("woocommerce_default_country")
        val code = countryCodes["billing"] ?: ""
        val others = list.filter(CustomerCustomCheckoutCountryFilter(code))
        // The store's country goes first when it is in the list. The rest follow, filtered by
        // CustomerCustomCheckoutCountryFilter and, when the setting response exists, by
        // CustomerCustomCheckoutSettingFilter as well.
        return list.filter { it.code == code } + if (setting == null) others else others.filter(CustomerCustomCheckoutSettingFilter(setting))
    }

    protected fun showFields(fields: CustomerCheckoutFields) {
        // Added in group order, so inputs holds the billing keys before the shipping and
        // additional ones.
        for (f in fields.billing ?: emptyList()) addField(R.id.billingFields, f)
        for (f in fields.shipping ?: emptyList()) addField(R.id.shippingFields, f)
        for (f in fields.additional ?: emptyList()) addField(R.id.additionalFields, f)
        val prefs = NewSharedPreference.getInstance()
        // Prefilled from the stored profile; a key the store does not define is skipped by the
        // safe call.
        inputs["billing_first_name"]?.setText(prefs.getString(Constants.name))
        inputs["billing_last_name"]?.setText(prefs.getString(Constants.lname))
        inputs["billing_email"]?.setText(prefs.getString(Constants.email))
        // The state part of the default-country setting, or empty when it has no colon, written to
        // both state inputs.
        val storeState = storeSetting("woocommerce_default_country").substringAfter(":", "")
        inputs["billing_state"]?.setText(storeState)
        inputs["shipping_state"]?.setText(storeState)
        showCountryNames()
    }

    private fun addField(container: Int, field: CheckoutField) {
        // A field without a key gets no input and so can never be required.
        val key = field.key ?: return
        val input = EditText(this)
        // Required fields show " *" after the label, for example "Phone *".
        input.hint = field.label + if (field.required == true) " *" else ""
        input.typeface = font
        input.inputType = when (field.type) {
            "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "tel" -> InputType.TYPE_CLASS_PHONE
            "textarea" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            else -> InputType.TYPE_CLASS_TEXT
        }
        // Country fields cannot be typed into. The group is the key's text before the first
        // underscore, so "shipping_country" opens the shipping list.
        if (field.type == "country") {
            input.isFocusable = false
            input.setOnClickListener { openCountryPicker(key.substringBefore("_")) }
        } else if (!field.options.isNullOrEmpty()) {
            input.isFocusable = false
            input.setOnClickListener {
                optionsKey = key
                val bundle = Bundle()
                bundle.putString("title", field.label)
                bundle.putStringArrayList("options", ArrayList(field.options.values))
                // Only these two types allow several choices; any other option field closes on the
                // first tap.
                bundle.putBoolean("multiple", field.type == "multiselect" || field.type == "checkbox")
                optionsPicker.launch(Intent(this, CustomerAdditionalFieldsActivity::class.java).putExtra("extra", bundle))
            }
        }
        // A repeated key replaces the earlier input in the map, while both views are still added
        // to the layout.
        inputs[key] = input
        if (field.required == true) required.add(key)
        findViewById<LinearLayout>(container).addView(input)
    }

    private fun showCountryNames() {
        for (group in listOf("billing", "shipping")) {
            val code = countryCodes[group] ?: ""
            // Shows the name for the stored code, or the code itself while the list is missing or
            // the code is unknown.
            inputs[group + "_country"]?.setText(countries.firstOrNull { it.code == code }?.name ?: code)
        }
    }

    private fun openCountryPicker(group: String) {
        // Ignored until the countries have loaded.
        if (adapter == null) return
        pickerGroup = group
        val list = findViewById<ListView>(R.id.countryList)
        val search = findViewById<SearchView>(R.id.countrySearch)
        // Clears the search text before the listener for the chosen group is set.
        search.setQuery("", false)
        if (group == "shipping") {
            list.adapter = shippingAdapter
            search.setOnQueryTextListener(CustomerCustomCheckoutShippingSearchListener(this, list))
        } else {
            list.adapter = adapter
            search.setOnQueryTextListener(CustomerCustomCheckoutBillingSearchListener(this, list))
        }
        findViewById<View>(R.id.countryPicker).visibility = View.VISIBLE
    }

    /** The group's address as the store reads it; shipping is the billing address unless it differs. */
    private fun address(group: String): JsonObject {
        // With the box unchecked, shipping copies the billing inputs and billing country;
        // billing_city "Oslo" becomes the shipping city "Oslo".
        val from = if (group == "shipping" && !findViewById<CheckBox>(R.id.shipToDifferent).isChecked) "billing" else group
        val address = JsonObject()
        for ((key, input) in inputs) {
            // The group prefix is removed and the value trimmed, so "billing_postcode" is sent as
            // "postcode".
            if (key.startsWith(from + "_")) address.addProperty(key.removePrefix(from + "_"), input.text.toString().trim())
        }
        // Added after the loop so the code from countryCodes replaces the country name the loop
        // copied.
        address.addProperty("country", countryCodes[from] ?: "")
        return address
    }

    private fun missingField(): Boolean {
        val shippingDiffers = findViewById<CheckBox>(R.id.shipToDifferent).isChecked
        // Shipping keys count only when shipping differs, and country keys never count.
        // inputs[key] is always present because addField adds each required key together with its
        // input.
        return required.any { key ->
            (shippingDiffers || !key.startsWith("shipping_")) && !key.endsWith("_country") && inputs[key]!!.text.isNullOrBlank()
        }
    }

    private fun couponLines(): ArrayList<JsonObject> {
        val lines = ArrayList<JsonObject>()
        // At most one coupon line, taken from the applied coupon.
        appliedCoupon()?.let {
            val line = JsonObject()
            line.addProperty("code", it.code)
            lines.add(line)
        }
        return lines
    }

    private fun fetchShipping() {
        // Rates are requested only for a complete address.
        if (missingField()) {
            Toast.makeText(this, getString(R.string.fill_all_fields), Toast.LENGTH_SHORT).show()
            return
        }
        // Drops any previous rate and its cost from the totals before the new rates arrive.
        clearShipping()
        findViewById<ProgressBar>(R.id.checkoutProgress).visibility = View.VISIBLE
        // Free shipping is true only when the applied coupon says so; with no coupon, false is
        // sent.
        shippingViewModel.getShippingMethods(address("shipping"), appliedCoupon()?.free_shipping == true,
            NewSharedPreference.getInstance().getString(Constants.userId), couponLines(), cartLineItems(rows))
    }

    private fun clearShipping() {
        shippingId = ""
        shippingTitle = ""
        shippingCost = 0f
        findViewById<RadioGroup>(R.id.shippingGroup).removeAllViews()
        showTotals()
    }

    /**
     * Stores the tapped rate and refreshes the totals so its cost shows at once.
     */
    override fun methodclick(id: String, method_id: String, cost: Float, title: String) {
        shippingId = id
        shippingTitle = title
        shippingCost = cost
        showTotals()
    }

    /**
     * Stores the tapped payment method; the totals do not change.
     */
    override fun methodclick(id: String, title: String) {
        paymentId = id
        paymentTitle = title
    }

    /**
     * Stored as text; an empty or non-numeric value reads as 0.0.
     */
    private fun rewardDiscount() = NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).toDoubleOrNull() ?: 0.0

    private fun showTotals() {
        val subtotal = cartSubtotal(rows)
        // The discount is capped at the subtotal: subtotal 20.0 with coupon 15.0 and reward 10.0
        // gives discount 20.0, and the total is then just the shipping cost.
        val discount = minOf(subtotal, couponDiscount(appliedCoupon(), rows) + rewardDiscount())
        findViewById<TextView>(R.id.checkoutTotals).text = getString(R.string.checkout_totals, formatPrice(subtotal),
            formatPrice(discount), formatPrice(shippingCost.toDouble()), formatPrice(subtotal - discount + shippingCost))
    }

    private fun placeOrder() {
        // Reads the button's visibility, set once in onCreate, to tell whether a rate is required.
        val needsShipping = findViewById<View>(R.id.shippingButton).visibility == View.VISIBLE
        // Checks run in order, so only the first problem is reported.
        val message = when {
            missingField() -> R.string.fill_all_fields
            needsShipping && shippingId.isEmpty() -> R.string.choose_shipping_method
            paymentId.isEmpty() -> R.string.choose_payment_method
            else -> 0
        }
        if (message != 0) {
            Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
            return
        }
        val prefs = NewSharedPreference.getInstance()
        val order = JsonObject()
        order.add("billing", address("billing"))
        order.add("shipping", address("shipping"))
        order.add("line_items", cartLineItems(rows))
        val coupons = JsonArray()
        couponLines().forEach { coupons.add(it) }
        order.add("coupon_lines", coupons)
        // A shipping line is sent only when a rate was chosen; its total is the cost as text, so
        // 4.5f gives "4.5".
        if (shippingId.isNotEmpty()) {
            val line = JsonObject()
            line.addProperty("method_id", shippingId)
            line.addProperty("method_title", shippingTitle)
            line.addProperty("total", shippingCost.toString())
            val lines = JsonArray()
            lines.add(line)
            order.add("shipping_lines", lines)
        }
        // Reward points are sent as a negative fee, so a discount of 5.0 gives total "-5.0".
        if (rewardDiscount() > 0) {
            val fee = JsonObject()
            fee.addProperty("name", prefs.getString(Constants.rewardPointsToCalculate) + " points redeemed")
            fee.addProperty("total", (-rewardDiscount()).toString())
            val fees = JsonArray()
            fees.add(fee)
            order.add("fee_lines", fees)
        }
        order.addProperty("payment_method", paymentId)
        order.addProperty("payment_method_title", paymentTitle)
        // Reads the field keyed "order_comments" if the store defines one, else sends an empty
        // note.
        order.addProperty("customer_note", inputs["order_comments"]?.text?.toString() ?: "")
        order.addProperty("set_paid", false)
        // When the IS_GUEST preference is true, customer_id is added and the create-order endpoint
        // is used; otherwise the guest endpoint gets the order without a customer id.
        val signedIn = prefs.getBoolean(Constants.IS_GUEST)
        if (signedIn) order.addProperty("customer_id", prefs.getString(Constants.userId))
        val request = if (signedIn) AmsServices().getCreateOrder(prefs.getString(Constants.getCreateOrderApi), order)
        else AmsServices().getCreateGuestOrder(prefs.getString(Constants.getCreateGuestOrderApi), order)
        val progress = findViewById<ProgressBar>(R.id.checkoutProgress)
        progress.visibility = View.VISIBLE
        // Disabled while the request runs so a second tap cannot create a second order; only a
        // failure enables it again.
        findViewById<Button>(R.id.placeOrder).isEnabled = false
        disposable.add(request.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                progress.visibility = View.GONE
                // The button stays disabled on success because the screen moves on.
                orderPlaced(it)
            }, {
                progress.visibility = View.GONE
                findViewById<Button>(R.id.placeOrder).isEnabled = true
                Toast.makeText(this, serverMessage(it) ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }))
    }

    /** Empties the cart; a pending order goes on to its pay page, any other shows its result. */
    private fun orderPlaced(order: CustomerCreateOrderResponse) {
        val prefs = NewSharedPreference.getInstance()
        // Clears the cart, coupon and reward values before either outcome, so both start from an
        // empty cart.
        AppDataBase.getAppDatabase(this)!!.roomDao().deleteAll()
        prefs.removeCoupon()
        for (key in listOf(Constants.COUPON_SUM, Constants.rewardDiscountAmount, Constants.rewardPointsToCalculate)) prefs.putString(key, "")
        // Only a pending order goes to a pay page. Its URL is the server's payment_url or, if that
        // is absent, one built from the site URL, order id and key: id 812 with key "k" gives the
        // site URL plus "/checkout/order-pay/812/?pay_for_order=true&key=k".
        if (order.status == "pending") {
            val bundle = Bundle()
            bundle.putString("checkOutUrl", order.payment_url ?: (prefs.selectedNewStore!!.site_url +
                    "/checkout/order-pay/${order.id}/?pay_for_order=true&key=${order.order_key}"))
            // The payment method's title is passed as the slug.
            bundle.putString("slug", paymentTitle)
            bundle.putString("order_id", order.id.toString())
            bundle.putString("callingClass", "checkout")
            startActivity(Intent(this, CustomerPaymentWebviewActivity::class.java).putExtra("extra", bundle))
            finish()
            return
        }
        // The dialog cannot be cancelled, so the user leaves through its button, which returns to
        // the main screen and clears the activities above it.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.order_received, order.id.toString()))
            .setCancelable(false)
            .setPositiveButton(R.string.continue_shopping) { _, _ ->
                startActivity(Intent(this, NewMainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()
            }
            .show()
    }

    override fun onBackPressed() {
        val picker = findViewById<View>(R.id.countryPicker)
        // Back first closes an open country picker and only then leaves the screen.
        if (picker.visibility == View.VISIBLE) picker.visibility = View.GONE else super.onBackPressed()
    }

    private fun setUiColor() {
        // With no selected store, the layout's default colours are kept.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
        val headerColor = Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color))
        findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color)))
        findViewById<TextView>(R.id._tootlbarHeading).setTextColor(headerColor)
        // The back icon takes the header's secondary colour, like the heading.
        findViewById<ImageView>(R.id._imageBack).drawable.setTint(headerColor)
        for (id in listOf(R.id.shippingButton, R.id.placeOrder)) {
            findViewById<Button>(id).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_color)))
            findViewById<Button>(id).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_text_color)))
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color))
    }
}
