package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import com.altatia.app176177.Mvvm.model.response.ProductResponse.Attributes
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.model.response.ProductResponse.default_attributes
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.VariationListNew
import com.altatia.app176177.R
import java.io.Serializable
import java.text.NumberFormat

class CustomerProductDetailsActivity : AppCompatActivity(), OpenVariationItem,
    VariationCondition {
    companion object {
        /**
         * Companion fields are shared by every instance of this activity and outlive any single
         * one while the process runs.
         */
        private var _storeId = ""
        private var _addtocart = ""
        private var _productName = ""
        private var _productCategory = ""
        private var _productImagesUrl = ""
        private var _url = ""
        private var _productPrice = ""
        private var _productId = ""
        private var _productReviewCount = ""
        private var _productRating = ""
        private var _categoryId = ""
        private var _productDescription = ""
        private var _productShortDescription = ""
        private var _typeofProduct = ""
        private var _tableQuantity = ""
        private var _tableQuantityPositon = ""
        private var _externalUrl = ""
        private var _externalCartText = ""

        private lateinit var viewProductRow: View
        private var _productSalePrice = ""
        private var _productRegularPrice = ""
        private var _productFixedSaleEndDate = ""
        private var _productSale = ""
        private var _productStockStatus = ""
        private var _productSaleStatus = ""
        private var _isProductInWIshList = 0
        private var _allCheckActive = false
        /**
         * This map is handed to the variation adapter, so the adapter's entries are held in shared
         * static state.
         */
        private var map: HashMap<Int, String> = HashMap()
        private var _VariationValue = ""
        private val _tagLayout1 = 0
        private var _productManageStock = ""
        private var _productManageStockQty = 0
        private var _order = 0

    }

    internal lateinit var viewProductRow1: View

    private lateinit var image: ArrayList<IntArray>

    var productResponseModel = ProductResonseModel()

    lateinit var settingResponse: List<SettingResponse>


    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel

    private var addVariationItem: OpenVariationItem? = null
    private var variationCondition: VariationCondition? = null

    private var currencyPostion = "left"

    private var _wooCommerceNotiFyStockFormat = ""

    private var _wooCommerceStockFormat = ""
    private var _showRelatedProduct: Int? = null
    private var _showAdditionalInfo: Int? = null
    private var priceDecimalDigit = "0"
    private var cuurencyPostionLeft = ""
    private var cuurencyPostionRight = ""
    private var cuurencyPostionLeftWithSpace = ""
    private var cuurencyPostionRightWithSpace = ""
    /**
     * The number instance uses the default locale, so grouping and decimal separators follow the
     * device settings.
     */
    private val numberFormat = NumberFormat.getNumberInstance()

    private fun setPrice(price: String) {
        try {
            settingResponse = ArrayList()
            val productSettings = NewSharedPreference.getInstance()
                .getString("responseSettingData")
            val list = Gson().fromJson(
                productSettings,
                Array<SettingResponse>::class.java
            ).toList()
            // If any link in this chain is null, the !! throws and the outer catch skips every
            // settings lookup below. Decimals, stock formats and currency position then keep their
            // previous values.
            _showRelatedProduct = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            _showAdditionalInfo = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_additional_information_bool!!
            settingResponse = list
            try {
                // The loop does not break, so if several entries share this id, the last one wins.
                // The same holds for the three lookups below.
                for (i in settingResponse.indices) {
                    if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                        priceDecimalDigit = settingResponse[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }
            try {
                for (i in list.indices) {
                    if (list[i].id == "woocommerce_stock_format") {
                        _wooCommerceStockFormat = list[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }
            try {
                for (i in list.indices) {
                    if (list[i].id == "woocommerce_notify_low_stock_amount") {
                        _wooCommerceNotiFyStockFormat = list[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse[i].value.toString()

                }
            }
        } catch (ex: Exception) {
        }

        try {
            // A priceDecimalDigit value that is not a number makes toInt throw, so prices fall
            // back to two fixed decimals. The default "0" gives whole numbers.
            numberFormat.minimumFractionDigits = priceDecimalDigit.toInt()
            numberFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (ex: Exception) {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }
        findViewById<TextView>(R.id._textPrice).text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        try {

            val amount = numberFormat.format(price.toDouble())
            // right_space gives the amount, a space, then the symbol. left_space gives the symbol,
            // a space, then the amount. Any other position value leaves all four strings empty.
            if (currencyPostion == "left") {
                cuurencyPostionLeft = Constants.currencySymbol + amount
            } else if (currencyPostion == "right") {
                cuurencyPostionRight = amount + Constants.currencySymbol

            } else if (currencyPostion == "right_space") {
                cuurencyPostionLeftWithSpace = amount + " " + Constants.currencySymbol

            } else if (currencyPostion == "left_space") {
                cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + amount

            }
            // At most one of the four strings is non-empty, so the concatenation is just the
            // chosen format.
            findViewById<TextView>(R.id._textPrice).text =
                cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
            Log.e("TestPrice", findViewById<TextView>(R.id._textPrice).text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setVariationAdapter(attribute: List<Attributes>?, default_attributes: List<default_attributes>?) {
        try {
            findViewById<RecyclerView>(R.id._recyclerVariation).visibility = View.VISIBLE
            // If either listener is null, !! throws and the catch swallows it. The list then stays
            // visible with no adapter.
            val adapter = CustomerVariationListAdapter(attribute, default_attributes, addVariationItem!!,this@CustomerProductDetailsActivity, map, variationCondition!!)
            findViewById<RecyclerView>(R.id._recyclerVariation).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id._recyclerVariation).adapter = adapter
        } catch (ex: Exception) {
        }

    }

    private fun addPropertyForAdditionalInfo(value: String, desc: String) {
        // A fresh row is inflated on each call, so every call adds its own row to the table.
        viewProductRow1 = LayoutInflater.from(this).inflate(R.layout.additional_info_data, null)
        LayoutInflater.from(this).inflate(R.layout.underline, null)
        // The comparison ignores case. Labels equal to NETWORK or MERCHANT add no row and change
        // no visibility.
        if (value.toUpperCase() != "NETWORK" && value.toUpperCase() != "MERCHANT") {
            val stockString1 = SpannableString("$value: ")
            stockString1.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    applicationContext, R.color.varientDescClr
                            )
                    ), 0, stockString1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewProductRow1.findViewById<TextView>(R.id.value).text = stockString1

            val stockString2 = SpannableString(desc)
            stockString2.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    applicationContext, R.color.varientDescClr
                            )
                    ), 0, stockString2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // A space is added after each comma, so "a,b" shows as "a, b". Html.fromHtml decodes
            // markup and entities, and toString keeps only the plain text.
            viewProductRow1.findViewById<TextView>(R.id.value).append(Html.fromHtml(" " + stockString2.toString().replace(",", ", "), Html.FROM_HTML_MODE_LEGACY).toString())

            findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.VISIBLE

            // A null setting counts as "show". Only a non-null value other than 1 hides the
            // section.
            if (_showAdditionalInfo != 1 && _showAdditionalInfo != null) {
                findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.GONE
                findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.GONE
            } else {

                // An empty label hides the table and its container even if earlier calls added
                // rows.
                if (value != "") {
                    findViewById<TextView>(R.id._textHeadingAdditionalInfo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textHeadingAdditionalInfo).setText(R.string.addTxt)

                    findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.VISIBLE

                    findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id._additionalInfoTable).addView(viewProductRow1)
                } else {
                    findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.GONE
                }
            }
        }

    }


    private lateinit var variationValueArray: ArrayList<String>
    private lateinit var variationHeadingArray: ArrayList<String>
    private lateinit var variationArrayValue: ArrayList<String>
    override fun valueAddVariation(
            string: String, any: Int, option: ArrayList<String>?, _defaultValue: String
    ) {
        try {
            // This starts empty. A product with no attributes replaces it with option itself, so
            // later adds go into the caller's list.
            var _alreadyAddedValue: ArrayList<String>? = ArrayList()
            try {
                val productSettings = NewSharedPreference.getInstance().getString("_productAttributeData")
                val list = Gson().fromJson(productSettings, Array<ProductResonseModel>::class.java).toList()

                for (j in list.indices) {
                    if (list[j].attributes!!.isEmpty()) {
                        _alreadyAddedValue = option
                    } else {

                        for (i in list[j].attributes!!.indices) {
                            if (list[j].attributes!!.isEmpty()) {
                                _alreadyAddedValue = option
                            } else {
                                // The same index any is read for every inner iteration. The
                                // contains check keeps each option value in the list once. If any
                                // is out of range for a product, the list falls back to option.
                                if (_alreadyAddedValue!!.contains(list[j].attributes!![any].option.toString())) {
                                    Log.e("No Applicable", "Not")
                                } else {
                                    _alreadyAddedValue.add(list[j].attributes!![any].option.toString())
                                }
                            }

                            Log.e("ReviewMatch", _alreadyAddedValue.toString())

                        }
                    }

                }

            } catch (ex: Exception) {
                _alreadyAddedValue = option
            }


            Log.e("option", option.toString())
            val intent = Intent(this, VariationListNew::class.java)
            // The cast lets a null list be passed. An ArrayList is already Serializable.
            intent.putExtra("option", _alreadyAddedValue as Serializable?)
            Log.e("optioon", _alreadyAddedValue.toString())
            intent.putExtra("_variationPosition", any.toString())
            intent.putExtra("_defaultValue", _defaultValue.toString())
            intent.putExtra("_heading", string.toString())
            startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onResume() {
        super.onResume()
        try {
            // _VariationValue lives in the companion, so a value chosen on another screen triggers
            // this reload on return.
            if (_VariationValue != "") {
                val productSettings = NewSharedPreference.getInstance().getString("_productDetailsData")
                productResponseModel = Gson().fromJson<ProductResonseModel>(productSettings, ProductResonseModel::class.java)
                // If these lateinit lists are not yet initialised, clear throws. The outer catch
                // then also skips getDataFromCart.
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
                    if (productResponseModel.type.toString() == "variable") {
                        setVariationAdapter(productResponseModel.attributes, productResponseModel.default_attributes)

                    }
                } catch (ex: Exception) {
                }
                Log.e("variationArrayValue", variationArrayValue.toString())
                Log.e("map", _VariationValue)
                val productSettings1 = NewSharedPreference.getInstance().getString("_productAttributeData")
                val list = Gson().fromJson(productSettings1, Array<ProductResonseModel>::class.java).toList()

                // _displayProductData runs once for each attribute whose option matches. With
                // several matches it runs several times, in list order.
                for (i in list.indices) {
                    for (a in list[i].attributes!!.indices) {
                        if (list[i].attributes?.get(a)!!.option.equals(_VariationValue)) {
                            _displayProductData(list[i])
                        } else {
                            Log.e("Change", "Not Change Anything")

                        }
                    }
                }
            }
            // This runs on every resume, but only when no earlier step in this try has thrown.
            getDataFromCart()
        } catch (e: Exception) {
        }

    }


    /**
     * Each call starts a new load and registers more observers. They are tied to this activity's
     * lifecycle and are removed on destroy.
     */
    private fun observeProductList(_productId: String) {
        viewModelProductDetails._productVariationListDetailsLoadData(_productId)
        // ViewModel LiveData onChanges
        viewModelProductDetails._attributesResponseViewModel.observe(this, Observer<List<ProductResonseModel>> {

        })

        viewModelProductDetails.defaultLoadError.observe(this, Observer<Boolean> {
            if (it != null) {
                if (it) {

                } else {

                }
            }
        })

        viewModelProductDetails.loading.observe(this, Observer<Boolean> {
            if (it != null) {
                if (it) {

                } else {

                }
            }
        })

        viewModelProductDetails._attributesResponseViewModel.observe(this, Observer { products ->
            Log.e("Response##", "Set")
        })

    }

}
