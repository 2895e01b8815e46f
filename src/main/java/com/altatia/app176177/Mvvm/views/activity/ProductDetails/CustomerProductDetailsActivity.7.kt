package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.graphics.Paint
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper
import java.text.NumberFormat

class CustomerProductDetailsActivity : AppCompatActivity(),OpenVariationItem,VariationCondition {

    private var _productName: String? = null
    private var _productShortDescription: String? = null
    private var _mainDescription: String? = null
    private var _skuCode: String? = null
    private var currencyPostion: String? = "left"
    private val numberFormat = NumberFormat.getNumberInstance()
    private var first_: String? = null
    private fun _displayRegularPrice(_onSale : String?, _regularPrice : String?, _productAmsPrice : String?, _productSalePricePrivew : String?,_taxStatus : String) {
        try {
            if (_onSale.toString() != "false" && _onSale != null) {
                findViewById<TextView>(R.id._textRegularPrice).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textRegularPrice).paintFlags =
                    findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                findViewById<TextView>(R.id._textRegularPrice).visibility = View.GONE
            }
            if (_taxStatus == "incl") {
                if (_regularPrice.toString() == null || _regularPrice.toString().isEmpty()) {

                } else {
                    if (currencyPostion == "left") {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(_regularPrice.toString().toDouble())
                    } else if (currencyPostion == "right") {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(_regularPrice.toString().toDouble()) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(_regularPrice.toString().toDouble()) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + " " + numberFormat.format(_regularPrice.toString().toDouble())
                    } else {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(_regularPrice.toString().toDouble())
                    }
                }
            } else if (_taxStatus == "excl") {
                if (_regularPrice.toString().isNullOrBlank()) {

                } else {
                    val price = _productAmsPrice.toString().toDouble() * _productAmsPrice.toString().toDouble() / _productSalePricePrivew.toString().toDouble()
                    if (currencyPostion == "left") {
                        findViewById<TextView>(R.id._textRegularPrice).text =  Constants.currencySymbol + numberFormat.format(price)
                    } else if (currencyPostion == "right") {
                        findViewById<TextView>(R.id._textRegularPrice).text =   numberFormat.format(price) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        findViewById<TextView>(R.id._textRegularPrice).text =   numberFormat.format(price) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + " " + numberFormat.format(price)
                    } else {
                        findViewById<TextView>(R.id._textRegularPrice).text =  Constants.currencySymbol + numberFormat.format(price)
                    }
                }
            } else {
                if (_regularPrice.toString() == null || _regularPrice.toString().isEmpty()) {
                } else {
                    if (currencyPostion == "left") {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(_regularPrice.toString().toDouble())
                    } else if (currencyPostion == "right") {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(_regularPrice.toString().toDouble()) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(_regularPrice.toString().toDouble()) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + " " + numberFormat.format(_regularPrice.toString().toDouble())
                    } else {
                        findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(_regularPrice.toString().toDouble())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        _displayValue()
    }



    private fun _displayValue() {
        try {
            if (_skuCode == "") {
                findViewById<TextView>(R.id._textSkuCode).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id._textSkuCode).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textSkuCode).setText("SKU: " + _skuCode)
            }
        } catch (e: Exception) {
            findViewById<TextView>(R.id._textSkuCode).visibility = View.GONE
        }




        _productName = Html.fromHtml(_productName,Html.FROM_HTML_MODE_LEGACY).toString()

        _productShortDescription = _productShortDescription
        findViewById<TextView>(R.id._textProductName).text = _productName

        if (_productShortDescription.isNullOrBlank()) {
            findViewById<WebView>(R.id._webViewShortDescription).visibility = View.GONE

        } else {
            setUpShortDescriptionWebViewData()
        }
        if (_mainDescription.isNullOrBlank()) {
            findViewById<View>(R.id._viewMainDescription).visibility = View.GONE
            findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE

            findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            setUpMainDescriptionWebViewData()
        } else {
            findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE
            findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            findViewById<TextView>(R.id._textMainDescription).text =getString(R.string.description)
            setUpMainDescriptionWebViewData()
        }
        getDataFromCart()
    }

    private fun setUpMainDescriptionWebViewData() {
        val settings = findViewById<WebView>(R.id._webViewLongDescription).settings
        settings.javaScriptEnabled = true
        findViewById<WebView>(R.id._webViewLongDescription).settings.textSize =
            WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay
            .getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels / 3
        Log.e("screen width ", (width - 10).toString())
        var descrtiption = Helper.getPixelsForDp(resources, 9)
        if (_mainDescription.isNullOrBlank()) {
            findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            findViewById<WebView>(R.id._webViewLongDescription).visibility = View.GONE
            findViewById<View>(R.id._viewMainDescription).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            findViewById<WebView>(R.id._webViewLongDescription).visibility = View.VISIBLE
            findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE
        }
        if (first_!! == "ar" || first_ == "fa" || first_ == "iw") {
            // Neutralise links by renaming href attributes
            val mainDescription = _mainDescription!!.replace(("href").toRegex(), "h")
            // Drop bracketed shortcodes
            var tempDescription = Regex("\\[[^\\]]+\\]").replace(mainDescription, "");
            val descriptionHtml =
                "<html dir=\"rtl\" lang=\"\"><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                        ".wp-video-shortcode video{width:" + (width - 10) + "px !important;}" +
                        "a{text-decoration:none !important;color: #192f6b;} " + "video{width:" + (width - 10) + "px !important;}" + "td{max-width: 100% !important; height:auto;}" +
                        "table{max-width: 100% !important; height:auto;}" + "tbody{max-width: 100% !important; height:auto; }" +
                        "img{max-width:100% !important;height:auto}" +
                        "image{width:100% !important;height:auto}" +
                        "object{max-width:100%;height:auto}" +
                        "iframe{width:100% !important;}" +
                        "object{max-width: 100% !important;height:auto;}" +
                        "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + descrtiption + "px !important;}" + "ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body>" +
                        tempDescription + "</body></html>"

            findViewById<WebView>(R.id._webViewLongDescription).loadDataWithBaseURL(
                null,
                descriptionHtml,
                "text/html",
                "UTF-8",
                null
            );
        } else {
            val mainDescription = _mainDescription!!.replace(("href").toRegex(), "h")
            var tempDescription = Regex("\\[[^\\]]+\\]").replace(mainDescription, "");
            val descriptionHtml =
                "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                        ".wp-video-shortcode video{width:" + (width - 10) + "px !important;}" +
                        "a{text-decoration:none !important;color: #192f6b;} " +
                        "video{width:" + (width - 10) + "px !important;}" +
                        "td{max-width: 100% !important; height:auto;}" +
                        "table{max-width: 100% !important; height:auto;}" +
                        "tbody{max-width: 100% !important; height:auto; }" +
                        "img{max-width:100% !important;height:auto}" +
                        "image{width:100% !important;height:auto}" +
                        "object{max-width:100%;height:auto}" +
                        "iframe{width:100% !important;}" +
                        "object{max-width: 100% !important;height:auto;}" +
                        "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + descrtiption + "px !important;}" +
                        "ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body>" +
                        tempDescription + "</body></html>"

            findViewById<WebView>(R.id._webViewLongDescription).loadDataWithBaseURL(
                null,
                descriptionHtml,
                "text/html",
                "UTF-8",
                null
            );
        }
    }

    private fun setUpShortDescriptionWebViewData() {
        findViewById<WebView>(R.id._webViewShortDescription).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id._webViewShortDescription).settings.textSize =
            WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay
            .getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels / 3
        Log.e("screen width ", (width - 10).toString())
        var descrtiption = Helper.getPixelsForDp(resources, 9)
        var strshort = _productShortDescription
        for(result in returnsubstring(strshort!!))
        {
            strshort = strshort!!.replace(result!!, "")
        }
        if (first_!! == "ar" || first_ == "fa" || first_ == "iw") {
            // Neutralise links by renaming href attributes
            val shortDescription = _productShortDescription!!.replace(("href").toRegex(), "h")
            // Drop bracketed shortcodes
            var tempDescription = Regex("\\[[^\\]]+\\]").replace(shortDescription, "");
            val descriptionHtml =
                "<html dir=\"rtl\" lang=\"\"><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                        ".wp-video-shortcode video{width:" + (width - 10) + "px !important;}" +
                        "a{text-decoration:none !important;color: #192f6b;} " + "video{width:" + (width - 10) + "px !important;}" + "td{max-width: 100% !important; height:auto;}" +
                        "table{max-width: 100% !important; height:auto;}" + "tbody{max-width: 100% !important; height:auto; }" +
                        "img{max-width:100% !important;height:auto}" +
                        "image{width:100% !important;height:auto}" +
                        "object{max-width:100%;height:auto}" +
                        "iframe{width:100% !important;}" +
                        "object{max-width: 100% !important;height:auto;}" +
                        "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + descrtiption + "px !important;}" + "ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body>" +
                        tempDescription.trim() + "</body></html>"

            findViewById<WebView>(R.id._webViewShortDescription).loadDataWithBaseURL(
                null,
                descriptionHtml,
                "text/html",
                "UTF-8",
                null
            );

        } else {
            val shortDescription = _productShortDescription!!.replace(("href").toRegex(), "h")
            var tempDescription = Regex("\\[[^\\]]+\\]").replace(shortDescription, "");

            val descriptionHtml =
                "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                       ".wp-video-shortcode video{width:" + (width - 10) + "px !important;}" +
                        "a{text-decoration:none !important;color: #192f6b;} " + "video{width:" + (width - 10) + "px !important;}" + "td{max-width: 100% !important; height:auto;}" +
                        "table{max-width: 100% !important; height:auto;}" + "tbody{max-width: 100% !important; height:auto; }" +
                        "img{max-width:100% !important;height:auto}" +
                        "image{width:100% !important;height:auto}" +
                        "object{max-width:100%;height:auto}" +
                        "iframe{width:100% !important;}" +
                        "object{max-width: 100% !important;height:auto;}" +
                        "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + descrtiption + "px !important;}" + "ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body>" +
                        tempDescription.trim() + "</body></html>"
            findViewById<WebView>(R.id._webViewShortDescription).loadDataWithBaseURL(
                null,
                descriptionHtml,
                "text/html",
                "UTF-8",
                null
            );
        }
    }
}
