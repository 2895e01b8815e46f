package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.Rewards.RewardRedeem
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

// This file shows part 5 of 11 of the CustomerProductDetailsActivity class. This part handles the
// cart redirection and add-to-cart dialog, reads the saved settings and reward data, and shows or
// hides the review and related product sections. Members declared in other parts that it uses:
//   var settingResponse: List<SettingResponse>
//   private fun observeLoadRelatedProductData(_relatedProductId: String)
//   private fun observeLoadReviewsLoadData(page: String, perPage: String, productId: String)
class CustomerProductDetailsActivity : AppCompatActivity(), OpenVariationItem, VariationCondition {
    private var _productId: String? = null
    private var wcRewardPointRounding: String? = null
    /**
     * Default used when the store settings carry no woocommerce_price_num_decimals.
     */
    private var priceDecimalDigit = "0"
    private var _taxStatus: String? = null
    private var _pointsAndReward = false
    private var maxPointsDiscount: String? = null
    private var minPointsDiscount: String? = null
    private var productMaxDiscount: String? = null
    private var redeemPointsRedemption: String? = null
    private var rewardRatio: String? = null
    private var first: String? = null
    private var second: String? = null
    private var wcRewardEarnPointMessage: String? = null
    private var _showRelatedProduct: Int? = null
    private var _relatedProductId: String? = null
    private var _textRelatedProduct: TextView? = null
    private var _productReviewsOnOff: String? = null
    /**
     * "1" means reviews have not been requested yet; _checkCondition changes it to "2" once they
     * are.
     */
    private var _productReviewsOnOffApi = "1"
    private var _ratingDisplay: String? = null
    /**
     * Default used when the store settings carry no woocommerce_currency_pos.
     */
    private var currencyPostion = "left"
    private var _moveToDialogOrCart: Boolean? = null
    private var baseStyle: BaseStyle? = null
    private fun _cartRedirectionFunction() {
        // Decides what follows a successful add: open the cart directly or offer a bottom sheet.
        // The flag must already be set by _checkCondition from
        // woocommerce_cart_redirect_after_add; if that setting is absent or not "yes"/"no", the
        // flag stays null and the !! throws here.
        if (_moveToDialogOrCart!!) {
            val intent = Intent(this, CustomerCartActivity::class.java)
            val _bundle = Bundle()
            _bundle.putString("iv_back", "yes")
            intent.putExtra("extra", _bundle)
            startActivity(intent)
            finish()
        } else {
            val bottomSheetDialog = BottomSheetDialog(this)
            bottomSheetDialog.setContentView(R.layout.bottom_dialog)
            val ivCross = bottomSheetDialog.findViewById<ImageView>(R.id.iv_cross)
            val relate_skip = bottomSheetDialog.findViewById<RelativeLayout>(R.id._relateSkip)
            val txt_Go_cart = bottomSheetDialog.findViewById<Button>(R.id.snackGoToCart)
            val cartMessage = bottomSheetDialog.findViewById<TextView>(R.id.cartMessage)
            cartMessage!!.setText(R.string.productAdded)
            txt_Go_cart!!.setText(R.string.view_cart)

            // Bottom Go To Button UI
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 10f
            shape.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            txt_Go_cart.background = shape
            txt_Go_cart.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            txt_Go_cart.setOnClickListener {
                val intent = Intent(this@CustomerProductDetailsActivity, CustomerCartActivity::class.java)
                val _bundle = Bundle()
                _bundle.putString("iv_back", "yes")
                intent.putExtra("extra", _bundle)
                startActivity(intent)
                finish()
            }
            ivCross!!.setOnClickListener {
                overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
                bottomSheetDialog.dismiss()
            }
            relate_skip!!.setOnClickListener {
                overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
                bottomSheetDialog.dismiss()
            }
            // Sets the transition before the sheet is shown, matching the animation used when it
            // is dismissed.
            overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
            bottomSheetDialog.show()
        }
    }

