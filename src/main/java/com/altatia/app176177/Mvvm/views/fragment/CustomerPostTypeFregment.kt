/*
 * Shows a paged list of either products or posts of a configured post type, with a themed toolbar,
 * a cart badge and list/grid switching. onCreateView binds the views and calls _setUiColor, which
 * applies theme colours, fonts and toolbar visibility from the selected store in
 * NewSharedPreference. It then copies four price settings out of a stored JSON array, picks the
 * request URL and stores it under Constants.finalUrl, attaches the product or post paging adapter,
 * and collects the matching view model's flow into it. The static helpers in the companion object
 * open detail and web-view screens through a context that onCreateView must set first. onResume
 * counts the cart rows from Room on a background thread and shows that count on the badge.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.altatia.app176177.R
import com.altatia.app176177.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.PostPaggingViewModel
import com.altatia.app176177.Mvvm.viewmodel.ProductPaggingViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment() {

    /**
     * The viewModels delegate scopes both view models to this fragment, but onCreateView collects
     * only one of them, chosen by Constants.post_type.
     */
    private val mainViewModel: PostPaggingViewModel by viewModels<PostPaggingViewModel>()
    private val productViewModel: ProductPaggingViewModel by viewModels<ProductPaggingViewModel>()

    /**
     * These view references are null until onCreateView binds them, and most uses dereference them
     * with !!, so any code that touches them must run after onCreateView.
     */
    var _postProgress: ProgressBar? = null
    var _recyclerPosts: RecyclerView? = null
    var _relativeGridImage: RelativeLayout? = null
    var _realtiveListImage: RelativeLayout? = null
    var _linearShortBy: LinearLayout? = null
    var _imageGridBy: ImageView? = null
    var _imageListBy: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _imageHamburger: ImageView? = null
    var cartMarker: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null
    var _searchIcon: ImageView? = null
    var _imageBack: ImageView? = null
    var imageCartIcon: ImageView? = null
    var _imageSearch: ImageView? = null
    var baseStyle: BaseStyle? = null
    /**
     * Bundle read from the host activity's intent under "extra". It is null when the activity was
     * started without it, which selects the unfiltered URLs.
     */
    var b: Bundle? = null
    /**
     * _pageId holds the term ID from that bundle with HTML entities decoded. _pageName holds the
     * heading text, and the "" + concatenation turns a missing Constants.CATEGORY_NAME into the
     * text "null".
     */
    var _pageId: String? = ""
    var _pageName: String? = ""
    /**
     * The store's product_view_style, kept as text. A null setting becomes "null", which the grid
     * and list checks treat as neither value.
     */
    var patterType: String? = ""

    /**
     * These are filled from the settings array in onCreateView and written back to
     * NewSharedPreference. They stay "" when the array is missing or has no matching id.
     */
    var currencyPostion: String? = ""
    var priceDecimalDigit: String? = ""
    var taxDisplayInProductPrice: String? = ""
    var productReviewsOnOff: String? = ""

    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter
    /**
     * Rebuilt from the cart table on every onResume. The badge shows its size, not the sum of the
     * quantities.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList<CartTableEntity>()

    /**
     * The static context is shared by every instance and by the static click helpers. Each
     * onCreateView replaces it with its own activity, so the helpers start screens from the most
     * recently created fragment's activity.
     */
    companion object {
        // Before the first onCreateView this is uninitialised. Reading it then throws, the
        // helpers' catch blocks swallow the exception, and nothing opens.
        private lateinit var context: Context

        // Takes no arguments, because the fragment reads its input from the host activity's intent
        // and from NewSharedPreference, not from fragment arguments.
        fun newInstance(): CustomerPostTypeFregment {
            return CustomerPostTypeFregment()
        }

        fun setContexts(con: Context) {
            context = con
        }

        // Opens product details, passing every field as a String extra under fixed keys. The keys
        // are case-sensitive; for example, "_backorder" carries _backOrder. Any exception,
        // including one from an uninitialised context, is swallowed and nothing opens.
        fun _clickNormalProducts(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty:String,_backOrder:String,_ratingCount:String,
        ) {
            try {
                val intent = Intent(context, CustomerProductDetailsActivity::class.java)
                intent.putExtra("_productId", id.toString())
                intent.putExtra("_productSalePrice", sale_price.toString())
                intent.putExtra("_productPrice", price.toString())
                intent.putExtra("_onSale", on_sale.toString())
                intent.putExtra("_taxStatus", tax_status.toString())
                intent.putExtra("_manageStock", manage_stock.toString())
                intent.putExtra("_productAmsPrice", ams_price_to_display.toString())
                intent.putExtra("_productName", name.toString())
                intent.putExtra(
                    "_productShortDescription",
                    short_description.toString()
                )
                intent.putExtra("_relatedProductId", related_ids.toString())
                intent.putExtra("_skuCode", sku.toString())
                intent.putExtra("_mainDescription", description.toString())
                intent.putExtra("_regularPrice", regular_price.toString())
                intent.putExtra("_stockStatus", stock_status.toString())
                intent.putExtra("_rating", average_rating.toString())
                intent.putExtra("_productType", type.toString())
                intent.putExtra(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                intent.putExtra("_productAmsPrice", ams_price_to_display.toString())
                // Each inner try guards only its own putExtra calls. If one fails, the extras
                // already set are kept and the activity is still started.
                try {
                    intent.putExtra("_stockQty", _stockQty.toString())
                    intent.putExtra("_backorder", _backOrder.toString())
                } catch (e: Exception) {
                }
                try {
                    intent.putExtra("_ratingCount", _ratingCount)
                } catch (e: Exception) {
                    intent.putExtra("_ratingCount", "")
                }
                try {
                    intent.putExtra("_productImage", src.toString())
                } catch (e: Exception) {
                    intent.putExtra("_productImage", "")
                }
                // This start sets no FLAG_ACTIVITY_NEW_TASK, so it relies on context being an
                // activity, which setContexts receives from requireActivity().
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }

        // Opens blog details with the fields packed into one Bundle stored under "extra".
        // Exceptions are swallowed, so a failed launch shows nothing.
        fun _clickNormalPost(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            categoryId: String,
            slug: String,
            image: String,
            date: String,
        ) {
            try {
                val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("blogs", blogs)
                bundle.putString("type", "Blog")
                bundle.putString("_blogId", _blogId)
                bundle.putString("body", body)
                bundle.putString("categoryId", categoryId)
                bundle.putString("slug", slug)
                try {
                    if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                        bundle.putString("image", image)
                    } else {
                        bundle.putString("image", image)
                    }
                } catch (e: Exception) {

                }
                bundle.putString("date", date)
                intent.putExtra("extra", bundle)
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ContextCompat.startActivity(context, intent, bundle)
            } catch (e: Exception) {
            }
        }

        // Opens a page web view with the link stored under "link" inside an "extra" bundle. This
        // one sets no NEW_TASK flag, so it depends on context being an activity. Failures are only
        // printed.
        fun _clickProductWebViews(
            string: String,
        ) {
            try {
                val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", string)
                intent.putExtra("extra", bundle)
                // Intent(intent) copies the prepared intent, extras included, before it is
                // started.
                ContextCompat.startActivity(context, Intent(intent), bundle)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Opens a blog web view with the link stored under "link" in the "extra" bundle. It sets
        // NEW_TASK, and failures are printed, not rethrown.
        fun _clickPostWebViews(
            string: String,
        ) {
            try {
                val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                intent.putExtra("extra", bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ContextCompat.startActivity(context, Intent(intent), bundle)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Every view must be bound before _setUiColor and the listeners run, because they dereference
     * the fields with !!. The later steps depend on their order: the URL is stored first, then the
     * adapter is attached, then the flow is collected.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_customer_post_type_fregment, container, false)

        _postProgress = view.findViewById(R.id._postProgress)
        // Registers this activity for the static click helpers. Any call to those helpers before
        // this line finds no context.
        setContexts(requireActivity())
        // _searchIcon and _imageSearch are bound to the same view, so both tints in _setUiColor
        // land on one drawable.
        _searchIcon = view.findViewById(R.id._imageSearch)
        _recyclerPosts = view.findViewById(R.id._recyclerPosts)
        _imageListBy = view.findViewById(R.id._imageListBlog)
        _imageGridBy = view.findViewById(R.id._imageGridBlog)
        _realtiveListImage = view.findViewById(R.id._realtiveListImageBlog)
        _linearShortBy = view.findViewById(R.id._linearShortBy)
        _relativeGridImage = view.findViewById(R.id._relativeGridImageBlog)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        imageCartIcon = view.findViewById(R.id._imageCartIcon)
        _imageSearch = view.findViewById(R.id._imageSearch)
        cartMarker = view.findViewById(R.id.cartMarker)
        _imageBack = view.findViewById(R.id._imageBack)
        relateCart = view.findViewById(R.id.relateCart)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        relativeSearch = view.findViewById(R.id.relativeSearch)

        // Back closes the whole host activity rather than popping the fragment.
        _imageBack!!.setOnClickListener {
            requireActivity().finish()
        }
        // Passes "iv_back" = "yes" to the cart screen inside the "extra" bundle. Launch failures
        // are ignored.
        relateCart!!.setOnClickListener {
            try {
                val intent = Intent(this.context, CustomerCartActivity::class.java)
                val intentBundle = Bundle()
                intentBundle.putString("iv_back", "yes")
                intent.putExtra("extra", intentBundle)
                startActivity(intent)
            } catch (e: Exception) {

            }

        }

        // The new style is written first and then read back, so the branch taken follows the value
        // just stored. Tapping list gives one column with the list icon tinted dark.
        _realtiveListImage!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.patterType, "list")
            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }
            pagginProductAdapter.notifyDataSetChanged()
        }
        // Works like the list listener but stores "grid", so it ends with two columns and the grid
        // icon dark. The next onCreateView overwrites this stored choice with the store's
        // product_view_style.
        _relativeGridImage!!.setOnClickListener {

            NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)

            } else {

                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)

            }
            pagginProductAdapter.notifyDataSetChanged()

        }
        // The hamburger opens the side menu. _setUiColor makes it visible only in the FromBottom
        // case.
        relateHamburger!!.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSideMenuActivity::class.java
                )
            )
        }

        /*********** CALLING SETUP COLOR CODES***********/
        _setUiColor()
        // This linear manager is temporary: both adapter branches below replace it with a one- or
        // two-column GridLayoutManager.
        _recyclerPosts!!.layoutManager = LinearLayoutManager(requireActivity())
        // Product search takes priority when both searches are enabled, and if neither flag is 1 a
        // tap does nothing. The !! chain requires a selected store with a theme and
        // dashboard_screen, otherwise the tap throws.
        relativeSearch!!.setOnClickListener {

            var isEnableProductsSearch =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search
            if (isEnableProductsSearch != null && isEnableProductsSearch == 1) {
                val intent = Intent(
                    requireActivity(),
                    CustomerProductSearchActivity::class.java
                )
                val intentBundle = Bundle()
                intentBundle.putString("iv_back", "yes")
                intent.putExtra("extra", intentBundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            } else {
                isEnableProductsSearch =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search
                if (isEnableProductsSearch != null && isEnableProductsSearch == 1) {
                    val intent = Intent(
                        requireActivity(),
                        CustomerBlogSearchActivity::class.java
                    )
                    val intentBundle = Bundle()
                    intentBundle.putString("iv_back", "yes")
                    intent.putExtra("extra", intentBundle)
                    startActivity(intent)
                    Helper.closeKeyboard(requireActivity())
                }
            }

        }

        _recyclerPosts!!.visibility = View.VISIBLE

        patterType =
            "" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style
        /******************LIST OR GRID LOGIC HIANDLE*******************/
        if (patterType.equals("grid")) {
            // Only "grid" darkens the grid icon. "list", "null" or any other text darkens the list
            // icon instead.
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }
        /****************PRICE SETTING*****************/
        var responseServiceType: List<SettingResponse>? = null
        // Settings come from a JSON array cached under "responseSettingData". If it is missing or
        // malformed, the exception is swallowed and the list stays null. Each loop below then
        // throws into its empty catch, leaving all four values at "".
        try {
            responseServiceType = Gson().fromJson(
                NewSharedPreference.getInstance()
                    .getString("responseSettingData"), Array<SettingResponse>::class.java
            ).toList()
        } catch (e: Exception) {
        }

        try {
            // Each pass scans the whole list and keeps the last match. For example, two
            // woocommerce_currency_pos entries "left" then "right" give "right". A null value is
            // stored as the text "null".
            for (i in 0 until responseServiceType!!.size) {
                if (responseServiceType[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = "" + responseServiceType[i].value
                }

            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseServiceType!!.size) {
                if (responseServiceType[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = "" + responseServiceType[i].value
                }

            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseServiceType!!.size) {
                if (responseServiceType[i].id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = "" + responseServiceType[i].value
                }

            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseServiceType!!.size) {
                if (responseServiceType[i].id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = "" + responseServiceType[i].value
                }

            }
        } catch (e: Exception) {
        }
        try {
            // These values are written for other screens to read. The patterType write replaces
            // any list/grid choice made by the toggles on an earlier visit. If one write throws,
            // the writes after it are skipped.
            NewSharedPreference.getInstance().putString(Constants.currencyPosition, currencyPostion!!)
            NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit, priceDecimalDigit!!)
            NewSharedPreference.getInstance().putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice!!)
            NewSharedPreference.getInstance().putString(Constants.productReviewsOnOff, productReviewsOnOff!!)
            NewSharedPreference.getInstance().putString(Constants.patterType, patterType!!)
        } catch (e: Exception) {
        }
        /****************PRICE SETTING*****************/

        try {
            // The request URL is chosen here and stored under Constants.finalUrl before the paging
            // flows are collected below. When the host intent carries an "extra" bundle (a term of
            // a taxonomy), the list holds that term's items: for the post type "product", products
            // by tag (an ID of "12" gives getCustomerProductsApi + "?tag=12"), else the post
            // type's posts in that term (getCustomPostApi + "/recipe?recipe_cat=12"). HTML
            // entities in the ID are decoded first, so "&amp;" becomes "&".
            b = requireActivity().intent.getBundleExtra("extra")
            if (b != null) {
                // Html.fromHtml with a mode flag requires API 24 or later.
                _pageId = Html.fromHtml(
                    b!!.getString(Constants.ID), Html.FROM_HTML_MODE_LEGACY
                ).toString()
                _pageName =
                    "" + b!!.getString(Constants.CATEGORY_NAME)
                _tootlbarHeading!!.text = "" + _pageName

                // FromBottom is written after _setUiColor has already read it. This value
                // therefore reaches later readers and later creations of this fragment, not the
                // toolbar being built now.
                if (NewSharedPreference.getInstance()!!.getString(Constants.post_type) == "product") {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    val finalUrl: String =
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerProductsApi) + "?tag=" + _pageId
                    Log.e("FINALURL", "" + finalUrl)
                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                } else {
                    // A post type other than "product" still lists products when the taxonomy slug
                    // is "product_tag". For example, ID 7 gives getCustomerProductsApi + "?tag=7",
                    // and FromBottom is set as in the product branch.
                    if (NewSharedPreference.getInstance()!!.getString(Constants.slug) == "product_tag") {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        val finalUrl: String =
                            NewSharedPreference.getInstance()
                                .getString(Constants.getCustomerProductsApi) + "?tag=" + _pageId
                        Log.e("FINALURL", "" + finalUrl)
                        NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                    } else {
                        val finalUrl: String =
                            NewSharedPreference.getInstance()
                                .getString(Constants.getCustomPostApi) + "/" + NewSharedPreference.getInstance()
                                .getString(Constants.post_type) + "?" + NewSharedPreference.getInstance()
                                .getString(Constants.slug) + "=" + _pageId
                        Log.e("FINALURL", "" + finalUrl)
                        NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                    }
                }
            } else {
                // Without a term bundle there are three cases. Products are sorted by price
                // (getCustomerProductsApi + "?&orderby=price"). Media lists the post type with no
                // filter and hides the sort bar. Anything else uses the blog API followed by "/?".
                if (NewSharedPreference.getInstance().getString(Constants.post_type) == "product") {

                    val finalUrl: String =
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerProductsApi) + "?&orderby=price"
                    Log.e("FINALURL", "" + finalUrl)
                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                } else if (NewSharedPreference
                    .getInstance()
                    .getString(Constants.post_type) == "media"
                ) {
                    _linearShortBy!!.visibility = View.GONE
                    val finalUrl: String =
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomPostApi) + "/" + NewSharedPreference.getInstance()
                            .getString(Constants.post_type) + "?"
                    Log.e("FINALURL", "" + finalUrl)
                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)

                } else {
                    //**CASE OF BLOG
                    val finalUrl: String =
                        NewSharedPreference.getInstance()
                            .getString(Constants.getBlogsApi) + "/?"
                    Log.e("FINALURL", "" + finalUrl)
                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception in the block above falls back to unfiltered URLs: the products API
            // followed by "?", or getCustomPostApi followed by "/?". The second form has no
            // post-type segment.
            if (NewSharedPreference
                    .getInstance()
                    .getString(Constants.post_type) == "product"
            ) {

                val finalUrl: String =
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerProductsApi) + "?"
                Log.e("FINALURL", "" + finalUrl)
                NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
            } else {
                val finalUrl: String =
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomPostApi) + "/?"
                Log.e("FINALURL", "" + finalUrl)
                NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
            }

        }

        // This check mirrors the URL branch above. Products use pagginProductAdapter and the
        // product view model; everything else uses the post adapter and the post view model.
        if (NewSharedPreference.getInstance()!!.getString(Constants.post_type) == "product") {
            // setHasFixedSize tells RecyclerView that adapter changes do not change its own size,
            // so item updates skip a full relayout of the list view.
            _recyclerPosts!!.setHasFixedSize(true)
            // Only "list" gives one column. "grid", "null" or any other text gives two.
            if (patterType.equals("list")) {
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }
            // withLoadStateHeaderAndFooter returns a ConcatAdapter that shows LoaderStateAdapter
            // rows above and below the items. The paging adapter itself still receives the
            // PagingData.
            _recyclerPosts!!.adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter(ProductRetryAction1(pagginProductAdapter)),
                footer = LoaderStateAdapter(ProductRetryAction2(pagginProductAdapter))
            )

            // launchWhenStarted suspends collection while the fragment's view is below STARTED, and
            // the collection ends with that view. With collectLatest, a newer PagingData cancels the
            // submission of the previous one.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                productViewModel.getAllProducts.collectLatest(ProductPagingSubmitter(this@CustomerPostTypeFregment))
            }
        } else {
            _recyclerPosts!!.setHasFixedSize(true)
            if (patterType.equals("list")) {
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)

            }
            // Same wiring as the product branch, using the post adapter, the post retry actions
            // and getAllPostType.
            _recyclerPosts!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter(PostRetryAction1(paggingPostAdapter)),
                footer = LoaderStateAdapter(PostRetryAction2(paggingPostAdapter))
            )
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                mainViewModel.getAllPostType.collectLatest(PostPagingSubmitter(this@CustomerPostTypeFregment))
            }

        }

        return view

    }

    /**SET UI COLOR CODES**/
    private fun _setUiColor() {

        // The !! chain requires the selected store, its theme and base_style. If any of them is
        // missing, this line throws and onCreateView stops here.
        baseStyle = NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.base_style
        // The header secondary colour tints the icons and the heading text. The header primary
        // colour fills the toolbar and the search area.
        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_primary_color)))
        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_secondary_color)))
        relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_secondary_color)))
        _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_secondary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_secondary_color)))
        var drawable =
            DrawableCompat.wrap(cartMarker!!.getBackground())
        // The badge background goes through Helper.colorcodeverify like the other colours: a
        // missing "#" is added, and a missing colour gives "#000000".
        DrawableCompat.setTint(
            drawable, Color.parseColor(
                Helper.colorcodeverify(NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour)
            )
        )
        // The badge text colour goes through the same "" + concatenation, so a null setting
        // reaches colorcodeverify as the text "null".
        cartMarker!!.setTextColor(
            (Color.parseColor(
                Helper.colorcodeverify(
                    "" + NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour
                )
            ))
        )


        // The cart stays hidden unless enable_cart_badge is 1. It then shows when the web-view
        // interface flag is 0; otherwise when the login module is not disabled (0); otherwise only
        // for the service types allowed below.
        val isEnableCartBadge =
            NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge

        if (isEnableCartBadge != null && isEnableCartBadge == 1) {
            val isWebViewInt =
                NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
            if (isWebViewInt != null && isWebViewInt == 0) {
                relateCart!!.visibility = View.VISIBLE
            } else {
                val isLoginModely =
                    NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module
                if (isLoginModely != null && isLoginModely == 0) {
                    relateCart!!.visibility = View.VISIBLE
                } else {
                    val serviceType =
                        "" + NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type
                    // service_type is compared as text, not as a number. "2" and "10" fall between
                    // "1" and "3" and show the cart, "4" hides it, and a null type becomes "null",
                    // which sorts after "3" and hides it.
                    if (serviceType.compareTo("1") >= 0) {
                        if (serviceType.compareTo("3") <= 0) {
                            relateCart!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    } else {
                        relateCart!!.visibility = View.GONE
                    }
                }
            }
        } else {
            relateCart!!.visibility = View.GONE

        }
        try {
            // The font file is assets/fonts/<header_font_name>.ttf; for example, "Title" gives
            // fonts/Title.ttf. If the asset is missing, the exception is swallowed and the heading
            // keeps its default typeface.
            val foundfont =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            val tf = Typeface.createFromAsset(
                requireContext().assets, "fonts/" + foundfont
            )
            _tootlbarHeading!!.typeface = tf
        } catch (e: Exception) {

        }
        /**************FROM BOTTOM CONDITION**************/
        if (NewSharedPreference.getInstance()!!.getString("FromBottom") == "1") {
            // If the activity has a term bundle, onCreateView later overwrites this heading with
            // the term name.
            _tootlbarHeading!!.text =
                NewSharedPreference.getInstance()!!.getString(Constants.item_name)
            _imageBack!!.visibility = View.GONE
            val isHamburgerShowing =
                NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type

            if (isHamburgerShowing != "") {
                if (isHamburgerShowing != null) {
                    relateHamburger!!.visibility = View.VISIBLE
                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {
                relateHamburger!!.visibility = View.GONE
            }
        } else {
            // Otherwise back is shown and the hamburger hidden.
            _imageBack!!.visibility = View.VISIBLE
            relateHamburger!!.visibility = View.GONE
        }

        // Search shows when either search flag is 1, with product search checked first, and is
        // hidden otherwise. The return sits at the method's last statement, so both hidden
        // branches behave the same.
        try {

            val isEnableProducts =
                NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search
            if (isEnableProducts != null && isEnableProducts == 1) {
                relativeSearch!!.visibility = View.VISIBLE
            } else {
                val isPostsSearch =
                    NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search
                if (isPostsSearch != null && isPostsSearch == 1) {
                    relativeSearch!!.visibility = View.VISIBLE
                } else {
                    if (isEnableProducts == 0 && isPostsSearch == 0) {
                        relativeSearch!!.visibility = View.GONE
                        return
                    } else {
                        relativeSearch!!.visibility = View.GONE
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }


    }

    ///CART ITEMS
    private fun getDataFromCartTable() {
        // Handler() binds to the calling thread's looper. Called from onResume, that is the main
        // thread, so the posted block updates views there.
        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        // The Room query runs on the io scheduler. doOnNext comes before observeOn, so it also
        // runs on an io thread, which is why the view work is posted through mHandler.
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }.doOnNext { list ->
            mHandler.post {
                // Clearing first stops repeated onResume calls from adding the same rows twice.
                // The badge stays hidden until a row is added.
                arrCartData.clear()
                cartMarker!!.visibility = View.GONE
                if (!list!!.isEmpty()) {
                    for (currentItem in list) {
                        // Each row is copied into a new CartTableEntity with the same field values
                        // before it is added.
                        val customStoreModelArrayItem = CartTableEntity(
                            currentItem.id,
                            currentItem.productID,
                            currentItem.productVariation,
                            currentItem.productNanme,
                            currentItem.productImage,
                            currentItem.productPrice,
                            currentItem.productSaleprice,
                            currentItem.stockQuantity,
                            currentItem.productManageStock,
                            currentItem.productSoldIndividually,
                            currentItem.productStatus,
                            currentItem.productOnsale,
                            currentItem.productQuantity,
                            currentItem.productCategory,
                            currentItem.productParent_id,
                            currentItem.productRewards, currentItem.amsPriceToDisplay,
                            currentItem.variationId,
                            currentItem.status,
                            currentItem.virtual,
                            currentItem._productType,
                            currentItem._amsDiscountPercentage,
                            currentItem.regular_price,
                            currentItem._productRating,
                            currentItem._productDefault
                        )
                        currentItem.productQuantity.toInt()
                        arrCartData.add(customStoreModelArrayItem)
                        Log.e("string", arrCartData.toString())
                        // The badge text is refreshed after every add and ends at the row count.
                        // For example, three rows with quantities 2, 1 and 5 show "3".
                        if (arrCartData.isEmpty()) {
                            cartMarker!!.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE
                            cartMarker!!.setText("" + arrCartData.size)
                        }
                    }
                }

            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Runs every time the fragment resumes, for example after returning from the cart screen, so
     * the badge matches the cart table's current rows.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }
}
