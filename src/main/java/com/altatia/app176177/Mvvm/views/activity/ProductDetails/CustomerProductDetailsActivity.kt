package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.altatia.app176177.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.altatia.app176177.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.altatia.app176177.RoomDatabase.CartTableEntity
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap
import android.content.Intent
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.CustomerProductWevView
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import com.altatia.app176177.R
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Utils.Helper
import android.widget.Toast
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.altatia.app176177.RoomDatabase.DBUtility
import android.util.Log
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.Rewards.RewardRedeem
import android.os.Handler
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.RecentTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import android.graphics.Paint
import android.text.Html
import android.util.DisplayMetrics
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.altatia.app176177.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import android.text.TextUtils
import android.view.animation.Animation
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.altatia.app176177.Mvvm.model.response.ProductResponse.Attributes
import kotlin.math.ceil
import kotlin.math.floor
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import com.altatia.app176177.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import com.altatia.app176177.Mvvm.model.response.ProductResponse.default_attributes
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.VariationListNew
import java.io.Serializable
import java.util.Locale
import kotlin.text.capitalize

/**
 * Product details screen, which registers itself as both its own variation-item opener and its own
 * variation-condition handler.
 *
 * Product fields are kept as strings so the display code can compare them
 * with fixed text such as "true", "instock" or "outofstock". _productType, _productManageStock,
 * _productCount and _taxStatus are not set by _displayProductData and must hold values before it
 * runs.
 */
