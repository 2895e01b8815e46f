package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerProductDetailsActivity : AppCompatActivity(),
    OpenVariationItem, VariationCondition {
    private var baseStyle: BaseStyle? = null

    private var showOutOfStockCOndition: Int? = null

    private fun _setUiColor() {
        // Every !! here throws NullPointerException when no store or theme is selected.
        baseStyle = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.base_style
        val window = window
        // Status bar colors only take effect with this flag set and translucent status cleared.
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(getBaseStyle()?.header_secondary_color))
        window.setTitleColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    getBaseStyle()?.header_primary_color
                )
            )
        )

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10.0f
        // Color.parseColor throws IllegalArgumentException if button_color is not a valid color
        // string.
        shape.setColor(Color.parseColor(baseStyle!!.button_color))
        val animation = AnimationUtils.loadAnimation(this, R.anim.add_to_cart_slide_up)
        findViewById<Button>(R.id._addToCartButton).startAnimation(animation)
        findViewById<Button>(R.id._addToCartButton).background = shape
        findViewById<Button>(R.id._addToCartButton).setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.button_text_color
                )
            )
        )

        findViewById<ImageView>(R.id._imageBack1).drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000")))
        findViewById<ImageView>(R.id.imageCartIcon1).drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000")))

        // Cart badge is shown only when enabled and the store's login/service settings allow it
        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!
                .product_settings!!.enable_cart_badge == 1
        ) {
            // When the web-view interface flag is 0, the badge is shown without checking any other
            // setting.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!
                    .theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
            ) {
                // The service-type range only matters when the login/signup module is disabled.
                // Otherwise the badge stays visible.
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!
                        .theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
                ) {
                    // service_type is compared as a string, so the order is lexicographic. For
                    // example, "10" and "20" both pass the checks ">= 1" and "<= 3", while "4"
                    // fails.
                    if (NewSharedPreference.getInstance()!!
                            .selectedNewStore!!.service_type.toString() >= "1"
                    ) {
                        if (NewSharedPreference.getInstance()!!
                                .selectedNewStore!!.service_type.toString() <= "3"
                        ) {
                            findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                            View.GONE
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                        View.VISIBLE
                }
            } else {
                findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                    View.VISIBLE
            }

        } else {
            findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility = View.GONE
        }

        try {
            // If the value is missing or not an integer, the exception is swallowed and
            // showOutOfStockCOndition keeps its earlier value, which is null on first run.
            showOutOfStockCOndition =
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_out_of_stock_bool.toString().toInt()
        } catch (e: Exception) {
        }
        findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setOnClickListener(View.OnClickListener { v ->
            val i = Intent(this@CustomerProductDetailsActivity, CustomerCartActivity::class.java)
            // The cart options go in a nested Bundle under the key "extra", not as top-level
            // extras.
            val b = Bundle()
            b.putString("iv_back", "yes")
            i.putExtra("extra", b)
            startActivity(i)
        })
        // If any setting is missing or any color fails to parse, the remaining badge colors are
        // skipped. Colors already applied stay as they are.
        try {
            findViewById<TextView>(R.id.offLabelnew).setTextColor(Color.parseColor(Helper.colorcodeverify(
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!
                    .product_settings!!.discount_badge_text_colour)))
            findViewById<TextView>(R.id.saleLabelnew).setTextColor(Color.parseColor(Helper.colorcodeverify(
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!
                    .product_settings!!.discount_badge_text_colour)))
            findViewById<ImageView>(R.id.image_backgroundnew).getDrawable()
                .setTint(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!
                        .product_settings!!.discount_badge_bg_colour)))
            findViewById<ImageView>(R.id.image_backgroundbordernew).getDrawable().setTint(
                Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!
                        .product_settings!!.discount_badge_text_colour)))

        } catch (e: Exception) {
        }

        try {
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.subscription_add_ons!!
                    .white_label_feature!!.status == 0
            ) {
                // A status of 0 means the white-label add-on is off, so the powered-by bar is
                // shown.
                findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.GONE
            }
        } catch (e: Exception) {
            // Missing add-on data is treated the same as an active white-label feature, so the
            // powered-by bar is hidden.
            findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.GONE
        }

    }

}
