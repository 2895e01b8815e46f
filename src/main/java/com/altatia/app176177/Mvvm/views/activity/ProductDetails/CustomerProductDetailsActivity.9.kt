package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.ProductResponse.Attributes
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper
import java.text.NumberFormat
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Product details screen. Product fields are kept as strings so the display code can compare them
 * with fixed text such as "true", "instock" or "outofstock". _productType, _productManageStock,
 * _productCount and _taxStatus are not set by _displayProductData and must hold values before it
 * runs.
 */
class CustomerProductDetailsActivity : AppCompatActivity(), OpenVariationItem, VariationCondition {
    private var baseStyle: BaseStyle? = null
    private var _productOnsale: String? = null
    private var _productCategory: String? = null
    private var _productId: String? = null
    private var _productIdForSave: String? = null

    private var _productSoldIndividualy: String? = null
    private var _productStock: String? = null
    /**
     * Holds 10000 when the response has no usable stock_quantity, so it is never null after a
     * display.
     */
    private var _productStockQuantity: Int? = null
    private var _productCount: String? = null
    private var _productManageStock: String? = null
    private var _productDefault: String? = null
    private var _productSaleprice: String? = null
    private var _productStatus: String? = null
    private var _productImage: String? = null
    private var _productBackOrder: String? = null
    private var _productPurchase: String? = null
    private var _productRewards: String? = null
    private var _productParentId: String? = null
    private var _productExternalUrl: String? = null
    private var _virtual: String? = null
    private var _productType: String? = null
    private var _variationId: String? = null
    private var _productPrice: String? = null
    private var _taxStatus: String? = null
    private var _pointsAndReward: Boolean = false
    /**
     * first and second form the points ratio: points = price ÷ (second ÷ first). With first "1"
     * and second "10", a price of 50 earns 5 points. Both must parse as numbers or the reward
     * block is skipped.
     */
    private var first: String? = null
    private var second: String? = null
    /**
     * Only the exact value "floor" rounds points down; any other value, null included, rounds up.
     */
    private var wcRewardPointRounding: String? = null
    private var wcRewardEarnPointMessage: String? = null
    private var _amsDiscountPercentage: String? = null
    private var _amsPriceDisplay: String? = null

    /**
     * Recognised values are "left", "right", "left_space" and "right_space"; anything else is
     * shown like "left".
     */
    var currencyPostion: String = "left"

    /**
     * Low-stock threshold as text. It must parse as an Int for the "Only N Left" message; the
     * empty default fails that parse, which leaves the plain in-stock text.
     */
    var _wooCommerceNotiFyStockFormat: String = ""

    /**
     * "no_amount" shows only the in-stock text. "low_amount" adds the count only at or below the
     * threshold. Any other value, the empty default included, puts the count before the in-stock
     * text.
     */
    var _wooCommerceStockFormat: String = ""
    /**
     * Parsed on every display; text that is not an integer falls back to 2 decimal places.
     */
    var priceDecimalDigit: String = "0"