    /**
     * Reads the stored settings and reward data, then shows or hides the review and
     * related-product views. Each stage catches its own errors, so a failure leaves that stage's
     * fields at their previous or default values and the later stages still run.
     */
    private fun _checkCondition() {
        //Related product condition implementation
        try {
            // Reset to an empty list first so that, if reading or parsing the stored settings
            // fails, the lookups below find nothing and keep their defaults.
            settingResponse = ArrayList()
            val settingRespo: String = NewSharedPreference.getInstance().getString("responseSettingData")
            val settingList = Gson().fromJson(settingRespo, Array<SettingResponse>::class.java).toList()
            // This runs before settingResponse is assigned, so a null anywhere in this store-theme
            // chain leaves settingResponse empty even when the settings JSON parsed.
            _showRelatedProduct = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            settingResponse = settingList
        } catch (e: Exception) {
            // 0 makes the related-products section hide further down.
            _showRelatedProduct = 0
        }

        //Reward point Condition Implementation
        try {
            val redeemRespo: String = NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel")
            val response: RewardRedeem = Gson().fromJson(redeemRespo, RewardRedeem::class.java)
            redeemPointsRedemption = response.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = response.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = response.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = response.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = response.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio = response.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = response.wc_points_rewards_single_product_message.toString()
            // The earn ratio is stored as "a:b", so "1:10" gives first = "1" and second = "10". A
            // value without ":" makes splitRatio[1] throw. The outer catch then skips the plugin
            // check, but the fields assigned above keep their new values.
            val splitRatio = rewardRatio!!.split(":").toTypedArray()
            first = splitRatio[0]
            second = splitRatio[1]
            Log.e("redeemPointsRedemption", redeemPointsRedemption.toString())
            try {
                // Sets the flag only on a name match and never clears it on a miss, so it stays at
                // its prior value when the plugin is not listed.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.active_plugins.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.active_plugins[i].name == "WooCommerce Points and Rewards") {
                        _pointsAndReward = true
                    }
                }
            } catch (e: Exception) {
                _pointsAndReward = false
            }
        } catch (e: Exception) {
        }

        //Setting Responce based Condition Implementation
        try {
            // Each lookup keeps the last matching entry if an id appears more than once.
            for (z in settingResponse.indices) {
                if (settingResponse[z].id.equals("woocommerce_enable_reviews")) {
                    _productReviewsOnOff = settingResponse[z].value.toString()
                    Log.e("ReviewOnOFf", _productReviewsOnOff.toString())
                }
            }
        } catch (e: Exception) {
            Log.e("woocommerce_enable_reviews", e.toString())
        }
        try {
            for (z in settingResponse.indices) {
                if (settingResponse[z].id.equals("woocommerce_enable_review_rating")) {
                    _ratingDisplay = settingResponse[z].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (z in settingResponse.indices) {
                if (settingResponse[z].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[z].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (z in settingResponse.indices) {
                if (settingResponse[z].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = settingResponse[z].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        // These two loops sit outside any try. settingResponse is always assigned at the top, so
        // they at worst run over an empty list.
        for (z in settingResponse.indices) {
            if (settingResponse[z].id == "woocommerce_tax_display_shop") {
                _taxStatus = settingResponse[z].value.toString()
                Log.e("taxStatusShop", _taxStatus.toString())
            }
        }
        for (z in settingResponse.indices) {
            if (settingResponse[z].id == "woocommerce_cart_redirect_after_add") {

                // Any value other than "yes" or "no" leaves _moveToDialogOrCart unchanged,
                // possibly still null.
                if (settingResponse[z].value == "yes") {
                    _moveToDialogOrCart = true
                    Log.e("_moveToDialogOrCart", "True")
                } else if (settingResponse[z].value == "no") {
                    _moveToDialogOrCart = false
                    Log.e("_moveToDialogOrCart", "No")
                }
            }
        }
        try {
            // equals on a nullable String returns false for null, so a missing review setting
            // takes the hide branch.
            if (_productReviewsOnOff.equals("yes")) {
                findViewById<View>(R.id._viewReviewsroduct).visibility = View.VISIBLE
                findViewById<RatingBar>(R.id._productRatingStar).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textRatingCoount).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.VISIBLE
                // Moving the marker from "1" to "2" makes the first page of reviews, three per
                // page, load only once per activity instance, whichever branch runs first.
                if (_productReviewsOnOffApi.equals("1")) {
                    _productReviewsOnOffApi = "2"
                    observeLoadReviewsLoadData("1", "3", _productId!!)
                }
            } else {
                findViewById<View>(R.id._viewReviewsroduct).visibility = View.GONE
                findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.GONE
                findViewById<RatingBar>(R.id._productRatingStar).visibility = View.GONE
                findViewById<TextView>(R.id._textRatingCoount).visibility = View.GONE
                findViewById<RelativeLayout>(R.id._relativeStar).visibility = View.GONE
            }
            // This runs even when reviews are off, so the first page is still requested in that
            // case.
            if (_productReviewsOnOffApi.equals("1")) {
                _productReviewsOnOffApi = "2"
                observeLoadReviewsLoadData("1", "3", _productId!!)
            }
            if (_productReviewsOnOff.equals("yes")) {
                if (_ratingDisplay.equals("yes")) {
                    findViewById<RatingBar>(R.id._productRatingStar).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textRatingCoount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textAvrageRating).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id._productReviews).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_writeReview).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textReviews).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id._relativeRatingSection).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id._relativeRatingSectionheader).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.VISIBLE
                } else {
                    // Ratings are off: align the "see all" links to the start and hide the rating views
                    val layextSeeAllReviews = findViewById<TextView>(R.id._textSeeAllReviews).layoutParams
                    // The cast throws if the parent is not a RelativeLayout. The outer catch then
                    // leaves the remaining visibility changes in this block unapplied.
                    val rpextSeeAllReviews = layextSeeAllReviews as RelativeLayout.LayoutParams
                    val leyAllReviewsForDetails = findViewById<TextView>(R.id._textSeeAllReviewsForDetails).layoutParams
                    val rpSeeAllReviewsForDetails = leyAllReviewsForDetails as RelativeLayout.LayoutParams
                    rpextSeeAllReviews.addRule(RelativeLayout.ALIGN_PARENT_START)
                    rpSeeAllReviewsForDetails.addRule(RelativeLayout.ALIGN_PARENT_START)
                    findViewById<RatingBar>(R.id._productRatingStar).visibility = View.GONE
                    findViewById<TextView>(R.id._textRatingCoount).visibility = View.GONE
                    findViewById<TextView>(R.id._textAvrageRating).visibility = View.GONE
                    findViewById<RatingBar>(R.id.userRating).visibility = View.GONE
                    findViewById<RecyclerView>(R.id._productReviews).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_writeReview).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textReviews).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id._relativeRatingSection).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id._relativeRatingSectionheader).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }

        //Related Product Condition Implementation
        try {
            // Only the value 1 shows the section. Any other value, including the 0 set on a read
            // failure, hides it.
            if (_showRelatedProduct!! == 1) {
                findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility = View.VISIBLE
                _textRelatedProduct = findViewById(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                findViewById<View>(R.id._viewRelatedProduct).visibility = View.VISIBLE
                _textRelatedProduct!!.setText(R.string.realateTxt)
                // _relatedProductId must be set before this runs; if it is null, the !! throws and
                // the catch skips the request, leaving the section visible but empty.
                observeLoadRelatedProductData(_relatedProductId!!)
            } else {
                findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility = View.GONE
                _textRelatedProduct = findViewById(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                findViewById<View>(R.id._viewRelatedProduct).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

}