@Suppress("DEPRECATION")
class CustomerProductDetailsActivity : AppCompatActivity(),
    OpenVariationItem, VariationCondition {

    /**
     * Full language code read in onCreate. A value such as "en-US" is split at "-" into first_ and
     * second_, and first_ alone decides right-to-left layout for the description web views.
     */
    var lan: String? = null
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    lateinit var productResponseModel: ProductResonseModel
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Row inflated by the most recent addPropertyForAdditionalInfo call. Each call replaces it
     * before adding it to the additional information table, so it never holds more than one row.
     */
    internal lateinit var viewProductRow1: View
    var _textRelatedProduct: TextView? = null
    var _productImage: String? = null
    var _productName: String? = null
    /**
     * Set from the loaded product's type in observeProductDetailsLoadData, not from the intent,
     * because getValueFromIntent reads the type into a local of the same name. _productAddFunction
     * and the discount label branch on its exact text, such as "simple", "variable" or "external".
     */
    var _productType: String? = null
    var _productStatus: String? = null
    /**
     * Starts from the intent and is replaced by the "woocommerce_tax_display_shop" value in
     * _checkCondition. The regular-price code compares it with "incl" and "excl"; in
     * _displayRegularPrice any other value formats like "incl", while _displayProductData leaves
     * the text alone for it.
     */
    var _taxStatus: String? = null
    var _productRating: String? = null
    var _productPrice: String? = null
    var _productSaleprice: String? = null
    var _productOnsale: String? = null
    var _productPurchase: String? = null
    var _productCategory: String? = null
    var _productShortDescription: String? = null
    var _mainDescription: String? = null
    var _productVariation: String? = null
    var _productSoldIndividualy: String? = null
    var _virtual: String? = null
    /**
     * Written only in setPrice from show_additional_information_bool. addPropertyForAdditionalInfo
     * treats null like 1, so attribute rows stay visible until a value other than 1 has been read.
     */
    var _showAdditionalInfo: Int? = null
    var _productDefault: String? = null
    /**
     * Stock quantity as text. The low-stock check drops ".0" and parses the rest, so "3.0" counts
     * as 3, while the text "null" fails to parse and the exception stops that label update.
     */
    var _productCount: String? = null
    /**
     * Begins as the id passed in the intent and is then replaced by the id of whichever product or
     * variation _displayProductData last showed. Cart duplicate checks and new cart rows use the
     * current value, while the review and related requests made in _checkCondition use the first
     * one.
     */
    var _productId: String? = null
    var _productParentId: String? = null
    var productReviewsOnOff: String? = null
    var _amsDiscountPercentage: String? = null
    var _productAmsPrice: String? = null
    /**
     * Points stored in each new cart row. _displayProductData writes either a rounded figure such
     * as "50.0" or an unrounded one, depending on which reward branch ran, and _productAddFunction
     * turns null or the text "null" into "0".
     */
    var _productRewards: String? = null
    /**
     * Becomes true only when the reward settings parse and the selected store lists the
     * points-and-rewards plugin under its exact name; it decides whether the reward line is shown.
     */
    var _pointsAndReward: Boolean = false
    /**
     * Keeps the id the screen opened with after _productId moves to a variation, and is stored as
     * _productDefault in each cart row.
     */
    var _defaultProductId: String? = null
    /**
     * Related ids from the intent with brackets removed, e.g. "[12, 34]" becomes "12, 34"; a
     * missing extra becomes the text "null", which is passed on unchanged.
     */
    var _relatedProductId: String? = null
    var _ratingDisplay: String? = null
    /**
     * Holds the text "null", not a null reference, when the shown product has no external link.
     * _productAddFunction compares against that text to choose between opening the link and adding
     * to the cart.
     */
    var _productExternalUrl: String? = null
    /**
     * Id from the intent, kept for the review screens even after _productId changes to a
     * variation's id.
     */
    var _productIdForReview: String? = null
    var _productIdForSave: String? = null
    var maxPointsDiscount: String? = null
    var minPointsDiscount: String? = null
    var productMaxDiscount: String? = null
    var rewardRatio: String? = null
    var redeemPointsRedemption: String? = null
    /**
     * Average rating of the loaded product; together with reviewCount it is passed to
     * CustomerProductReviewDetails by the see-all link.
     */
    var avrgRarting: String? = null
    var _amsPriceDisplay: String? = null
    var _skuCode: String? = null
    /**
     * Prices passed by the launching screen. They fill the price line before the product request
     * returns and are written to the recently viewed row.
     */
    var _productPricePrivew: String? = null
    var _productSalePricePrivew: String? = null
    var _productQuantity: String? = null
    var _productBackOrder: String? = null
    var _productManageStock: String? = null
    /**
     * Stock status text of the shown product; the display code compares it with "instock" and
     * "outofstock".
     */
    var _productStock: String? = null
    /**
     * Parsed stock count, used as the limit when a managed-stock item is increased in the cart.
     * 10000 is used when the product has no count or the count is not a whole number.
     */
    var _productStockQuantity: Int? = null
    var _variationId: String? = null
    var averageRating: String? = null
    /**
     * 1 shows the related products section. _checkCondition sets 0 when the settings can't be
     * read, and setPrice reads it again on each call.
     */
    var _showRelatedProduct: Int? = null
    /**
     * Unlike the other product strings, this starts as "1" rather than null, so it holds a value
     * before any response is applied.
     * "1" means reviews have not been requested yet; _checkCondition changes it to "2" once they
     * are.
     */
    var _productReviewsOnOffApi: String? = "1"
    /**
     * One of "left", "right", "left_space" or "right_space", from the "woocommerce_currency_pos"
     * setting. Any other value makes setPrice show no price at all and makes the regular-price
     * code use the "left" form.
     */
    var currencyPostion: String = "left"
    /**
     * Stock display format and low-stock threshold, both read by setPrice. With the format
     * "low_amount" the threshold must parse as an integer, or the stock label update stops at that
     * point.
     */
    var _wooCommerceNotiFyStockFormat = ""
    var _wooCommerceStockFormat = ""
    /**
     * Number of price decimals as text. Each formatting step parses it again and uses 2 when it
     * isn't an integer.
     */
    var priceDecimalDigit = "0"
    var _productReviewsOnOff: String? = null
    /**
     * After setPrice, at most one of these four pieces is non-empty, chosen by currencyPostion,
     * and the price line is their concatenation. "right_space" fills cuurencyPostionLeftWithSpace
     * and "left_space" fills cuurencyPostionRightWithSpace.
     */
    var cuurencyPostionLeft = "";
    var cuurencyPostionRight = "";
    var cuurencyPostionLeftWithSpace = "";
    var cuurencyPostionRightWithSpace = "";
    /**
     * Regular price as text. It comes from the intent first and then from the loaded product, with
     * "0" when the product's value is blank.
     */
    var _regularPrice: String = ""
    var wcRewardPointRounding: String? = null
    var wcRewardEarnPointMessage: String? = null
    private val f: NumberFormat = NumberFormat.getNumberInstance()
    /**
     * Shared formatter for every price on the screen. Its fraction digits are reset from
     * priceDecimalDigit before use, so with "2" the value 5 prints as "5.00", and it groups
     * thousands by the device locale.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    private lateinit var image: ArrayList<IntArray>
    var baseStyle: BaseStyle? = null
    var reviewCount: String? = null
    /**
     * Adapters created empty in onCreate and filled by the review and related product observers.
     */
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    private lateinit var viewModelRelatedProductList : CustomerRelatedProductListViewModel

    /**
     * Id used to fetch the variation list: the loaded product's parent id when it is a variation,
     * otherwise its own id.
     */
    var _productIdForVariation: Int? = 0

    /**
     * Selections recorded by selectVariation. variationValueArray keeps raw values and is checked
     * for the "choose option" placeholder before adding; variationArrayValue keeps "Heading:
     * Value" text that becomes the cart row's variation, e.g. ["Color: Red", "Size: L"] is stored
     * as "Color: Red, Size: L".
     */
    var variationValueArray = ArrayList<String>()
    var variationHeadingArray = ArrayList<String>()
    var variationArrayValue = ArrayList<String>()


    /**
     * Copy of the cart table rows, rebuilt by getDataFromCart on the main thread.
     * _productAddFunction checks duplicates and quantities against it, so it reflects the table
     * only as of the last completed refresh.
     */
    var arrCartData = ArrayList<CartTableEntity>()


    /**
     * true opens the cart right after an add, false offers the bottom sheet; only the cart
     * redirect setting read in _checkCondition changes it.
     */
    var _moveToDialogOrCart: Boolean? = false

    var showOutOfStockCOndition: Int? = 0


    /**
     * Rating count from the intent, appended after a comma to the rating stored in cart rows, e.g.
     * "4.5,12".
     */
    var _ratingCount: String? = ""

    companion object {
        /**
         * Shared by every instance of this screen because they live in the companion object. map
         * is handed to the variation adapter, and onCreate clears map and mapVariation so a new
         * product starts with no selections.
         */
        public var map: HashMap<Int, String> = HashMap<Int, String>()
        public var mapVariation: HashMap<Int, String> = HashMap<Int, String>()
        public var defaultArray: ArrayList<String> = ArrayList()
        /**
         * Option value picked on another screen; a non-empty value makes onResume redraw the
         * variation that contains it.
         */
        public var _VariationValue = ""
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
        private val _tagLayout1 = 0
        private var _productManageStock = ""
        private var _productManageStockQty = 0
        private var _order = 0

    // Shows the list entry whose attribute option matches the stored product's default attribute.
    fun updateProductFromList(activity: CustomerProductDetailsActivity, list: List<ProductResonseModel>) {
try {
    // Product that opened the screen, read from the cached JSON. Only its default attributes
    // decide which list entry is shown, and a failure anywhere is logged and the rest of the list
    // is ignored.
    val _productDetails =
        NewSharedPreference.getInstance().getString("_productDetailsData")

    activity.productResponseModel = Gson().fromJson(_productDetails, ProductResonseModel::class.java)

    var _userSelectedProductNAme : String? = null
    // Normalises the default option so it can be compared with each variation's option: "." and
    // "-" become spaces, parentheses are dropped and letters go upper case, e.g. "x-large (tall)"
    // becomes "X LARGE TALL". With several default attributes only the last one is kept.
    for (i in 0 until activity.productResponseModel.default_attributes!!.size) {


        _userSelectedProductNAme =
            "${activity.productResponseModel.default_attributes!![i].option}".replace(".", " ")
                .replace("-", " ").replace("(", "").replace(")", "").toUpperCase(Locale.ROOT)
    }

    // Each entry of the fetched variation list is checked in turn and every match calls
    // _displayProductData, so when several entries match, the last one drawn stays on screen.
    for (i in 0 until list.size) {


        var _userSelectedAttributes = list[i].attributes
        // An entry without attributes redraws the first list entry rather than this one.
        if (_userSelectedAttributes!!.isEmpty()) {
            activity._displayProductData(list[0])
        } else {
            for (l in 0 until list[i].attributes!!.size) {
                var _attributeOption =
                    list[i].attributes?.get(l)!!.option.toString().replace(".", " ")
                        .replace("-", " ").replace("(", "").replace(")", "")
                        .toUpperCase(Locale.ROOT)


                // Exact match after the same normalisation, e.g. a variation option "X-Large
                // (Tall)" also becomes "X LARGE TALL" and matches.
                if (_attributeOption == _userSelectedProductNAme) {
                    activity._displayProductData(list[i])

                }
                // With no default attributes the normalised name stays null, and every attribute
                // of every entry that has attributes redraws the stored product itself.
                if (_userSelectedProductNAme == null) {
                    activity._displayProductData(activity.productResponseModel)
                }


            }

        }
    }
        }catch (e : Exception){
            Log.e("Testaw", e.toString())
        }
    }
    }


    /**
     * Parts of the reward ratio "a:b" from the rewards settings. _displayProductData divides the
     * price by second/first, so "2:1" turns a price of 25 into 50 points.
     */
    var first: String? = null;
    var second: String? = null;
    /**
     * Language parts of lan. If the code has no "-", the split leaves one part, the second index
     * throws and first_ gets the whole code.
     */
    var first_: String? = null;
    var second_: String? = null;
    /**
     * Both are set to this activity in onCreate and passed with !! to the variation adapter, so
     * setVariationAdapter must not run before onCreate.
     */
    var addVariationItem: OpenVariationItem? = null;
    var variationCondition: VariationCondition? = null;



    /**
     * Order matters here: cached JSON is cleared before any request, the adapters exist before
     * observers fill them, and getValueFromIntent sets the ids that _checkCondition and the
     * product request read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_details)
        try {
            // Empties the product and variation JSON kept from an earlier screen, so the values
            // read later are only those stored after this screen started.
            NewSharedPreference.getInstance().putString("_productDetailsData", "")
            NewSharedPreference.getInstance().putString("_productAttributeData", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<RelativeLayout>(R.id._relativeBackDetails).setOnClickListener {
            finish()
        }
        // The activity serves as both adapter callbacks, receiving option-picker requests and
        // recorded selections.
        addVariationItem = this
        variationCondition = this
        customerRelatedProductListAdapter = CustomerRelatedProductListAdapter(ArrayList(), this)
        customerNewProductDetailsReview = CustomerNewProductDetailsReview(ArrayList(), this)

        try {
            // Both ViewModels are scoped to this activity; the related-list ViewModel also serves
            // the reviews request.
            viewModelRelatedProductList = ViewModelProviders.of(this)
                .get(CustomerRelatedProductListViewModel::class.java)
            viewModelProductDetails = ViewModelProviders.of(this)
                .get(CustomerProductDetailsViewModel::class.java)
        } catch (e: Exception) {
        }

        // Must come first: it sets _productId, _relatedProductId and _taxStatus, and shows the
        // price and descriptions passed in the intent.
        getValueFromIntent()
        try {
            // e.g. "en-US" gives first_ "en" and second_ "US"; "en" alone gives first_ "en"
            // through the catch.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val values = lan!!.split("-").toTypedArray()
            first_ = values[0]
            second_ = values[1]
        } catch (e: Exception) {
            first_ = lan
        }
        // Reads the settings and requests the first reviews page and related products, so it needs
        // the ids set by getValueFromIntent.
        _checkCondition()
        // Throws when neither "_productId" nor "var_id" was passed, since the request needs an id.
        observeProductDetailsLoadData(_productId!!)

        findViewById<Button>(R.id._addToCartButton).setOnClickListener {
            try {
                // Clears reward discount, points and coupon data held from earlier checkout steps
                // before a product is added.
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardDiscountAmount, "")
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardPointsToCalculate, "")
                NewSharedPreference.getInstance().removeCoupon()
                NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
            } catch (e: Exception) {
            }
            try {
                // Only an exact "external" type follows the link path; null or any other type adds
                // to the cart.
                if (_productType.equals("external", ignoreCase = false)) {
                    // An empty link does nothing; otherwise the link opens in
                    // CustomerProductWevView under the "link" key of the "extra" bundle.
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
                // Any exception on the external path falls back to the ordinary add.
                _productAddFunction()
            }
        }

        findViewById<TextView>(R.id._textSeeAllReviews).setOnClickListener {
            val y = findViewById<NestedScrollView>(R.id._nestedScrollView)
            // Scrolls to the reviews section by asking its parent to bring it into view.
            findViewById<RelativeLayout>(R.id._relativeReviewsMain).getParent()
                .requestChildFocus(
                    findViewById(R.id._relativeReviewsMain),
                    findViewById(R.id._relativeReviewsMain)
                )
        }

        // Opens the full review list with the product id, average rating and count read from the
        // loaded product.
        findViewById<TextView>(R.id._textSeeAllReviewsForDetails).setOnClickListener {
            val intent = Intent(this, CustomerProductReviewDetails::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.PRODUCT_ID, _productIdForReview.toString())
            bundle.putString(Constants.AVERAGE_RATING, avrgRarting)
            bundle.putString(Constants.totalReviews, reviewCount)
            intent.putExtra(Constants.EXTRAS, bundle)
            startActivity(intent)
        }

        // Opens the review form for the product id from the intent.
        findViewById<LinearLayout>(R.id.ll_writeReview).setOnClickListener {
            val intent = Intent(this, CustomerProductWriteARivewActivity::class.java)
            intent.putExtra("_productId", _productIdForReview.toString())
            startActivity(intent)
        }

        // Lets videos in the long description go full screen: the scroll view is hidden and the
        // video's view is placed in the container, and hiding the custom view swaps the two back.
        findViewById<WebView>(R.id._webViewLongDescription).setWebChromeClient(object :
            WebChromeClient() {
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
        // Runs after the listeners are set; it reads the store theme with !! and throws if the
        // selected store has no theme.
        _setUiColor()
        // Companion maps outlive this instance, so clearing them here drops selections made for
        // another product.
        map.clear()
        mapVariation.clear()

        findViewById<ViewPager2>(R.id._productDetailsImage).setOnClickListener {
        }

    }


    /**
     * Applies the store theme: status bar and title colours, the add-to-cart button shape and
     * colours, cart badge visibility, discount badge tints and the powered-by label. Each lookup
     * through the selected store uses !!, so missing theme data throws out of the parts not
     * wrapped in try.
     */
    private fun _setUiColor() {
        baseStyle = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.base_style
        val window = window
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color))
        window.setTitleColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )
        )

        // Rounded rectangle built from the theme's button colour, used as the add-to-cart
        // background; _displayProductData builds the same shape again for several button states.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10.0f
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

        // Back and cart icons are always tinted black.
        findViewById<ImageView>(R.id._imageBack1).drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000")))
        findViewById<ImageView>(R.id.imageCartIcon1).drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000")))

        // Cart badge is shown only when enabled and the store's login/service settings allow it
        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!
                .product_settings!!.enable_cart_badge == 1
        ) {
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!
                    .theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
            ) {
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!
                        .theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
                ) {
                    // service_type is compared as text with "1" and "3"; for a single-digit type,
                    // 1 to 3 shows the cart badge and any other digit hides it.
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
                    // With the login module flag at 0 the badge shows regardless of service type.
                    findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                        View.VISIBLE
                }
            } else {
                // When the web view interface flag is 0, the badge shows without the further
                // checks.
                findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                    View.VISIBLE
            }

        } else {
            // enable_cart_badge other than 1 hides the cart entry entirely.
            findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility = View.GONE
        }

        try {
            // If the value is missing or not an integer, the exception is swallowed and
            // showOutOfStockCOndition keeps its earlier value, which is 0 on first run.
            showOutOfStockCOndition =
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_out_of_stock_bool.toString().toInt()
        } catch (e: Exception) {
        }
        // Opens the cart with "iv_back" set to "yes" in the "extra" bundle, the same extras the
        // add-to-cart redirect uses.
        findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setOnClickListener(View.OnClickListener { v ->
            val i = Intent(this@CustomerProductDetailsActivity, CustomerCartActivity::class.java)
            val b = Bundle()
            b.putString("iv_back", "yes")
            i.putExtra("extra", b)
            startActivity(i)
        })
        // All four tints share one try, so a single missing setting stops the remaining ones.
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
            // The powered-by label shows only when the white-label add-on reports status 0;
            // missing add-on data hides it.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.subscription_add_ons!!
                    .white_label_feature!!.status == 0
            ) {
                findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.GONE
            }
        } catch (e: Exception) {
            findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.GONE
        }

    }


    // Adds the current product to the cart. External products open their link instead; otherwise,
    // depending on the product type and sold-individually mode, a new cart entry is added, an
    // existing one is increased, or the cart is left alone.
    private fun _productAddFunction() {
        // CartTableEntity takes the rewards with !!, so a missing value becomes "0" first.
        if (_productRewards == null || _productRewards == "null") {
            _productRewards = "0"
        }
        // _displayProductData sets "null" for products without a link; any other value opens
        // CustomerCustomPageDetailsActivity instead of adding to the cart. That method must have
        // run first, or the !! throws.
        if (_productExternalUrl!! != "null") {
            val intent: Intent = Intent(applicationContext, CustomerCustomPageDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("link", "$_productExternalUrl")
            intent.putExtra("extra", bundle)
            this.startActivity(Intent(intent))
        } else if (_productType == "variable") {
            // A value still equal to the "choose option" placeholder means an attribute was not
            // chosen; a toast shows and nothing is added.
            if (variationValueArray!!.contains(resources.getString(R.string.choose_option_))) {
                Toast.makeText(this, resources.getString(R.string.choose_option_), Toast.LENGTH_SHORT).show()
                return
            }
            // A sold-individually product is added only if no cart row has the same productID. The
            // return leaves the function without any message, so a second tap does nothing.
            if (_productSoldIndividualy == "true") {
                var size = true
                for (i in arrCartData.indices) {
                    try {
                        if (arrCartData[i].productID == _productId) {
                            size = false
                            return
                        }
                    } catch (e: Exception) {
                        size = true
                    }
                }
                if (size == true) {
                    // A new row always has quantity "1" and takes every other value from the
                    // fields _displayProductData set; the !! fields mean that method must have
                    // run.
                    val tableData = CartTableEntity(
                        productID = _productId!!,
                        productVariation = variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                        productNanme = _productName!!,
                        productImage = _productImage!!,
                        productPrice = _productPrice!!,
                        productSaleprice = _productSaleprice!!,
                        stockQuantity = _productStockQuantity!!.toString(),
                        productManageStock = _productManageStock!!,
                        productSoldIndividually = _productSoldIndividualy!!,
                        productStatus = _productStatus!!,
                        productOnsale = _productOnsale!!.toBoolean(),
                        productQuantity = "1",
                        productCategory = "$_productCategory",
                        productParent_id = _productParentId!!,
                        productRewards = _productRewards!!,
                        amsPriceToDisplay = "$_amsPriceDisplay",
                        variationId = _variationId!!,
                        _productStatus = "$_productStatus",
                        virtual = _virtual.toBoolean(),
                        _productType = "$_productType",
                        _amsDiscountPercentage = "$_amsDiscountPercentage",
                        regular_price = _regularPrice!!.toString(),
                        _productRating = "$_productRating,$_ratingCount",
                        _productDefault = "$_defaultProductId"
                    )
                    // In this branch the redirect runs before the row is written; getDataFromCart
                    // then refreshes arrCartData and the badge.
                    _cartRedirectionFunction()
                    DBUtility.addUpdateCartTable(tableData,this)
                    getDataFromCart()
                }
            } else if (_productSoldIndividualy == "false") {
                // Starts with a fresh row of quantity 1. If an existing row has the same productID
                // and the same variation text, it is replaced by a copy of that row with quantity
                // plus one and the same id, so addUpdateCartTable updates that row.
                try {
                    var tableData = CartTableEntity(
                        productID = _productId!!,
                        productVariation = variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                        productNanme = _productName!!,
                        productImage = _productImage!!,
                        productPrice = _productPrice!!,
                        productSaleprice = _productSaleprice!!,
                        stockQuantity = _productStockQuantity!!.toString(),
                        productManageStock = _productManageStock!!,
                        productSoldIndividually = _productSoldIndividualy!!,
                        productStatus = _productStatus!!,
                        productOnsale = _productOnsale!!.toBoolean(),
                        productQuantity = "1",
                        productCategory = "$_productCategory",
                        productParent_id = _productParentId!!,
                        productRewards = _productRewards!!,
                        amsPriceToDisplay = "$_amsPriceDisplay",
                        variationId = _variationId!!,
                        _productStatus = "$_productStatus",
                        virtual = _virtual.toBoolean(),
                        _productType = "$_productType",
                        _amsDiscountPercentage = "$_amsDiscountPercentage",
                        regular_price = _regularPrice!!.toString(),
                        _productRating = "$_productRating,$_ratingCount",
                        _productDefault = "$_defaultProductId"
                    )
                    var size = true
                    var taxDouble = false
                    for (i in arrCartData.indices) {
                        try {
                            val variation = variationArrayValue.toString().replace("[", "").replace("]", "")
                            // Rows match on both id and joined variation text such as "Color: Red,
                            // Size: L", so a different combination gets its own row.
                            if (arrCartData[i].productID == _productId && arrCartData[i].productVariation == variation) {
                                // e.g. a stored quantity "2" gives 3. With managed stock and a
                                // stock count of 2, 3 exceeds it, size becomes false and nothing
                                // is written; with a count of 5 the row is updated to 3.
                                val quantity = arrCartData[i].productQuantity.toInt() + 1
                                tableData = CartTableEntity(
                                    id = arrCartData[i].id,
                                    productID = arrCartData[i].productID!!,
                                    productVariation = arrCartData[i].productVariation!!.toString().replace("[", "").replace("]", ""),
                                    productNanme = arrCartData[i].productNanme!!,
                                    productImage = arrCartData[i].productImage!!,
                                    productPrice = arrCartData[i].productPrice!!,
                                    productSaleprice = arrCartData[i].productSaleprice!!,
                                    stockQuantity = arrCartData[i].stockQuantity!!,
                                    productManageStock = arrCartData[i].productManageStock!!,
                                    productSoldIndividually = arrCartData[i].productSoldIndividually!!,
                                    productStatus = arrCartData[i].productStatus!!,
                                    productOnsale = arrCartData[i].productOnsale,
                                    productQuantity = quantity.toString(),
                                    productCategory = arrCartData[i].productCategory.toString(),
                                    productParent_id = arrCartData[i].productParent_id!!,
                                    productRewards = arrCartData[i].productRewards,
                                    amsPriceToDisplay = arrCartData[i].amsPriceToDisplay.toString(),
                                    variationId = arrCartData[i].variationId!!,
                                    _productStatus = arrCartData[i].productStatus.toString(),
                                    virtual = arrCartData[i].virtual,
                                    _productType = arrCartData[i]._productType.toString(),
                                    _amsDiscountPercentage = arrCartData[i]._amsDiscountPercentage.toString(),
                                    regular_price = arrCartData[i].regular_price!!.toString(),
                                    _productRating = arrCartData[i]._productRating + "," + _ratingCount,
                                    _productDefault = arrCartData[i]._productDefault.toString()
                                )
                                // One more item must not go past the managed stock
                                if (_productManageStock == "true") {
                                    if (quantity > _productStockQuantity!!) {
                                        taxDouble = true
                                        size = false
                                    } else {
                                        size = true
                                    }
                                } else {
                                    size = true
                                }
                            }
                        } catch (e: Exception) {
                            size = false
                        }
                    }
                    // Unlike the sold-individually branch, the row is written and the cart re-read
                    // before the redirect runs.
                    if (size == true) {
                        DBUtility.addUpdateCartTable(tableData,this)
                        getDataFromCart()
                        _cartRedirectionFunction()
                    } else {
                        taxDouble.equals(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (_productType == "simple") {
            // Same single-row rule as the variable branch, with an empty variation text.
            if (_productSoldIndividualy == "true") {
                var size = true
                for (i in arrCartData.indices) {
                    try {
                        if (arrCartData[i].productID == _productId) {
                            size = false
                            return
                        }
                    } catch (e: Exception) {
                        size = true
                    }
                }
                if (size == true) {
                    val tableData = CartTableEntity(
                        productID = _productId!!,
                        productVariation = "",
                        productNanme = _productName!!,
                        productImage = _productImage!!,
                        productPrice = _productPrice!!,
                        productSaleprice = _productSaleprice!!,
                        stockQuantity = _productStockQuantity!!.toString(),
                        productManageStock = _productManageStock!!,
                        productSoldIndividually = _productSoldIndividualy!!,
                        productStatus = _productStatus!!,
                        productOnsale = _productOnsale!!.toBoolean(),
                        productQuantity = "1",
                        productCategory = "$_productCategory",
                        productParent_id = _productParentId!!,
                        productRewards = _productRewards!!,
                        amsPriceToDisplay = "$_amsPriceDisplay",
                        variationId = _variationId!!,
                        _productStatus = "$_productStatus",
                        virtual = _virtual.toBoolean(),
                        _productType = "$_productType",
                        _amsDiscountPercentage = "$_amsDiscountPercentage",
                        regular_price = _regularPrice!!.toString(),
                        _productRating = "$_productRating,$_ratingCount",
                        _productDefault = "$_defaultProductId"
                    )
                    DBUtility.addUpdateCartTable(tableData,this)
                    _cartRedirectionFunction()
                    getDataFromCart()
                }
            } else if (_productSoldIndividualy == "false") {
                try {
                    if (_productRewards == null || _productRewards == "null") {
                        _productRewards = "0"
                    }
                    var tableData = CartTableEntity(
                        productID = _productId!!,
                        productVariation = variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                        productNanme = _productName!!,
                        productImage = _productImage!!,
                        productPrice = _productPrice!!,
                        productSaleprice = _productSaleprice!!,
                        stockQuantity = _productStockQuantity!!.toString(),
                        productManageStock = _productManageStock!!,
                        productSoldIndividually = _productSoldIndividualy!!,
                        productStatus = _productStatus!!,
                        productOnsale = _productOnsale!!.toBoolean(),
                        productQuantity = "1",
                        productCategory = "$_productCategory",
                        productParent_id = _productParentId!!,
                        productRewards = _productRewards!!,
                        amsPriceToDisplay = "$_amsPriceDisplay",
                        variationId = _variationId!!,
                        _productStatus = "$_productStatus",
                        virtual = _virtual.toBoolean(),
                        _productType = "$_productType",
                        _amsDiscountPercentage = "$_amsDiscountPercentage",
                        regular_price = _regularPrice!!.toString(),
                        _productRating = "$_productRating,$_ratingCount",
                        _productDefault = "$_defaultProductId"
                    )
                    var size = true
                    var taxDouble = false
                    for (i in arrCartData.indices) {
                        try {
                            // Simple products match on productID alone, so any existing row of
                            // this product is increased by one, subject to the same stock limit.
                            if (arrCartData[i].productID == _productId) {
                                val quantity = arrCartData[i].productQuantity.toInt() + 1
                                tableData = CartTableEntity(
                                    id = arrCartData[i].id,
                                    productID = arrCartData[i].productID!!,
                                    productVariation = arrCartData[i].productVariation!!.toString().replace("[", "").replace("]", ""),
                                    productNanme = arrCartData[i].productNanme!!,
                                    productImage = arrCartData[i].productImage!!,
                                    productPrice = arrCartData[i].productPrice!!,
                                    productSaleprice = arrCartData[i].productSaleprice!!,
                                    stockQuantity = arrCartData[i].stockQuantity!!,
                                    productManageStock = arrCartData[i].productManageStock!!,
                                    productSoldIndividually = arrCartData[i].productSoldIndividually!!,
                                    productStatus = arrCartData[i].productStatus!!,
                                    productOnsale = arrCartData[i].productOnsale,
                                    productQuantity = quantity.toString(),
                                    productCategory = arrCartData[i].productCategory.toString(),
                                    productParent_id = arrCartData[i].productParent_id!!,
                                    productRewards = arrCartData[i].productRewards,
                                    amsPriceToDisplay = arrCartData[i].amsPriceToDisplay.toString(),
                                    variationId = arrCartData[i].variationId!!,
                                    _productStatus = arrCartData[i].productStatus.toString(),
                                    virtual = arrCartData[i].virtual,
                                    _productType = arrCartData[i]._productType.toString(),
                                    _amsDiscountPercentage = arrCartData[i]._amsDiscountPercentage.toString(),
                                    regular_price = arrCartData[i].regular_price!!.toString(),
                                    _productRating = arrCartData[i]._productRating.toString(),
                                    _productDefault = arrCartData[i]._productDefault.toString()
                                )
                                // One more item must not go past the managed stock
                                if (_productManageStock == "true") {
                                    if (quantity > _productStockQuantity!!) {
                                        taxDouble = true
                                        size = false
                                    } else {
                                        size = true
                                    }
                                } else {
                                    size = true
                                }
                            }
                        } catch (e: Exception) {
                            size = false
                        }
                    }
                    if (size == true) {
                        DBUtility.addUpdateCartTable(tableData,this)
                        getDataFromCart()
                        _cartRedirectionFunction()
                    } else {
                        taxDouble.equals(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Any other product type is added once with quantity 1 and never increased; tapping
            // again after it is in the cart does nothing.
            var size = true
            for (i in arrCartData.indices) {
                try {
                    if (arrCartData[i].productID == _productId) {
                        size = false
                        return
                    }
                } catch (e: Exception) {
                    size = true
                }
            }
            if (size == true) {
                val tableData = CartTableEntity(
                    productID = _productId!!,
                    productVariation = "",
                    productNanme = _productName!!,
                    productImage = _productImage!!,
                    productPrice = _productPrice!!,
                    productSaleprice = _productSaleprice!!,
                    stockQuantity = _productStockQuantity!!.toString(),
                    productManageStock = _productManageStock!!,
                    productSoldIndividually = _productSoldIndividualy!!,
                    productStatus = _productStatus!!,
                    productOnsale = _productOnsale!!.toBoolean(),
                    productQuantity = "1",
                    productCategory = "$_productCategory",
                    productParent_id = _productParentId!!,
                    productRewards = _productRewards!!,
                    amsPriceToDisplay = "$_amsPriceDisplay",
                    variationId = _variationId!!,
                    _productStatus = "$_productStatus",
                    virtual = _virtual.toBoolean(),
                    _productType = "$_productType",
                    _amsDiscountPercentage = "$_amsDiscountPercentage",
                    regular_price = _regularPrice!!.toString(),
                    _productRating = "$_productRating,$_ratingCount",
                    _productDefault = "$_defaultProductId"
                )
                DBUtility.addUpdateCartTable(tableData,this)
                _cartRedirectionFunction()
                getDataFromCart()
            }
        }
    }




    private fun _cartRedirectionFunction() {
        // Decides what follows a successful add: open the cart directly or offer a bottom sheet.
        // The flag must already be set by _checkCondition from
        // woocommerce_cart_redirect_after_add; if that setting is absent or not "yes"/"no", the
        // flag keeps its default false and the bottom sheet is offered.
        if (_moveToDialogOrCart!!) {
            // finish() closes this screen, so going back from the cart skips it.
            val intent = Intent(this, CustomerCartActivity::class.java)
            val _bundle = Bundle()
            _bundle.putString("iv_back", "yes")
            intent.putExtra("extra", _bundle)
            startActivity(intent)
            finish()
        } else {
            // Bottom sheet with a "product added" message, a view-cart button styled from the
            // theme, and two ways to dismiss it.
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
            // Same extras as the direct redirect, and it also closes this screen.
            txt_Go_cart.setOnClickListener {
                val intent = Intent(this@CustomerProductDetailsActivity, CustomerCartActivity::class.java)
                val _bundle = Bundle()
                _bundle.putString("iv_back", "yes")
                intent.putExtra("extra", _bundle)
                startActivity(intent)
                finish()
            }
            // The cross and the skip area only dismiss the sheet, leaving the user on this screen.
            ivCross!!.setOnClickListener {
                overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
                bottomSheetDialog.dismiss()
            }
            relate_skip!!.setOnClickListener {
                overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
                bottomSheetDialog.dismiss()
            }
            overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
            bottomSheetDialog.show()
        }
    }

    /**
     * Reads the cached store settings and rewards configuration into fields, then sets the
     * reviews, rating and related-product sections and makes their first requests. It runs once
     * from onCreate, after getValueFromIntent.
     */
    private fun _checkCondition() {
        //Related product condition implementation
        try {
            // Assigned before parsing so that, if parsing or the theme lookup throws, the loops
            // below run over an empty list and every default stays in place.
            settingResponse = ArrayList()
            val settingRespo: String = NewSharedPreference.getInstance().getString("responseSettingData")
            val settingList = Gson().fromJson(settingRespo, Array<SettingResponse>::class.java).toList()
            _showRelatedProduct = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            settingResponse = settingList
        } catch (e: Exception) {
            // Related products stay hidden when the settings can't be read.
            _showRelatedProduct = 0
        }

        //Reward point Condition Implementation
        try {
            // Reward settings cached as JSON under "CustomerRewardRedeemModel"; any failure in
            // this block leaves the later reward values unset and _pointsAndReward false.
            val redeemRespo: String = NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel")
            val response: RewardRedeem = Gson().fromJson(redeemRespo, RewardRedeem::class.java)
            redeemPointsRedemption = response.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = response.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = response.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = response.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = response.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio = response.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = response.wc_points_rewards_single_product_message.toString()
            // A ratio without ":" throws at splitRatio[1], before the plugin check, so rewards
            // stay off.
            val splitRatio = rewardRatio!!.split(":").toTypedArray()
            first = splitRatio[0]
            second = splitRatio[1]
            Log.e("redeemPointsRedemption", redeemPointsRedemption.toString())
            try {
                // The plugin must be listed under its exact name; the comparison is
                // case-sensitive.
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
            // Each setting is found by a linear scan; if an id appears more than once, the last
            // value wins.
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
        // Not wrapped in try, but settingResponse always holds a list by now, so these loops can't
        // fail on a missing list.
        for (z in settingResponse.indices) {
            if (settingResponse[z].id == "woocommerce_tax_display_shop") {
                _taxStatus = settingResponse[z].value.toString()
                Log.e("taxStatusShop", _taxStatus.toString())
            }
        }
        // Values other than "yes" or "no" leave _moveToDialogOrCart at its previous value.
        for (z in settingResponse.indices) {
            if (settingResponse[z].id == "woocommerce_cart_redirect_after_add") {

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
            // "yes" shows the review section and requests the first page of three reviews once;
            // changing the flag to "2" stops later requests.
            if (_productReviewsOnOff.equals("yes")) {
                findViewById<View>(R.id._viewReviewsroduct).visibility = View.VISIBLE
                findViewById<RatingBar>(R.id._productRatingStar).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textRatingCoount).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.VISIBLE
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
            // If reviews are off, the flag is still "1" here, so the first review page is
            // requested anyway; only the section stays hidden.
            if (_productReviewsOnOffApi.equals("1")) {
                _productReviewsOnOffApi = "2"
                observeLoadReviewsLoadData("1", "3", _productId!!)
            }
            if (_productReviewsOnOff.equals("yes")) {
                // A "woocommerce_enable_review_rating" value of "yes" shows stars, count and
                // average; otherwise the stars are hidden and the links move to the start, while
                // the review list and write link stay visible.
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
            // The related section shows only when the flag is exactly 1; its title text is set but
            // stays hidden in both branches.
            if (_showRelatedProduct!! == 1) {
                findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility = View.VISIBLE
                _textRelatedProduct = findViewById(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                findViewById<View>(R.id._viewRelatedProduct).visibility = View.VISIBLE
                _textRelatedProduct!!.setText(R.string.realateTxt)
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


    /**
     * Reads the product preview from the intent, shows price, regular price and descriptions at
     * once, and records the product in the recently viewed table. Most values go into locals that
     * only feed that row; the fields _productType and _productImage are not set here because
     * locals of the same name hide them.
     */
    private fun getValueFromIntent(){
        var _onSale:String?=null
        var _productType:String?=null
        var _stockStatus:String?=null
        var _stockQty:String?=null
        var _backorder:String?=null
        var _productImage:String?=null
        var _rating:String?=null
        var _amsDiscountPercent:String?=null
        try {
            // A missing extra makes the !! throw, so the catch sets "false"; a present value is
            // kept unchanged.
            _productManageStock = intent.getStringExtra("_manageStock")
            if (_productManageStock!!.equals(null)) {
                _productManageStock = "false"
            } else {
                _productManageStock = _productManageStock
            }
        }catch (_:Exception){
            _productManageStock = "false"
        }

        try {
            // The side menu passes only "var_id" (with type "menu"); the product then loads by that id.
            _productIdForReview = intent.getStringExtra("_productId") ?: intent.getStringExtra("var_id")
            _amsDiscountPercent = intent.getStringExtra("_amsDiscountPercent")
            _productType = intent.getStringExtra("_productType")
            _onSale = intent.getStringExtra("_onSale")
            _productSalePricePrivew = intent.getStringExtra("_productSalePrice")
            _productPricePrivew = intent.getStringExtra("_productPrice")
            _productAmsPrice = intent.getStringExtra("_productAmsPrice")
            // Both ids start equal; _productId later moves to the id of a shown variation while
            // _defaultProductId keeps this one.
            _productId = _productIdForReview
            _defaultProductId=_productIdForReview
            _taxStatus = intent.getStringExtra("_taxStatus")
            // A missing "_regularPrice" throws here and skips the rest of this block, including
            // name, descriptions and the preview price; the loaded product fills name and
            // descriptions later.
            _regularPrice = intent.getStringExtra("_regularPrice")!!
            Log.e("ProductId", _regularPrice.toString())
            _mainDescription = intent.getStringExtra("_mainDescription")
            _skuCode = intent.getStringExtra("_skuCode")
            _productName=intent.getStringExtra("_productName")
            _productShortDescription=intent.getStringExtra("_productShortDescription")
            _stockStatus = intent.getStringExtra("_stockStatus")
            try {
                _stockQty = intent.getStringExtra("_stockQty")
            }catch (_:Exception){
                _stockQty=""
            }
            try {
                _backorder = intent.getStringExtra("_backorder")
            }catch (_:Exception){
                _backorder=""
            }

            try {
                _ratingCount=intent.getStringExtra("_ratingCount")
            }catch (_:Exception){
                _ratingCount=""
            }
            _productImage = intent.getStringExtra("_productImage")
            _rating = intent.getStringExtra("_rating")
            _relatedProductId=intent.getStringExtra("_relatedProductId").toString().replace("[","").replace("]","")
            // Prefers the ams price. A blank one falls back to the preview price, and a null one
            // throws on !! and reaches the same fallback in the catch.
            try {
                if (_productAmsPrice!!.toString().isNotBlank() && _productAmsPrice.toString().isNotEmpty()) {
                    setPrice(_productAmsPrice.toString())
                } else {
                    if (_productPricePrivew.toString().isNotBlank()) {
                        setPrice(_productPricePrivew.toString())
                    } else {
                        setPrice(_productPricePrivew.toString())
                    }
                }
            }catch (_:Exception){
                setPrice(_productPricePrivew.toString())
            }
            // Needs on-sale, ams price, sale price and tax status; a missing one throws on !! and
            // skips the regular price and _displayValue.
            _displayRegularPrice(
                _onSale!!,
                _regularPrice,
                _productAmsPrice!!,
                _productSalePricePrivew!!,
                _taxStatus!!
            )
        }catch (_:Exception){

        }

        // Store the product in the recently viewed table unless it is already there. The side
        // menu's "var_id" alone carries none of the values the row is built from.
        if (intent.getStringExtra("_productId") == null) return
        // The recent table is read away from the main thread, the result is posted back through a
        // Handler made here on the main thread, and a row is saved only when no stored row has
        // this product id.
        try {
            val mHandler = Handler()
            val mDBInstance=AppDataBase.getAppDatabase(this)
            val callable = Callable { mDBInstance?.recentRoomDao()?.productsRecent }
            // doOnNext runs on the io scheduler, so the Handler post moves the field reads and the
            // database write call onto the main thread.
            Observable.fromCallable(callable).doOnNext { productsRecent: List<RecentTableEntity>? ->
                if (mHandler != null) {
                    mHandler.post {
                        if (productsRecent!!.isEmpty()) {
                            Log.e("DataAdd","2")
                            // Stock status and the manage-stock flag are stored joined by a comma,
                            // e.g. "instock,false".
                            _saveDataForRecentViewProduct(
                                _productIdForReview!!,
                                _onSale,
                                _productSalePricePrivew!!,
                                _productPricePrivew,
                                _productAmsPrice!!,
                                _taxStatus!!,
                                _regularPrice,
                                _mainDescription!!,
                                _skuCode,
                                _productName,
                                _productShortDescription,
                                _relatedProductId,
                                _stockStatus+","+_productManageStock,
                                _productImage,
                                _rating,
                                _productType,
                                _amsDiscountPercent,
                                _backorder!!,
                                _stockQty!!,
                                _ratingCount!!)
                        } else {
                            // Searches for a stored row with this id; when none matches,
                            // recentProduct stays null, the !! throws, and the catch saves the row
                            // instead.
                            try {
                                var recentProduct: RecentTableEntity? =
                                    null
                                for (item in productsRecent) {
                                    if (item.productID == _productIdForReview) {
                                        recentProduct = item
                                        break
                                    }
                                }
                                // A found row always carries this id, so a product already in the
                                // table is left as it is and not saved again.
                                if (recentProduct!!.productID == _productIdForReview) {

                                } else {
                                    Log.e("DataAdd","2")
                                    _saveDataForRecentViewProduct(
                                        _productIdForReview!!,
                                        _onSale,
                                        _productSalePricePrivew!!,
                                        _productPricePrivew,
                                        _productAmsPrice!!,
                                        _taxStatus!!,
                                        _regularPrice,
                                        _mainDescription!!,
                                        _skuCode,
                                        _productName,
                                        _productShortDescription,
                                        _relatedProductId,
                                        _stockStatus+","+_productManageStock,
                                        _productImage,
                                        _rating,
                                        _productType,
                                        _amsDiscountPercent,
                                        _backorder!!,
                                        _stockQty!!,
                                        _ratingCount!!)
                                }
                            } catch (e: Exception) {
                                _saveDataForRecentViewProduct(
                                    _productIdForReview!!,
                                    _onSale,
                                    _productSalePricePrivew!!,
                                    _productPricePrivew,
                                    _productAmsPrice!!,
                                    _taxStatus!!,
                                    _regularPrice,
                                    _mainDescription!!,
                                    _skuCode,
                                    _productName,
                                    _productShortDescription,
                                    _relatedProductId,
                                    _stockStatus+","+_productManageStock,
                                    _productImage,
                                    _rating,
                                    _productType,
                                    _amsDiscountPercent,
                                    _backorder!!,
                                    _stockQty!!,
                                    _ratingCount!!
                                    )
                            }
                        }
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        }catch (_:java.lang.Exception){

        }
    }

    /**
     * Builds one RecentTableEntity from the preview values and writes it with
     * DBUtility.addUpdateRecentTable. The constructor arguments are positional, starting with 0,
     * so their order must match RecentTableEntity's constructor.
     */
    @Suppress("DEPRECATION")
    private fun _saveDataForRecentViewProduct(
        _productId:String,
        _onSale: String?,
        _productSalePrice: String,
        _productPrice: String?,
        _productAmsPrice: String,
        _taxStatus: String,
        _regularPrice: String,
        _mainDescription: String,
        _skuCode:String?,
        _productName:String?,
        _shortDescription:String?,
        _relatedProductid:String?,
        _stockStatus:String?,
        _productImage:String?,
        _rating:String?,
        _productType:String?,
        _amsDiscountPercent:String?,
        _backorder:String,
        _stockQty:String,
        _ratingCount:String
    ){
            val recentTableEntity = RecentTableEntity(
                0,
                _productId,
                _onSale,
                _productSalePrice,
                _productPrice,
                _productAmsPrice,
                _taxStatus,
                _regularPrice,
                _mainDescription.toString(),
                _skuCode,
                _productName,
                _shortDescription,
                _relatedProductid,
                _stockStatus,
                _productImage,
                _rating,
                _productType,
                _amsDiscountPercent,
                _backorder,
                _stockQty,
                _ratingCount)
            Log.e("AlexRating",_ratingCount.toString())
            DBUtility.addUpdateRecentTable(recentTableEntity, this)

    }


    /**
     * Shows the struck-through regular price from the intent preview, formatted by tax mode and
     * currency position, and then calls _displayValue, even after a formatting error.
     */
    private fun _displayRegularPrice(_onSale : String?, _regularPrice : String?, _productAmsPrice : String?, _productSalePricePrivew : String?,_taxStatus : String) {
        try {
            // Any on-sale value other than null or "false" shows the struck-through regular price.
            if (_onSale.toString() != "false" && _onSale != null) {
                findViewById<TextView>(R.id._textRegularPrice).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textRegularPrice).paintFlags =
                    findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                findViewById<TextView>(R.id._textRegularPrice).visibility = View.GONE
            }
            // With "incl", or any mode other than "excl", the regular price is formatted directly;
            // e.g. 20 with two decimals and symbol $ reads "$20.00" for "left", "20.00$" for
            // "right", "20.00 $" for "right_space" and "$ 20.00" for "left_space". An empty price
            // leaves the text unchanged.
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
                // With "excl" the shown amount is computed from the ams and sale preview prices
                // instead of read from _regularPrice; a value that isn't a number throws and is
                // only logged.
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



    /**
     * Shows SKU, name and descriptions from the fields, then refreshes the cart data; it runs
     * after the preview and again after every product redraw.
     */
    private fun _displayValue() {
        try {
            // Only the empty string hides the SKU line; any other value is shown after "SKU: ".
            if (_skuCode == "") {
                findViewById<TextView>(R.id._textSkuCode).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id._textSkuCode).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textSkuCode).setText("SKU: " + _skuCode)
            }
        } catch (e: Exception) {
            findViewById<TextView>(R.id._textSkuCode).visibility = View.GONE
        }




        // Names may contain HTML entities, e.g. "Salt &amp; Pepper" shows as "Salt & Pepper".
        _productName = Html.fromHtml(_productName,Html.FROM_HTML_MODE_LEGACY).toString()

        _productShortDescription = _productShortDescription
        findViewById<TextView>(R.id._textProductName).text = _productName

        // A null or blank short description hides its web view.
        if (_productShortDescription.isNullOrBlank()) {
            findViewById<WebView>(R.id._webViewShortDescription).visibility = View.GONE

        } else {
            setUpShortDescriptionWebViewData()
        }
        // Both branches load the long description; setUpMainDescriptionWebViewData hides the web
        // view itself when the text is blank.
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
        // Refreshes arrCartData and the badge, so the add-to-cart checks see the current table.
        getDataFromCart()
    }

    /**
     * Wraps the long description in an HTML page with fixed styles and loads it into its web view,
     * with JavaScript enabled. Videos are sized from a third of the screen width: on a 1080 px
     * wide screen, width is 360 and videos get 350 px.
     */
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
        // Body font size from Helper.getPixelsForDp for 9, written into the CSS as px.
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
        // Arabic, Persian and Hebrew ("iw") codes get dir="rtl"; the page is otherwise the same.
        // first_ is read with !!, so it must be set.
        if (first_!! == "ar" || first_ == "fa" || first_ == "iw") {
            // Neutralise links by renaming href attributes
            val mainDescription = _mainDescription!!.replace(("href").toRegex(), "h")
            // Drop bracketed shortcodes
            var tempDescription = Regex("\\[[^\\]]+\\]").replace(mainDescription, "");
            // Styles cap images, tables, objects and iframes at the page width, remove link
            // underlines and load the body font from the app's assets.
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
            // Every "href" in the text is replaced, including inside visible words, so <a
            // href="x"> becomes <a h="x"> and the link can't be followed.
            val mainDescription = _mainDescription!!.replace(("href").toRegex(), "h")
            // Removes bracketed shortcodes of at least one character, e.g. "[gallery ids=1,2]";
            // "[]" stays.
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

    /**
     * Same page wrapping as for the long description, applied to the short description with
     * surrounding whitespace trimmed. The caller runs it only when the text is not blank.
     */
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
        // Same right-to-left choice as the long description; the href renaming and bracket removal
        // act on _productShortDescription itself.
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
            // e.g. " <p>Soft [tooltip]cotton</p> " becomes "<p>Soft cotton</p>" once the shortcode
            // is removed and the result trimmed.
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



    // Returns every "[...]" span of bodydata, pairing the n-th "[" with the n-th "]".
    fun returnsubstring(bodydata: String): ArrayList<String> {
        // Positions of every "[" and "]" in order; the n-th of each are paired.
        val firstindex = ArrayList<Int>()
        val lastindex = ArrayList<Int>()
        val substrings = ArrayList<String>()
        try {
            for (i in 0 until bodydata.length) {
                val c = bodydata[i]
                if (c.toString() == "[") {
                    try {
                        firstindex.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (c.toString() == "]") {
                    try {
                        lastindex.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // e.g. "a[b]c[d]" gives opening positions 1 and 5 and closing 3 and 7, so "[b]" and
            // "[d]". More "[" than "]" makes lastindex.get throw and the spans found so far are
            // returned; a "]" before its "[" makes substring throw the same way.
            for (d in 0 until firstindex.size) {
                substrings.add(bodydata.substring(firstindex.get(d), lastindex.get(d) + 1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return substrings
    }

    /**
     * Requests related products for the id list and attaches observers; each call adds new
     * observers, and _checkCondition calls it once.
     */
    private fun observeLoadRelatedProductData(_relatedProductId : String){
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId)
        // Each emitted list replaces the adapter contents.
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(this, Observer {
            if (it != null) {
                customerRelatedProductListAdapter!!.updateAppList(it)
            }
        })

        viewModelRelatedProductList.defaultLoadError.observe(this,  {

        })

        viewModelRelatedProductList.loading.observe(this, {

        })

        // Also on every emission, sets a horizontal layout and attaches the adapter to the list
        // with id _productRecentlyView; a missing view is skipped.
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(this,{

            try{
                val productRecentlyView = findViewById<RecyclerView>(R.id._productRecentlyView)
                if(productRecentlyView!=null){
                // The second manager replaces the first, so the list scrolls horizontally.
                productRecentlyView.layoutManager =
                    LinearLayoutManager(this@CustomerProductDetailsActivity)
                productRecentlyView.layoutManager =
                    LinearLayoutManager(
                        this@CustomerProductDetailsActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                productRecentlyView.isNestedScrollingEnabled = true
            productRecentlyView.adapter = customerRelatedProductListAdapter
                }
            }catch (e : Exception){
                Log.e("Testaw",e.toString())
            }

        })
    }

    /**
     * Requests one page of reviews, with page and page size as text ("1" and "3" from
     * _checkCondition), through the related-list ViewModel.
     */
    private fun observeLoadReviewsLoadData(page : String, perPage : String, productId : String){
        viewModelRelatedProductList._reviewsProductLoadData(page,perPage,productId);
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(this, Observer {
            if (it != null) {
                customerNewProductDetailsReview!!.updateAppList(it)
            }

        })

        viewModelRelatedProductList.defaultLoadError.observe(this,  {

        })

        viewModelRelatedProductList.loading.observe(this, {

        })

        // An empty result hides both see-all links; a non-empty one sets a vertical layout and
        // attaches the review adapter.
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(this,{
            try{
                if(it.isNotEmpty()){
                    val productReviews = findViewById<RecyclerView>(R.id._productReviews)
                    if(productReviews!=null){
                        productReviews.layoutManager =
                            LinearLayoutManager(this@CustomerProductDetailsActivity)
                        productReviews.layoutManager =
                            LinearLayoutManager(
                                this@CustomerProductDetailsActivity,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        productReviews.isNestedScrollingEnabled = true
                        productReviews.adapter = customerNewProductDetailsReview
                    }
                }else{
                    findViewById<TextView>(R.id._textSeeAllReviews).visibility = View.GONE
                    findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility = View.GONE
                }

            }catch (e : Exception){
                Log.e("Testaw",e.toString())
            }

        })
    }

    /**
     * Requests the full product by id and redraws from each response: images, variation setup,
     * fields, prices, stock and ratings. For variable types it also builds the attribute adapter
     * and requests the variation list.
     */
    private fun observeProductDetailsLoadData(productId : String){
        viewModelProductDetails._productDetailsLoadData(productId);

        viewModelProductDetails._relatedProductDetailsResponseViewModel.observe(this, Observer<ProductResonseModel> {

        })

        viewModelProductDetails.defaultLoadError.observe(this,  {

        })

        viewModelProductDetails.loading.observe(this, {

        })

        viewModelProductDetails._relatedProductDetailsResponseViewModel.observe(this,{
            try {
            if(it.equals(null)){

            }else {
                // Image URLs for the pager, in the response's order; a response without images
                // throws here and the whole redraw is skipped.
                var slidelist = arrayListOf<String>()
                for(i in it.images!!.indices){
                    slidelist.add(it.images!![i].src.toString())
                }
                try{
                // A top-level product has parent_id 0 and uses its own id; a variation with parent
                // 57 uses 57, so the variation list is fetched for the parent.
                if(it.parent_id!! == 0){
                   _productIdForVariation = it.id!!
                }else{
                    _productIdForVariation = it.parent_id
                }
                // The name always comes from the response, while descriptions and SKU only fill
                // gaps left by the intent.
                _productName = it.name.toString()
                // The side menu's "var_id" brings none of these; the loaded product does.
                _mainDescription = _mainDescription ?: it.description
                _productShortDescription = _productShortDescription ?: it.short_description
                _skuCode = _skuCode ?: it.sku

                try {
                    _productCount = it.stock_quantity.toString()
                }catch (e : Exception){

                }

                    // Type, average rating and count come from the response; the type picks the
                    // branches below and the path in _productAddFunction.
                    _productType = it.type.toString()
                    avrgRarting = it.average_rating.toString()
                    reviewCount = it.rating_count.toString()

                    // The type branches need a product JSON under "_productDetailsData". onCreate
                    // emptied that key, so it must have been stored again before this response is
                    // handled; a read failure is caught below and skips the branches.
                    var productDat = NewSharedPreference.getInstance().getString("_productDetailsData")
                    var productDetailsData : ProductResonseModel = Gson().fromJson(productDat,ProductResonseModel::class.java)
                    productResponseModel = productDetailsData
                    // For a variable product, an empty default_attributes list draws the response
                    // at once; the attribute adapter is then rebuilt from the cached product and
                    // the variation list is requested, whose observer draws the default variation.
                    if(it.type.toString().equals("variable")){
                        if(productResponseModel.default_attributes!!.isEmpty()){
                            _displayProductData(it)
                        }
                            variationValueArray.clear()
                            variationHeadingArray.clear()
                            variationArrayValue.clear()
                            setVariationAdapter(productResponseModel.attributes, productResponseModel.default_attributes)
                        observeProductList(_productIdForVariation.toString())
                    }
                    // This check is separate from the one above, so a "variable" product also
                    // reaches the else and is drawn from the response here; only
                    // "variable-subscription" skips it.
                    if(it.type.toString().equals("variable-subscription")){
                        if(productResponseModel.default_attributes!!.isEmpty()){
                            _displayProductData(it)
                        }
                        variationValueArray.clear()
                        variationHeadingArray.clear()
                        variationArrayValue.clear()
                        setVariationAdapter(productResponseModel.attributes, productResponseModel.default_attributes)
                        observeProductList(_productIdForVariation.toString())
                    }else{
                        _displayProductData(it)
                    }
                }catch (e : Exception){
                    Log.e("WhyCrashProduct",e.toString())

                    e.printStackTrace()
                }

                // e.g. an average "4.5" and a count "12" show "4.5" and "(12)", since the count's
                // float text "12.0" loses its ".0".
                try{
                    _productRating = it.average_rating.toString()
                    if(!_productRating!!.equals(0.0)) {
                        var userRating = it.average_rating.toString().toFloat()
                        var submitRating = it.rating_count.toString().toFloat()
                        findViewById<TextView>(R.id._textAvrageRating).text = userRating.toString().replace(".00", ".0")
                        findViewById<RatingBar>(R.id._productRatingStar)!!.rating = userRating

                        findViewById<TextView>(R.id._textRatingCoount)!!.text = "("+submitRating.toString().replace(".0","")+")"
                        findViewById<RatingBar>(R.id.userRating)!!.rating = userRating


                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }

                // The dots follow the pager only when there is more than one image; with none, a
                // default image is shown.
                var dotsIndicator = findViewById(R.id._productDetailsDots) as SpringDotsIndicator
                var pager2 = findViewById<ViewPager2>(R.id._productDetailsImage)
                var detailsAdapter = DotIndicatorPager2Adapter(slidelist, this)
                pager2.currentItem = 4
                pager2.adapter = detailsAdapter
                if(slidelist.isEmpty()){
                    findViewById<ImageView>(R.id.imageDefault).visibility = View.VISIBLE
                }else{
                    pager2.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imageDefault).visibility = View.GONE
                }
                if(slidelist.size ==1 ){
                    dotsIndicator.visibility = View.GONE
                }else{
                    dotsIndicator.setViewPager2(pager2)
                }
                Log.e("detailsAdapter",pager2.toString())
            }

            }catch (e : Exception){
                Log.e("Testaw",e.toString())

            }

        })
    }


    // Fills the product screen from a product response: reward points, prices, stock status,
    // the add-to-cart button and the additional information table.
    private fun _displayProductData(it: ProductResonseModel) {
        // Digits come from the "woocommerce_price_num_decimals" setting; a value that isn't an
        // integer falls back to 2.
        try {
            numberFormat.minimumFractionDigits = priceDecimalDigit.toInt()

            numberFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }

        try {
            // The reward line shows only when rewards are enabled. Points are the price divided by
            // second/first, e.g. ratio "1:3" and price 10 give 3.33, floored to 3 with "floor"
            // rounding and raised to 4 with any other setting.
            if (_pointsAndReward == true) {

                findViewById<RelativeLayout>(R.id._relativeReward).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textRewardPoint).visibility = View.VISIBLE

                // Without meta_data the price is the base. The message's "{points}" and
                // "{points_label}" placeholders become bold green text, and ".0" is removed, so
                // "4.0" shows as 4.
                if (it.meta_data.isNullOrEmpty()) {
                    val reward =
                        it.price!!.toString().toFloat() / (second!!.toDouble() / first!!.toDouble())

                    val roundedReward: String
                    if (wcRewardPointRounding.equals("floor")) {
                        roundedReward = floor(reward).toString()
                    } else {
                        roundedReward = ceil(reward).toString()
                    }

                    _productRewards = roundedReward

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
                    var stringReward = ""
                    var rewardCondition = false
                    // The "_wc_points_earned" meta entry, when present, replaces the price as the
                    // base; if several exist, the last one counts.
                    for (i in it.meta_data!!.indices) {
                        if (it.meta_data!![i]!!.key!!.toString().equals("_wc_points_earned")) {
                            stringReward = it.meta_data!![i]!!.value.toString()
                            rewardCondition = true

                        }
                    }

                    if (rewardCondition == true) {
                        val reward =
                            ((stringReward.toFloat()) / (second!!.toDouble() / first!!.toDouble()))
                        val roundedReward: String
                        if (wcRewardPointRounding.equals("floor")) {
                            roundedReward = floor(reward).toString()
                        } else {
                            roundedReward = ceil(reward).toString()
                        }

                        // Whenever meta_data is present, _productRewards keeps the unrounded
                        // figure, e.g. 3.3333333333333335, while the message shows the rounded
                        // one.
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
                        // Meta data without that key falls back to the price, as when there is no
                        // meta data.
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
                // Rewards off hides both reward views.
                findViewById<RelativeLayout>(R.id._relativeReward).visibility = View.GONE
                findViewById<TextView>(R.id._textRewardPoint).visibility = View.GONE
            }
        } catch (e: Exception) {

        }
        try {
            // From here every cart field is replaced by the shown product's values; _productId and
            // _variationId both take its id, so a variation's cart row carries the variation id.
            _productId = it.id.toString()
            _productIdForSave = it.id.toString()
            _variationId = it.id.toString()
            _productStatus = it.status.toString()
            _productCategory = it.categories.toString()

            // A top-level product normally has parent_id 0, stored as "0"; only a blank value
            // becomes "".
            if (it.parent_id.toString().isBlank()) {
                _productParentId = ""
            } else {
                _productParentId = it.parent_id.toString()
            }
            _productDefault = it.default_attributes.toString()
            _productStock = it.stock_status.toString()
            _productManageStock = it.manage_stock.toString()
            _productCount = it.stock_quantity.toString()
            _productPrice = it.price.toString()
            _productBackOrder = it.backorders.toString()
            _productPurchase = it.purchasable.toString()
            try {
                // Blank or unreadable external URLs become the text "null", which
                // _productAddFunction treats as no link.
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
                // Missing sale, regular, ams discount and ams display prices become "0", so later
                // parsing of these fields does not meet blank text.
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
                if (it.images!![0].src.isNullOrBlank()) {
                    _productImage = it.image!!.src.toString()
                } else {
                    _productImage = it.images!![0].src.toString()
                }
            } catch (e: Exception) {
                _productImage = it.image!!.src.toString()
            }
            // A null count throws on !!, and text such as "5.0" fails toInt; both give 10000,
            // which lets the cart increase check allow up to 10000 of the item.
            try {
                if (it.stock_quantity!!.equals(null)) {
                    _productStockQuantity = 10000
                } else {
                    _productStockQuantity = it.stock_quantity.toString().toInt()
                }
            } catch (e: Exception) {
                _productStockQuantity = 10000
            }
            // A missing flag means not sold individually, which sends simple and variable products
            // to the increase branch of _productAddFunction.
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
                // Percentage off is 100 minus sale/regular times 100, cut to a whole number: sale
                // 75 and regular 100 show "25%", sale 33.33 and regular 50 show "33%". For simple
                // products it is shown only when show_discount_percentage_bool is 1; otherwise a
                // plain "%" label is shown.
                if (_productType.equals("simple")) {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool == 1) {
                        try {
                            if (_amsDiscountPercentage.toString().isNotEmpty()) {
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

                    // Other product types always try the percentage; prices that don't parse leave
                    // the "%" label.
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

            // An external product without a link hides and disables the button; with a link, the
            // button shows the product's button text, or "Buy Product" when that text is empty.
            if (_productType.equals("external")) {
                if (_productExternalUrl.isNullOrBlank()) {
                    findViewById<Button>(R.id._addToCartButton).visibility = View.GONE
                    findViewById<Button>(R.id._addToCartButton).text = it.button_text.toString()
                    findViewById<Button>(R.id._addToCartButton).isClickable = false
                    findViewById<Button>(R.id._addToCartButton).isEnabled = false

                    if (it.button_text!!.equals("")) {
                        findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }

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
            // The button checks from here run in order and each can change text, state and
            // visibility, so the last matching one decides: publish status, purchasable and stock
            // status, back-orders, managed stock, out of stock, external type, and finally the
            // login module setting.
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
            // Only a purchasable product changes state here: in stock with an empty price shows
            // the unavailable text disabled, any other in-stock price enables add to cart, and out
            // of stock disables it. A price that isn't a number throws and skips every remaining
            // step of this block.
            if (_productPurchase!!.equals("true")) {
                if (_productStock.equals("instock")) {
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
                    if (_productStock.equals("outofstock")) {
                        findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                        findViewById<Button>(R.id._addToCartButton).text = getString(R.string.outOfStock)
                        findViewById<Button>(R.id._addToCartButton).isClickable = false
                        findViewById<Button>(R.id._addToCartButton).isEnabled = false
                    }
                }
            }
            // Back-order settings re-enable the button even after the purchasable checks disabled
            // it: "notify" also shows the back-order label, "yes" and "no" hide the label.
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
            // _productManageStock and _productCount come from the product or variation shown.
            if (_productManageStock!!.equals("true")) {
                findViewById<Button>(R.id._addToCartButton).isClickable = true
                findViewById<Button>(R.id._addToCartButton).isEnabled = true
                findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                try {
                    // The label shows when show_out_of_stock_bool is 1 or absent. Its text depends
                    // on back-orders, stock status and the stock format: with "low_amount", a
                    // count of 3 and a threshold of 5 show "Only 3 Left", while a count of 7 keeps
                    // the plain in-stock text.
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
                                // Any other format shows the count before the in-stock text, e.g.
                                // "7 " followed by R.string.in_stock.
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
            // The same label rules run again, but this block first forces the label visible and
            // hides it when stock is not managed.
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
            // Out of stock takes over the managed-stock label: red text, red stock background, and
            // a disabled button with a flat background that replaces the rounded shape.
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
            // External products are settled again by link alone, after the stock checks, so one
            // with a link ends enabled even when out of stock, unless the login check below hides
            // the button.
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
                // A login module flag of 1 hides the button whatever the earlier checks chose;
                // anything else, including a missing setting, shows it.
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

            // The table is emptied first so redraws don't repeat rows, then lists the cached
            // product's visible attributes, not those of the drawn variation; options are joined
            // by commas, e.g. ["Red", "Blue"] becomes "Red,Blue".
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
                // The price line prefers the ams display price, then the sale price, then the
                // price. A null field becomes the text "null", which isn't blank, so it is chosen
                // and setPrice leaves the price empty.
                if (it.ams_price_to_display.toString().isBlank() == false) {
                    setPrice(it.ams_price_to_display.toString())
                } else if (it.sale_price.toString().isBlank() == false) {
                    setPrice(it.sale_price.toString())
                } else {
                    setPrice(it.price.toString())
                }
            } catch (e: Exception) {
                setPrice(it.sale_price.toString())
            }


            try {
                // A null on_sale throws on !!, so the catch skips the regular-price text; false
                // hides it and true shows it struck through.
                if (it.on_sale!!.equals(false) || it.on_sale == null) {
                    findViewById<TextView>(R.id._textRegularPrice).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id._textRegularPrice).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textRegularPrice).paintFlags = findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                // With "incl" the regular price is formatted by currency position as in
                // _displayRegularPrice; with modes other than "incl" and "excl" the text is left
                // unchanged.
                if (_taxStatus.equals("incl")){
                    if (it.regular_price.toString().isNotEmpty()){
                        if (currencyPostion == "left"){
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
                        // With "excl" the regular price is scaled by ams display price over sale
                        // price; regular 100, ams 121 and sale 110 give 110.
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

        // Runs even after an error above, so the name, descriptions and cart data always refresh.
        _displayValue()
        _addRecentViewProduct(it)
    }



    /**
     * Reloads the cached store settings on every call, refreshing decimals, stock format,
     * low-stock threshold, currency position and the related and additional-information flags,
     * then shows the price. getValueFromIntent calls it first, so these fields hold settings
     * before the first product redraw.
     */
    private fun setPrice(price: String) {
        try {
            // Emptied first so a parsing failure leaves an empty list.
            settingResponse = ArrayList()
            val productSettings = NewSharedPreference.getInstance()
                .getString("responseSettingData")
            val list = Gson().fromJson(
                productSettings,
                Array<SettingResponse>::class.java
            ).toList()
            // These two flags use !!; a missing one throws and skips the setting loops that
            // follow, leaving their previous values.
            _showRelatedProduct = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            _showAdditionalInfo = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_additional_information_bool!!
            settingResponse = list
            try {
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

        // e.g. "2" prints 1234.56 as "1,234.56" in an English locale and "0" prints "1,235"; a
        // value that isn't an integer uses 2.
        try {
            numberFormat.minimumFractionDigits = priceDecimalDigit.toInt()
            numberFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (ex: Exception) {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }
        // Cleared first so a failed parse leaves an empty price rather than the previous
        // product's.
        findViewById<TextView>(R.id._textPrice).text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        try {

            // A price text that isn't a number, such as "null", throws here and the price stays
            // empty.
            val amount = numberFormat.format(price.toDouble())
            // e.g. amount "19.99" and symbol $: "left" gives "$19.99", "right" "19.99$",
            // "right_space" "19.99 $" and "left_space" "$ 19.99"; any other position leaves all
            // four pieces empty.
            if (currencyPostion == "left") {
                cuurencyPostionLeft = Constants.currencySymbol + amount
            } else if (currencyPostion == "right") {
                cuurencyPostionRight = amount + Constants.currencySymbol

            } else if (currencyPostion == "right_space") {
                cuurencyPostionLeftWithSpace = amount + " " + Constants.currencySymbol

            } else if (currencyPostion == "left_space") {
                cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + amount

            }
            findViewById<TextView>(R.id._textPrice).text =
                cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
            Log.e("TestPrice", findViewById<TextView>(R.id._textPrice).text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the attribute list built from the cached product's attributes and defaults; the
     * adapter gets the shared map and this activity's callbacks. Any error leaves the list as it
     * was.
     */
    private fun setVariationAdapter(attribute: List<Attributes>?, default_attributes: List<default_attributes>?) {
        try {
            findViewById<RecyclerView>(R.id._recyclerVariation).visibility = View.VISIBLE
            val adapter = CustomerVariationListAdapter(attribute, default_attributes, addVariationItem!!,this@CustomerProductDetailsActivity, map, variationCondition!!)
            findViewById<RecyclerView>(R.id._recyclerVariation).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id._recyclerVariation).adapter = adapter
        } catch (ex: Exception) {
        }

    }

    /**
     * Adds one "name: options" row to the additional information table and sets the table's
     * visibility. Names equal to "NETWORK" or "MERCHANT" in any letter case are skipped.
     */
    private fun addPropertyForAdditionalInfo(value: String, desc: String) {
        viewProductRow1 = LayoutInflater.from(this).inflate(R.layout.additional_info_data, null)
        LayoutInflater.from(this).inflate(R.layout.underline, null)
        if (value.toUpperCase() != "NETWORK" && value.toUpperCase() != "MERCHANT") {
            // The label gets the description colour through a span; the options are appended as
            // plain text after HTML decoding, with a space after every comma, so "Red,Blue"
            // becomes "Red, Blue".
            val labelString = SpannableString("$value: ")
            labelString.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    applicationContext, R.color.varientDescClr
                            )
                    ), 0, labelString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewProductRow1.findViewById<TextView>(R.id.value).text = labelString

            val descString = SpannableString(desc)
            descString.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    applicationContext, R.color.varientDescClr
                            )
                    ), 0, descString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            viewProductRow1.findViewById<TextView>(R.id.value).append(Html.fromHtml(" " + descString.toString().replace(",", ", "), Html.FROM_HTML_MODE_LEGACY).toString())

            findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.VISIBLE

            // A flag other than 1 hides the table and its header, and null counts as on. Each call
            // sets visibility for the whole table, so a row with an empty name hides the rows
            // added before it.
            if (_showAdditionalInfo != 1 && _showAdditionalInfo != null) {
                findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.GONE
                findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.GONE
            } else {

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


    /**
     * Collects the distinct options at attribute position any across the cached variation list and
     * opens VariationListNew with them, plus the position, default value and heading. Any failure
     * reading the list sends option unchanged.
     */
    override fun valueAddVariation(
            string: String, any: Int, option: ArrayList<String>, _defaultValue: String
    ) {
        try {
            var _alreadyAddedValue: ArrayList<String>? = ArrayList()
            try {
                val productSettings = NewSharedPreference.getInstance().getString("_productAttributeData")
                val list = Gson().fromJson(productSettings, Array<ProductResonseModel>::class.java).toList()

                for (j in list.indices) {
                    // An entry without attributes sets the list to option itself, so later entries
                    // add to the caller's list.
                    if (list[j].attributes!!.isEmpty()) {
                        _alreadyAddedValue = option
                    } else {

                        for (i in list[j].attributes!!.indices) {
                            if (list[j].attributes!!.isEmpty()) {
                                _alreadyAddedValue = option
                            } else {
                                // e.g. variations Red/S, Red/M and Blue/S with any 0 give ["Red",
                                // "Blue"]; the inner loop repeats the same index once per
                                // attribute, and the contains check keeps each value once. An
                                // index past an entry's attributes throws, and option is sent
                                // instead.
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


    /**
     * When a value was picked, redraws for it; it always refreshes the cart data, so the badge is
     * current after returning from the cart.
     */
    override fun onResume() {
        super.onResume()
        try {
            // _VariationValue is not cleared here, so each later resume repeats the redraw for the
            // same value.
            if (_VariationValue != "") {
                val productDetailsData = NewSharedPreference.getInstance().getString("_productDetailsData")
                productResponseModel = Gson().fromJson<ProductResonseModel>(productDetailsData, ProductResonseModel::class.java)
                // Recorded selections are dropped and the attribute list rebuilt; only a
                // "variable" type gets the list here, while the first load also handles
                // "variable-subscription".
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
                val productAttributeData = NewSharedPreference.getInstance().getString("_productAttributeData")
                val list = Gson().fromJson(productAttributeData, Array<ProductResonseModel>::class.java).toList()

                // Every variation with an attribute option equal to the value is drawn in turn, so
                // the last one wins: with "Red", variations Red/S then Red/M end on Red/M.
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
            getDataFromCart()
        } catch (e: Exception) {
        }

    }


    /**
     * Requests the variation list for the parent id and, on each result, calls
     * updateProductFromList to draw the default variation. Observers are added on every call and
     * none are removed.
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
            updateProductFromList(this, products)
        })

    }



    /**
     * Receives one chosen option from the variation adapter.
     */
    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second", value.toString())
        Log.e("second1", position.toString())
        Log.e("second2", variationHeading.toString())

        try {
            // Selections are appended, never replaced, so choosing again adds another entry.
            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            // e.g. "red" under "Color" is recorded as "Color: Red"; capitalize changes only the
            // first letter.
            variationArrayValue.add("$variationHeading: ${value.capitalize()}")
            Log.e("variationMapList", variationValueArray.toString())


        } catch (e: Exception) {
            Log.e("second3", "faile")
        }

    }



    /**
     * Re-reads the cart table on an io thread and, on the main thread, rebuilds arrCartData and
     * the cart badge. The Handler is made on the calling thread, which is the main thread for
     * every caller here.
     */
    private fun getDataFromCart() {
        val mHandler = Handler()

        val db =
            AppDataBase.getAppDatabase(this)
        Observable.fromCallable { db?.roomDao()?.getProducts() }.doOnNext {

            mHandler.post {
                // Cleared first, so rows removed from the table disappear from the list.
                arrCartData.clear()

                // When the table is empty the list ends empty, and the badge views keep their
                // previous state.
                if (it!!.isNotEmpty()) {

                    for (i in 0 until it.size) {

                        // Positional copy of each row; the argument order must match
                        // CartTableEntity's constructor.
                        val cartData = CartTableEntity(
                            it[i].id,
                            it[i].productID,
                            it[i].productVariation,
                            it[i].productNanme,
                            it[i].productImage,
                            it[i].productPrice,
                            it[i].productSaleprice,

                            it[i].stockQuantity,
                            it[i].productManageStock,
                            it[i].productSoldIndividually,
                            it[i].productStatus,
                            it[i].productOnsale,
                            it[i].productQuantity,
                            it[i].productCategory,
                            it[i].productParent_id,
                            it[i].productRewards,
                            it[i].amsPriceToDisplay,
                            it[i].variationId,
                            it[i].status,
                            it[i].virtual,
                            it[i].get_productType(),
                            it[i].get_amsDiscountPercentage(),
                            it[i].regular_price.toString(),
                            it[i].get_productRating(),
                            it[i].get_productDefault(),

                            )

                        arrCartData.add(cartData)
                        if (arrCartData.isEmpty()) {
                            findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE

                            findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                View.GONE
                        } else {
                            findViewById<TextView>(R.id.cartMarker1).visibility = View.VISIBLE

                            findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                View.VISIBLE
                            // The badge counts rows, not quantities: two rows of quantity 3 show
                            // "2".
                            findViewById<TextView>(R.id.cartMarker1).text =
                                arrCartData.size.toString()
                        }


                    }


                }


            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Has no body, so the call at the end of _displayProductData does nothing; recently viewed
     * rows are written by getValueFromIntent.
     */
    private fun _addRecentViewProduct(it: ProductResonseModel) {
    }

    private fun getDataFromRecentProduct() {
    }


}