    /**
     * Uses the device's default locale, so grouping and decimal separators follow it. Its digit
     * limits are reset at the start of each _displayProductData call.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    private var _regularPrice: String = ""

    // Fills the product screen from a product response: reward points, prices, stock status,
    // the add-to-cart button and the additional information table.
    private fun _displayProductData(it: ProductResonseModel) {
        try {
            // Minimum and maximum are set equal so every price shows exactly that many decimals.
            // With "2", 12.5 prints as "12.50" and 3 prints as "3.00".
            numberFormat.minimumFractionDigits = priceDecimalDigit.toInt()

            numberFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }

        try {
            // Any exception in this block, such as a null or non-numeric first, second or message,
            // is swallowed and leaves the reward text as it was.
            if (_pointsAndReward == true) {

                findViewById<RelativeLayout>(R.id._relativeReward).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textRewardPoint).visibility = View.VISIBLE

                // Without meta data the points come from the price. With meta data, a
                // "_wc_points_earned" entry wins, and the price is used only when that key is
                // absent.
                if (it.meta_data.isNullOrEmpty()) {
                    // Float divided by Double yields a Double. A price of 49 with a ratio of 10
                    // gives 4.9, which floor makes 4.0 and ceil makes 5.0.
                    val reward =
                        it.price!!.toString().toFloat() / (second!!.toDouble() / first!!.toDouble())

                    val roundedReward: String
                    if (wcRewardPointRounding.equals("floor")) {
                        roundedReward = floor(reward).toString()
                    } else {
                        roundedReward = ceil(reward).toString()
                    }

                    // Holds the rounded text, such as "5.0", not the raw quotient.
                    _productRewards = roundedReward

                    // Fills the {points} and {points_label} placeholders with green bold HTML. For
                    // whole-number results the trailing ".0" is stripped, so "5.0" shows as "5".
                    var str = wcRewardEarnPointMessage!!.replace(
                        "{points}",
                        "<font color=\"#58D16C\"><b>" + roundedReward.replace(
                            ".0",
                            ""
                        ) + "</b> </font>"
                    ).replace(
                        "{points_label}",
                        "<font color=\"#58D16C\"><b>" + "points" + "</b></font>"
                    )
                    findViewById<TextView>(R.id._textRewardPoint).text = str
                    // The parsed HTML replaces the raw string set on the line above, so the styled
                    // text is what shows.
                    findViewById<TextView>(R.id._textRewardPoint).text = Html.fromHtml(str)

                } else {
                    var stringReward = ""
                    var rewardCondition = false
                    // Scans every entry, and if the key appears more than once the last value
                    // wins. A null entry or key throws at !! and ends the reward block.
                    for (i in it.meta_data!!.indices) {
                        if (it.meta_data!![i]!!.key!!.toString().equals("_wc_points_earned")) {
                            stringReward = it.meta_data!![i]!!.value.toString()
                            rewardCondition = true

                        }
                    }

                    if (rewardCondition == true) {
                        // The stored points value goes through the same ratio and rounding as a
                        // price would.
                        val reward =
                            ((stringReward.toFloat()) / (second!!.toDouble() / first!!.toDouble()))
                        val roundedReward: String
                        if (wcRewardPointRounding.equals("floor")) {
                            roundedReward = floor(reward).toString()
                        } else {
                            roundedReward = ceil(reward).toString()
                        }

                        // Holds the unrounded quotient, such as 4.9, while the message shows the
                        // rounded figure.
                        _productRewards = reward.toString()

                        var str = wcRewardEarnPointMessage!!.replace(
                            "{points}",
                            "<font color=\"#58D16C\"><b>" + roundedReward.replace(
                                ".0",
                                ""
                            ) + "</b> </font>"
                        ).replace(
                            "{points_label}",
                            "<font color=\"#58D16C\"><b>" + "points" + "</b></font>"
                        )

                        findViewById<TextView>(R.id._textRewardPoint).text = str
                        findViewById<TextView>(R.id._textRewardPoint).text = Html.fromHtml(str)
                    } else {
                        // When the key is absent, the price is used, as in the no-meta-data case.
                        val reward =
                            (it.price!!.toString()
                                .toFloat() / (second!!.toDouble() / first!!.toDouble()))
                        val roundedReward: String
                        if (wcRewardPointRounding.equals("floor")) {
                            roundedReward = floor(reward).toString()
                        } else {
                            roundedReward = ceil(reward).toString()
                        }

                        _productRewards = reward.toString()

                        var str = wcRewardEarnPointMessage!!.replace(
                            "{points}",
                            "<font color=\"#58D16C\"><b>" + roundedReward.replace(
                                ".0",
                                ""
                            ) + "</b> </font>"
                        ).replace(
                            "{points_label}",
                            "<font color=\"#58D16C\"><b>" + "points" + "</b></font>"
                        )
                        findViewById<TextView>(R.id._textRewardPoint).text = str
                        findViewById<TextView>(R.id._textRewardPoint).text = Html.fromHtml(str)
                    }
                }

            } else {
                findViewById<RelativeLayout>(R.id._relativeReward).visibility = View.GONE
                findViewById<TextView>(R.id._textRewardPoint).visibility = View.GONE
            }
        } catch (e: Exception) {

        }
        // Any exception from here on jumps to the catch at the end and skips every later step.
        // Fields already assigned keep their new values, and _displayValue() and
        // _addRecentViewProduct() still run.
        try {
            // The product id also seeds the id to save and the variation id, so all three start
            // equal.
            _productId = it.id.toString()
            _productIdForSave = it.id.toString()
            _variationId = it.id.toString()
            _productStatus = it.status.toString()
            _productCategory = it.categories.toString()

            // toString() on a null parent_id gives "null", which is not blank, so only an empty or
            // whitespace value becomes "".
            if (it.parent_id.toString().isBlank()) {
                _productParentId = ""
            } else {
                _productParentId = it.parent_id.toString()
            }
            _productDefault = it.default_attributes.toString()
            _productStock = it.stock_status.toString()
            _productPrice = it.price.toString()
            _productBackOrder = it.backorders.toString()
            _productPurchase = it.purchasable.toString()
            try {
                // The text "null" marks a missing external URL, both for a blank value and when
                // reading it throws.
                if (it.external_url.toString().isBlank()) {
                    _productExternalUrl = "null"

                } else {
                    _productExternalUrl = it.external_url.toString()
                }
            } catch (e: Exception) {
                _productExternalUrl = "null"

            }
            try {
                if (it.virtual.toString().isBlank()) {
                    _virtual = "false"
                } else {
                    _virtual = it.virtual.toString()
                }
            } catch (e: Exception) {
                _virtual = "false"
            }
            try {
                if (it.sale_price.toString().isBlank()) {
                    _productSaleprice = "0"
                } else {
                    _productSaleprice = it.sale_price.toString()
                }

            } catch (e: Exception) {
                _productSaleprice = "0"
            }
            try {
                if (it.regular_price.toString().isBlank()) {
                    _regularPrice = "0"
                } else {
                    _regularPrice = it.regular_price.toString()
                }

            } catch (e: Exception) {
                _regularPrice = "0"
            }
            try {
                if (it.ams_product_discount_percentage.toString().isBlank()) {
                    _amsDiscountPercentage = "0"
                } else {
                    _amsDiscountPercentage = it.ams_product_discount_percentage.toString()
                }

            } catch (e: Exception) {
                _amsDiscountPercentage = "0"
            }
            try {
                if (it.ams_price_to_display!!.toString().isBlank()) {
                    _amsPriceDisplay = "0"
                } else {
                    _amsPriceDisplay = it.ams_price_to_display.toString()
                }

            } catch (e: Exception) {
                _amsPriceDisplay = "0"
            }
            try {
                // A null status throws at !! and the catch turns it into "". The same shape below
                // turns a null on_sale into "false", a null stock_quantity into 10000 and a null
                // sold_individually into "false".
                if (it.status!!.equals(null)) {
                    _productStatus = ""
                } else {
                    _productStatus = it.status.toString()
                }
            } catch (e: Exception) {
                _productStatus = ""
            }
            try {
                if (it.on_sale!!.equals(null)) {
                    _productOnsale = "false"
                } else {
                    _productOnsale = it.on_sale.toString()
                }
            } catch (e: Exception) {
                _productOnsale = "false"
            }
            try {
                // The first gallery image is preferred. An empty or missing list, or a blank first
                // src, falls back to image.src. If image is also null, the catch throws and the
                // outer catch ends the display here.
                if (it.images!![0].src.isNullOrBlank()) {
                    _productImage = it.image!!.src.toString()
                } else {
                    _productImage = it.images!![0].src.toString()
                }
            } catch (e: Exception) {
                _productImage = it.image!!.src.toString()
            }
            try {
                if (it.stock_quantity!!.equals(null)) {
                    _productStockQuantity = 10000
                } else {
                    // A quantity that is not a whole-number string, such as "5.0", fails toInt()
                    // and also becomes 10000.
                    _productStockQuantity = it.stock_quantity.toString().toInt()
                }
            } catch (e: Exception) {
                _productStockQuantity = 10000
            }
            try {

                if (it.sold_individually!!.equals(null)) {
                    _productSoldIndividualy = "false"
                } else {
                    _productSoldIndividualy = it.sold_individually.toString()
                }
            } catch (e: Exception) {
                _productSoldIndividualy = "false"
            }
            try {

                // When the setting is 1, both branches hide saleLabelRelatenew, and a failed
                // lookup hides it too. Only a setting other than 1 leaves it untouched.
                if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge == 1) {
                    if (_productOnsale.equals("true")) {
                        findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
                    } else {
                        findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
            }

            // Errors while showing the discount label are ignored.
            try {
                // _productType is read but not assigned in this method. "simple" products show the
                // percentage only when show_discount_percentage_bool is 1; other types always try
                // to show it.
                if (_productType.equals("simple")) {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool == 1) {
                        try {
                            if (_amsDiscountPercentage.toString().isNotEmpty()) {
                                // Discount = 100 − sale ÷ regular × 100, truncated by toInt().
                                // Sale 75 on regular 100 gives "25%"; sale 66.5 gives "33%". A
                                // price that is not a number throws, and the catch shows the plain
                                // "%" label.
                                var sellingPrice = ((100 - (_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100).toInt().toString().replace(".0", ""))
                                findViewById<TextView>(R.id.saleLabelnew).text = "" + sellingPrice.replace(".0", "") +"%"
                                findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.offLabelnew).text = "%"
                                findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                            }

                        }catch (e:java.lang.Exception){
                            findViewById<TextView>(R.id.offLabelnew).text = "%"
                            findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                        }
                    }else {
                        findViewById<TextView>(R.id.offLabelnew).text = "%"
                        findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }
                } else {

                    // The plain "%" label is set first so it stays if the calculation below
                    // throws.
                    findViewById<TextView>(R.id.offLabelnew).text = "%"
                    findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    try {
                        var sellingPrice = ((100 - (_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100).toInt().toString().replace(".0", ""))
                        findViewById<TextView>(R.id.saleLabelnew).text = "" + sellingPrice.replace(".0", "") +"%"
                        findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE

                    }catch (e:java.lang.Exception){
                        findViewById<TextView>(R.id.offLabelnew).text = "%"
                        findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
            }

            // Several blocks configure the button in turn, and the last matching one wins. The
            // order is external, "publish", purchasable and stock, backorders, managed stock, out
            // of stock, external again, and finally the login setting, which alone decides
            // visibility.
            if (_productType.equals("external")) {
                if (_productExternalUrl.isNullOrBlank()) {
                    findViewById<Button>(R.id._addToCartButton).visibility = View.GONE
                    findViewById<Button>(R.id._addToCartButton).text = it.button_text.toString()
                    findViewById<Button>(R.id._addToCartButton).isClickable = false
                    findViewById<Button>(R.id._addToCartButton).isEnabled = false

                    if (it.button_text!!.equals("")) {
                        findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }

                    // parseColor throws on a null baseStyle or an invalid button_color, which ends
                    // the display at the outer catch.
                    val background = GradientDrawable()
                    background.shape = GradientDrawable.RECTANGLE
                    background.cornerRadius = 10F
                    background.setColor(
                        Color.parseColor(this.baseStyle!!.button_color))

                    val slideUpAnimation: Animation = AnimationUtils.loadAnimation(
                        this,
                        R.anim.add_to_cart_slide_up
                    )

                    findViewById<Button>(R.id._addToCartButton).startAnimation(slideUpAnimation)
                    findViewById<Button>(R.id._addToCartButton).background = background

                    findViewById<Button>(R.id._addToCartButton).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                this.baseStyle?.button_text_color
                            )
                        )
                    )
                } else {
                    findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                    findViewById<Button>(R.id._addToCartButton).text = it.button_text.toString()
                    findViewById<Button>(R.id._addToCartButton).isClickable = true
                    findViewById<Button>(R.id._addToCartButton).isEnabled = true
                    val background = GradientDrawable()
                    background.shape = GradientDrawable.RECTANGLE
                    background.cornerRadius = 10F
                    background.setColor(
                        Color.parseColor(this.baseStyle!!.button_color))

                    if (it.button_text!!.equals("")) {
                        findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }

                    val slideUpAnimation: Animation = AnimationUtils.loadAnimation(
                        this,
                        R.anim.add_to_cart_slide_up
                    )

                    findViewById<Button>(R.id._addToCartButton).startAnimation(slideUpAnimation)
                    findViewById<Button>(R.id._addToCartButton).background = background

                    findViewById<Button>(R.id._addToCartButton).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                this.baseStyle?.button_text_color
                            )
                        )
                    )
                }
            }
            // A "publish" status disables the button with product_not_unavailable; the purchasable
            // and backorder blocks below can re-enable it.
            if (_productStatus.equals("publish")) {
                findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                findViewById<Button>(R.id._addToCartButton).text = getString(R.string.product_not_unavailable)
                findViewById<Button>(R.id._addToCartButton).isClickable = false
                findViewById<Button>(R.id._addToCartButton).isEnabled = false

                //------add to cart button custom colour------//
                val background = GradientDrawable()
                background.shape = GradientDrawable.RECTANGLE
                background.cornerRadius = 10F
                background.setColor(
                    Color.parseColor(this.baseStyle!!.button_color))

                val slideUpAnimation: Animation = AnimationUtils.loadAnimation(
                    this,
                    R.anim.add_to_cart_slide_up
                )

                findViewById<Button>(R.id._addToCartButton).startAnimation(slideUpAnimation)
                findViewById<Button>(R.id._addToCartButton).background = background

                findViewById<Button>(R.id._addToCartButton).setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            this.baseStyle?.button_text_color
                        )
                    )
                )
            }
            // purchasable is turned into text, so a null value becomes "null" and this block is
            // skipped rather than throwing.
            if (_productPurchase!!.equals("true")) {
                if (_productStock.equals("instock")) {
                    // An empty price disables the button, while a price of 0 or any other number
                    // enables it. A price that is not a number, such as the text "null", throws in
                    // the comparison below and ends the display at the outer catch.
                    if (_productPrice.equals("")) {
                        findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                        findViewById<Button>(R.id._addToCartButton).text = getString(R.string.product_not_unavailable)
                        findViewById<Button>(R.id._addToCartButton).isClickable = false
                        findViewById<Button>(R.id._addToCartButton).isEnabled = false

                        //------add to cart button custom colour------//
                        val background = GradientDrawable()
                        background.shape = GradientDrawable.RECTANGLE
                        background.cornerRadius = 10F
                        background.setColor(
                            Color.parseColor(this.baseStyle!!.button_color))

                        val slideUpAnimation: Animation = AnimationUtils.loadAnimation(
                            this,
                            R.anim.add_to_cart_slide_up
                        )

                        findViewById<Button>(R.id._addToCartButton).startAnimation(slideUpAnimation)
                        findViewById<Button>(R.id._addToCartButton).background = background

                        findViewById<Button>(R.id._addToCartButton).setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    this.baseStyle?.button_text_color
                                )
                            )
                        )
                    } else if (_productPrice?.toFloat() == 0.0f) {
                        findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                        findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                        findViewById<Button>(R.id._addToCartButton).isClickable = true
                        findViewById<Button>(R.id._addToCartButton).isEnabled = true


                        //------add to cart button custom colour------//
                        val background = GradientDrawable()
                        background.shape = GradientDrawable.RECTANGLE
                        background.cornerRadius = 10F
                        background.setColor(
                            Color.parseColor(this.baseStyle!!.button_color))

                        val slideUpAnimation: Animation = AnimationUtils.loadAnimation(
                            this,
                            R.anim.add_to_cart_slide_up
                        )

                        findViewById<Button>(R.id._addToCartButton).startAnimation(slideUpAnimation)
                        findViewById<Button>(R.id._addToCartButton).background = background

                        findViewById<Button>(R.id._addToCartButton).setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    this.baseStyle?.button_text_color
                                )
                            )
                        )

                    } else {
                        findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                        findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                        findViewById<Button>(R.id._addToCartButton).isClickable = true
                        findViewById<Button>(R.id._addToCartButton).isEnabled = true

                        //------add to cart button custom colour------//
                        val background = GradientDrawable()
                        background.shape = GradientDrawable.RECTANGLE
                        background.cornerRadius = 10F
                        background.setColor(
                            Color.parseColor(this.baseStyle!!.button_color))

                        val slideUpAnimation: Animation = AnimationUtils.loadAnimation(
                            this,
                            R.anim.add_to_cart_slide_up
                        )

                        findViewById<Button>(R.id._addToCartButton).startAnimation(slideUpAnimation)
                        findViewById<Button>(R.id._addToCartButton).background = background

                        findViewById<Button>(R.id._addToCartButton).setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    this.baseStyle?.button_text_color
                                )
                            )

                        )
                    }
                } else {
                    // Only "outofstock" changes the button here; other statuses leave it as set
                    // above.
                    if (_productStock.equals("outofstock")) {
                        findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                        findViewById<Button>(R.id._addToCartButton).text = getString(R.string.outOfStock)
                        findViewById<Button>(R.id._addToCartButton).isClickable = false
                        findViewById<Button>(R.id._addToCartButton).isEnabled = false
                    }
                }
            }
            // "notify" re-enables the button and shows the back-order status on a green card.
            // "yes" and "no" re-enable it and hide the card.
            if (_productBackOrder.equals("notify")) {
                findViewById<Button>(R.id._addToCartButton).isClickable = true
                findViewById<Button>(R.id._addToCartButton).isEnabled = true
                findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                findViewById<TextView>(R.id._stockStatus).setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.callClr1
                    )
                )
                findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))
            } else if (_productBackOrder.equals("yes")) {
                findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                findViewById<Button>(R.id._addToCartButton).isClickable = true
                findViewById<Button>(R.id._addToCartButton).isEnabled = true
                findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
            } else if (_productBackOrder.equals("no")) {
                findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                findViewById<Button>(R.id._addToCartButton).isClickable = true
                findViewById<Button>(R.id._addToCartButton).isEnabled = true
                findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
            }
            // _productManageStock is not assigned in this method; a null value throws at !! and
            // ends the display at the outer catch.
            if (_productManageStock!!.equals("true")) {
                findViewById<Button>(R.id._addToCartButton).isClickable = true
                findViewById<Button>(R.id._addToCartButton).isEnabled = true
                findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                try {
                    // A value of 1, or no value anywhere along the settings chain, shows the stock
                    // card; any other value leaves it as it was.
                    if (NewSharedPreference.instance.getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.instance.getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                        findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE

                        // Back-order states are checked before stock status, so "notify" shows the
                        // back-order text even when out of stock, and "yes" hides the card.
                        if (_productBackOrder == "notify") {
                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.callClr1)
                            )

                        } else if (_productBackOrder == "yes") {

                            findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE

                        } else if (_productStock == "outofstock") {

                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.red)
                            )
                        } else {

                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.callClr1)
                            )

                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                            Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                            // The count is stored as text and may end in ".0", which is stripped
                            // before parsing, so "3.0" with threshold "5" shows "Only 3 Left".
                            // Above the threshold, the in-stock text set just before stays.
                            if (_wooCommerceStockFormat.toString() == "no_amount") {
                                findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                findViewById<TextView>(R.id._stockStatus).setTextColor(
                                    resources.getColor(R.color.callClr1)
                                )

                            } else if (_wooCommerceStockFormat.toString() == "low_amount") {

                                // A count or threshold that does not parse as an Int throws, and
                                // the catch leaves the in-stock text already set.
                                if (_productCount.toString().replace(".0","").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {

                                    findViewById<TextView>(R.id._stockStatus).text =
                                        "Only " + _productCount.toString().replace(".0","") + " Left"
                                    findViewById<TextView>(R.id._stockStatus).setTextColor(
                                        resources.getColor(R.color.callClr1)
                                    )
                                }
                            } else if (_wooCommerceStockFormat.toString() != "low_amount" && _wooCommerceStockFormat.toString() != "no_amount") {
                                // Any other format puts the count before the in-stock text, for
                                // example "12 " followed by the in_stock string.
                                findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                findViewById<TextView>(R.id._stockStatus).setTextColor(
                                    resources.getColor(R.color.callClr1)
                                )
                            }

                        }

                    }
                } catch (e: Exception) {

                }
            }
            // Repeats the status logic above and also sets visibility: managed stock shows the
            // card and text, and unmanaged stock hides both.
            if (_productManageStock!!.equals("true")) {
                findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.instance.getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.instance.getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                        findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE

                        if (_productBackOrder == "notify") {

                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.callClr1)
                            )

                        } else if (_productBackOrder == "yes") {

                            findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE

                        } else if (_productStock == "outofstock") {

                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.red)
                            )
                        } else {

                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.callClr1)
                            )
                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                            Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                            if (_wooCommerceStockFormat.toString() == "no_amount") {

                                findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                findViewById<TextView>(R.id._stockStatus).setTextColor(
                                    resources.getColor(R.color.callClr1)
                                )

                            } else if (_wooCommerceStockFormat.toString() == "low_amount") {

                                if (_productCount.toString().replace(".0","").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {

                                    findViewById<TextView>(R.id._stockStatus).text =
                                        "Only " + _productCount.toString().replace(".0","") + " Left"
                                    findViewById<TextView>(R.id._stockStatus).setTextColor(
                                        resources.getColor(R.color.callClr1)
                                    )
                                }
                            } else if (_wooCommerceStockFormat.toString() != "low_amount" && _wooCommerceStockFormat.toString() != "no_amount") {
                                findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                findViewById<TextView>(R.id._stockStatus).setTextColor(
                                    resources.getColor(R.color.callClr1)
                                )
                            }
                        }
                    }
                } catch (e: Exception) {

                }

            } else {
                findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                findViewById<TextView>(R.id._stockStatus).visibility = View.GONE
            }
            // Out of stock overrides everything above: red text on the stockred card, and a
            // disabled button. The button gets a flat background colour that replaces the rounded
            // drawable.
            if (_productStock.equals("outofstock")) {
                findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                findViewById<TextView>(R.id._stockStatus).setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.red
                    )
                )
                findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                findViewById<Button>(R.id._addToCartButton).setBackgroundColor(resources.getColor(R.color.callClr1))
                findViewById<Button>(R.id._addToCartButton).text = getString(R.string.out_of_stock)
                findViewById<Button>(R.id._addToCartButton).isClickable = false
                findViewById<Button>(R.id._addToCartButton).isEnabled = false
            } else if (_productManageStock!!.equals("true")
                && !_productStock.equals("outofstock")
            ) {

                // Managed, in-stock products get the plain in-stock text here, which replaces any
                // low-stock or back-order text chosen above.
                findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                findViewById<TextView>(R.id._stockStatus).setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.callClr1
                    )
                )
                findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))
            }
            // External products skip the stock handling below and only get their button text. An
            // empty button_text shows "Buy Product", and a null one throws at !! and ends the
            // display.
            if (_productType.equals("external")) {
                if (_productExternalUrl.isNullOrBlank()) {
                    findViewById<Button>(R.id._addToCartButton).visibility = View.GONE
                    findViewById<Button>(R.id._addToCartButton).text = it.button_text.toString()
                    findViewById<Button>(R.id._addToCartButton).isClickable = false
                    findViewById<Button>(R.id._addToCartButton).isEnabled = false

                    if (it.button_text!!.equals("")) {
                        findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }
                } else {
                    findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                    findViewById<Button>(R.id._addToCartButton).text = it.button_text.toString()
                    findViewById<Button>(R.id._addToCartButton).isClickable = true
                    findViewById<Button>(R.id._addToCartButton).isEnabled = true

                    if (it.button_text!!.equals("")) {
                        findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }
                }

            } else if (_productStock.equals("outofstock")) {
                findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                findViewById<TextView>(R.id._stockStatus).setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.red
                    )
                )

                findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                findViewById<Button>(R.id._addToCartButton).setBackgroundColor(resources.getColor(R.color.callClr1))
                findViewById<Button>(R.id._addToCartButton).text = getString(R.string.out_of_stock)
                findViewById<Button>(R.id._addToCartButton).isClickable = false
                findViewById<Button>(R.id._addToCartButton).isEnabled = false

            } else if (_productManageStock!!.equals("true")
                && !_productStock.equals("outofstock")
            ) {

                findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.instance.getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.instance.getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                        findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE

                        if (_productBackOrder == "notify") {

                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.callClr1)
                            )

                        } else if (_productBackOrder == "yes") {

                            findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE

                        } else if (_productStock == "outofstock") {

                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.red)
                            )
                        } else {

                            findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                            findViewById<TextView>(R.id._stockStatus).setTextColor(
                                resources.getColor(R.color.callClr1)
                            )

                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                            Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                            if (_wooCommerceStockFormat.toString() == "no_amount") {
                                findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                findViewById<TextView>(R.id._stockStatus).setTextColor(
                                    resources.getColor(R.color.callClr1)
                                )

                            } else if (_wooCommerceStockFormat.toString() == "low_amount") {

                                if (_productCount.toString().replace(".0","").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {

                                    findViewById<TextView>(R.id._stockStatus).text =
                                        "Only " + _productCount.toString().replace(".0","") + " Left"
                                    findViewById<TextView>(R.id._stockStatus).setTextColor(
                                        resources.getColor(R.color.callClr1)
                                    )
                                }
                            } else if (_wooCommerceStockFormat.toString() != "low_amount" && _wooCommerceStockFormat.toString() != "no_amount") {
                                findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                findViewById<TextView>(R.id._stockStatus).setTextColor(
                                    resources.getColor(R.color.callClr1)
                                )
                            }
                        }

                    }
                } catch (e: Exception) {

                }

                // This in-stock text runs after the try and replaces whatever text and colour the
                // try chose. Only the card visibility set there remains, for example GONE for
                // back-order "yes".
                findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                findViewById<TextView>(R.id._stockStatus).setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.callClr1
                    )
                )
                findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))
            }

            try {
                // A value of 1 hides the button. Any other value, a missing one or a failed lookup
                // shows it, overriding every earlier visibility choice, including the external
                // GONE.
                val disableLoginSignup = NewSharedPreference.instance.getSelectedNewStore()?.theme?.app_settings?.general_settings?.disable_login_signup_module?.toInt()
                if (disableLoginSignup == 1) {
                    findViewById<Button>(R.id._addToCartButton).visibility = View.GONE
                    Log.e(
                        "checkLoginEnable",
                        disableLoginSignup.toString()
                    )

                } else {
                    findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE

                }

            } catch (e: Exception) {
                findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE

            }
            // it.attributes must be non-null; a null list throws and skips the additional
            // information table and the prices.
            val variations = ArrayList<Attributes>()
            for (variation in it.attributes!!) {
                if (variation.variation == true) {
                    variations.add(variation)
                }
            }

            // ---- additional information table ----
            findViewById<LinearLayout>(R.id._additionalInfoTable).removeAllViews()
            Log.e("default_attributes", it.default_attributes.toString())
            Log.e("attribute", it.attributes.toString())

            // This loop reads productResponseModel, not the it parameter. Only attributes whose
            // visible is true are listed, and a null visible throws at !!. Options are joined with
            // commas and no spaces, so ["S", "M"] gives "S,M"; null options give an empty value.
            for (i in productResponseModel.attributes!!.indices) {
                if (productResponseModel.attributes!![i].visible!!.equals(true)) {
                    addPropertyForAdditionalInfo(
                        productResponseModel.attributes!![i].name!!,
                        if (productResponseModel.attributes!![i].options == null) {
                            ""
                        } else {
                            TextUtils.join(",", productResponseModel.attributes!![i].options!!)
                        }
                    )
                }
            }
            // ---- additional information table ----


            try {
                // The display price is ams_price_to_display, then sale_price, then price.
                // toString() on null gives "null", which is not blank, so a null
                // ams_price_to_display is passed on as "null".
                if (it.ams_price_to_display.toString().isBlank() == false) {
                    setPrice(it.ams_price_to_display.toString())
                } else if (it.sale_price.toString().isBlank() == false) {
                    setPrice(it.sale_price.toString())
                } else {
                    setPrice(it.price.toString())
                }
            } catch (e: Exception) {
                // If setPrice throws, it is called again with sale_price; a second failure ends
                // the display at the outer catch.
                setPrice(it.sale_price.toString())
            }


            try {
                // A null on_sale throws at !!, so the regular price text below is not set either.
                // The strike-through flag is OR-ed in, so repeated calls keep it set.
                if (it.on_sale!!.equals(false) || it.on_sale == null) {
                    findViewById<TextView>(R.id._textRegularPrice).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id._textRegularPrice).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textRegularPrice).paintFlags = findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                // _taxStatus is not assigned in this method, and only "incl" and "excl" set the
                // regular price text. With symbol "€", 2 digits and an English locale, 1234.5
                // shows as "€1,234.50" for left, "1,234.50€" for right, "1,234.50 €" for
                // right_space and "€ 1,234.50" for left_space.
                if (_taxStatus.equals("incl")){
                    if (it.regular_price.toString().isNotEmpty()){
                        if (currencyPostion == "left"){
                            // A regular_price that is not a number, including the text "null",
                            // throws here and leaves the old text.
                            findViewById<TextView>(R.id._textRegularPrice).text =Constants.currencySymbol + numberFormat.format(it.regular_price.toString().toDouble() ?: "0".toDouble())
                        }else if(currencyPostion == "right"){
                            findViewById<TextView>(R.id._textRegularPrice).text =numberFormat.format(it.regular_price.toString().toDouble() ?: "0".toDouble()) + Constants.currencySymbol
                        }else if(currencyPostion == "right_space"){
                            findViewById<TextView>(R.id._textRegularPrice).text =numberFormat.format(it.regular_price.toString().toDouble() ?: "0".toDouble()) + " " + Constants.currencySymbol
                        }else if(currencyPostion == "left_space"){
                            findViewById<TextView>(R.id._textRegularPrice).text =Constants.currencySymbol + " " + numberFormat.format(it.regular_price.toString().toDouble() ?: "0".toDouble())
                        }else{
                            findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + numberFormat.format(it.regular_price.toString().toDouble() ?: "0".toDouble())
                        }
                    }
                }else if(_taxStatus.equals("excl")){
                    if (it.regular_price.toString().isBlank() == false) {
                        // The regular price is scaled by the ratio of displayed price to sale
                        // price, so regular 100, ams_price_to_display 110 and sale 80 give 137.5.
                        // A null operand throws at !! and leaves the old text.
                        val tax = ((it.regular_price!!.toString().toDouble() * it.ams_price_to_display!!.toString().toDouble()) / it.sale_price.toString().toDouble())

                        if (currencyPostion == "left"){
                            findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + numberFormat.format(tax)
                        }else if(currencyPostion == "right"){
                            findViewById<TextView>(R.id._textRegularPrice).text = numberFormat.format(tax) + Constants.currencySymbol
                        }else if(currencyPostion == "right_space"){
                            findViewById<TextView>(R.id._textRegularPrice).text = numberFormat.format(tax) + " " + Constants.currencySymbol
                        }else if(currencyPostion == "left_space"){
                            findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + " " + numberFormat.format(tax)
                        }else{
                            findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + numberFormat.format(tax)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs even when a step above failed, since both outer catches swallow the error.
        _displayValue()
        _addRecentViewProduct(it)
    }

 }
