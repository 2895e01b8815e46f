package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.altatia.app176177.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.altatia.app176177.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.altatia.app176177.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.altatia.app176177.Mvvm.views.activity.CustomerProductWevView
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import com.altatia.app176177.R

/**
 * Product details screen, which registers itself as both its own variation-item opener and its own
 * variation-condition handler.
 */
class CustomerProductDetailsActivity : AppCompatActivity(),
    OpenVariationItem,
    VariationCondition {

    private var viewModelRelatedProductList: CustomerRelatedProductListViewModel? = null
    private var viewModelProductDetails: CustomerProductDetailsViewModel? = null
    private var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    private var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    private var addVariationItem: OpenVariationItem? = null
    private var _productExternalUrl: String? = null
    private var _productId: String? = null
    private var _productIdForReview: String? = null
    private var _productType: String? = null
    private var avrgRarting: String? = null
    private var reviewCount: String? = null
    private var first_: String? = null
    private var second_: String? = null
    private var lan: String? = null
    private var variationCondition: VariationCondition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_details)
        try {
            // Blanks the stored product and attribute data before this product loads, so nothing
            // stored for an earlier product carries over. A storage failure is logged and creation
            // continues.
            NewSharedPreference.getInstance().putString("_productDetailsData", "")
            NewSharedPreference.getInstance().putString("_productAttributeData", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<RelativeLayout>(R.id._relativeBackDetails).setOnClickListener {
            finish()
        }
        addVariationItem = this
        variationCondition = this
        customerRelatedProductListAdapter = CustomerRelatedProductListAdapter(ArrayList(), this)
        customerNewProductDetailsReview = CustomerNewProductDetailsReview(ArrayList(), this)

        try {
            viewModelRelatedProductList = ViewModelProviders.of(this)
                .get(CustomerRelatedProductListViewModel::class.java)
            viewModelProductDetails = ViewModelProviders.of(this)
                .get(CustomerProductDetailsViewModel::class.java)
        } catch (e: Exception) {
        }

        // _productId is read with !! below, so it must be set by this point. A null id throws and
        // creation stops.
        getValueFromIntent()
        try {
            // The stored code is split on "-": "en-US" gives first_ "en" and second_ "US". A code
            // without a hyphen, such as "en", throws on values[1], and the catch keeps the whole
            // code in first_ with second_ left null.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val values = lan!!.split("-").toTypedArray()
            first_ = values[0]
            second_ = values[1]
        } catch (e: Exception) {
            first_ = lan
        }
        _checkCondition()
        observeProductDetailsLoadData(_productId!!)

        findViewById<Button>(R.id._addToCartButton).setOnClickListener {
            try {
                // Each tap clears the stored reward and coupon values first. A failure here is
                // ignored and the tap still goes on.
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardDiscountAmount, "")
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardPointsToCalculate, "")
                NewSharedPreference.getInstance().removeCoupon()
                NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
            } catch (e: Exception) {
            }
            try {
                // External products open their URL in the in-app web view instead of being added.
                // A blank URL does nothing, and a null type compares false and takes the add path.
                if (_productType.equals("external", ignoreCase = false)) {
                    if (!_productExternalUrl.equals("", ignoreCase = false)) {
                        val intent =
                            Intent(applicationContext, CustomerProductWevView::class.java)
                        val bundle = Bundle()
                        bundle.putString("link", _productExternalUrl)
                        intent.putExtra("extra", bundle)
                        startActivity(Intent(intent))
                    }
                } else {
                    _productAddFunction()
                }
            } catch (e: Exception) {
                // Any exception while opening the external link falls back to adding the product.
                _productAddFunction()
            }
        }

        findViewById<TextView>(R.id._textSeeAllReviews).setOnClickListener {
            val y = findViewById<NestedScrollView>(R.id._nestedScrollView)
            // Asking the reviews block's parent to focus it lets the enclosing scroll view bring
            // the reviews into view.
            findViewById<RelativeLayout>(R.id._relativeReviewsMain).getParent()
                .requestChildFocus(
                    findViewById(R.id._relativeReviewsMain),
                    findViewById(R.id._relativeReviewsMain)
                )
        }

        findViewById<TextView>(R.id._textSeeAllReviewsForDetails).setOnClickListener {
            val intent = Intent(this, CustomerProductReviewDetails::class.java)
            val bundle = Bundle()
            // toString() on a null id passes the text "null".
            bundle.putString(Constants.PRODUCT_ID, _productIdForReview.toString())
            bundle.putString(Constants.AVERAGE_RATING, avrgRarting)
            bundle.putString(Constants.totalReviews, reviewCount)
            intent.putExtra(Constants.EXTRAS, bundle)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.ll_writeReview).setOnClickListener {
            val intent = Intent(this, CustomerProductWriteARivewActivity::class.java)
            intent.putExtra("_productId", _productIdForReview.toString())
            startActivity(intent)
        }

        findViewById<WebView>(R.id._webViewLongDescription).setWebChromeClient(object :
            WebChromeClient() {
            // For full-screen video from the long description, the scroll view is hidden and the
            // video view is shown in the container. onHideCustomView restores the scroll view.
            override fun onShowCustomView(
                view: View,
                callback: CustomViewCallback
            ) {
                super.onShowCustomView(view, callback)
                findViewById<NestedScrollView>(R.id._nestedScrollView).visibility = View.GONE
                findViewById<FrameLayout?>(R.id._productDetailsViewContainers)!!.visibility =
                    View.VISIBLE
                findViewById<FrameLayout?>(R.id._productDetailsViewContainers)!!.addView(view)
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                findViewById<NestedScrollView>(R.id._nestedScrollView).visibility = View.VISIBLE
                findViewById<FrameLayout?>(R.id._productDetailsViewContainers)!!.visibility =
                    View.GONE
            }
        })
        _setUiColor()
        // These maps live in the companion object, so they outlive the activity and are shared by
        // every instance. Clearing them here drops selections left from a previously opened
        // product.
        map.clear()
        mapVariation.clear()

        findViewById<ViewPager2>(R.id._productDetailsViewPager).setOnClickListener {
        }

    }



    private fun _productAddFunction() {

    }

    private fun getValueFromIntent() {

    }

    private fun _setUiColor() {

    }

    private fun _checkCondition() {
    }

    private fun observeProductDetailsLoadData(productId: String) {

    }

    companion object {
        private var map: HashMap<Int, String> = HashMap()
        var mapVariation: HashMap<Int, String> = HashMap()
    }

}
