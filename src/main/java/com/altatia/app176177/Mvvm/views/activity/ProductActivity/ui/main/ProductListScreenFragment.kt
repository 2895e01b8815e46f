package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.altatia.app176177.R
import com.altatia.app176177.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.RemoveSearchItemClick
import com.altatia.app176177.Mvvm.presenter.SearchItemClick
import com.altatia.app176177.Mvvm.services.ProductListService
import com.altatia.app176177.Mvvm.services.ProducySearchtViewModel
import com.altatia.app176177.Mvvm.services.ProducytViewModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.NoInternetActivityNew
import com.altatia.app176177.Mvvm.utils.Progress
import com.altatia.app176177.Mvvm.viewmodel.ProductPaggingViewModel
import com.altatia.app176177.Mvvm.viewmodel.SettingViewModel
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.altatia.app176177.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt injects pagginProductAdapter through the generated Hilt_ProductListScreenFragment base. The
 * two click interfaces are implemented with empty bodies, and the fragment registers itself as
 * both listeners in onActivityCreated.
 */
@AndroidEntryPoint(Fragment::class)
class
ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick,
    SearchItemClick {

    var customerProductListAdapter: CustomerProductListAdapter? = null
    var searchList: ArrayList<String>? = null
    var justArrayList: ArrayList<String>? = null
    var searchSelect: ArrayList<String>? = null
    private var viewModel: ProductViewModel? = null
    private var settingviewModel: SettingViewModel? = null
    private var viewModelScroll: ProductViewModel? = null
    var _recyclerProducts: RecyclerView? = null
    var _relativeNoProductFound: RelativeLayout? = null
    var _productProgress: ProgressBar? = null
    // Rebuilt from the Room cart table on every getDataFromCartTable call. Its size is the number
    // shown on the cart badge.
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    // Holds "list" or "grid". It is overwritten from the theme's product_view_style in
    // onActivityCreated. initRecyclerview gives "list" one column and any other value two columns.
    var patterType = "list"
    var mprogress: Progress? = null
    var _imageListBy: ImageView? = null
    var _imageGridBy: ImageView? = null

    var first: Int = 1
    var PAGE: Int = 1
    var PER_PAGE: Int = 100
    // Set only when the activity carries a Constants.DASHBOARD bundle, and stays "" otherwise. A
    // non-empty value makes getViewAllProducts and _setupFilterAndShorting take the section branch
    // instead of the category branch.
    private var sectionName: String? = ""
    private var sectionNameLabel: String? = ""
    internal var dashboardBundle: Bundle? = null
    var b: Bundle? = null
    private var title: String? = ""
    // Holds the string form of the int under Constants.CATEGORY_ID, so a missing key gives "0"
    // because Bundle.getInt defaults to 0. The sort and filter icons parse it back to an int.
    private var categoryId: String? = ""

    // Both values are read from NewSharedPreference in _setupFilterAndShorting, and a non-blank
    // value in either one decides orderBy and order_.
    internal var filterValue: String? = ""
    internal var sortType: String = ""
    // Used as the "orderby" and "order" query values. They are set from the catalog default order
    // setting, from a section or from a stored sort. They stay "" when the settings could not be
    // read, which gives "&order=&orderby=" in the URL.
    var orderBy: String? = ""
    var order_: String? = ""
    // Holds either "" or the query fragment "&stock_status=instock". It is appended to the new,
    // sale and category URLs and to the filtered featured URL, but not to the keyword URL or the
    // unfiltered featured URL.
    var stock_status: String? = ""
    var searchKeyword: String? = ""

    var removeSearch: RemoveSearchItemClick? = null
    var searchItemClick: SearchItemClick? = null

    // The view model is created lazily and scoped to this fragment. Its flows are collected only
    // after Constants.finalUrl has been written for the current load.
    private val mainViewModel by viewModels<ProductPaggingViewModel>()

    var repoProductList: ProductListService? = null
    var repoSearchProductList: ProductListService? = null
    var lan: String? = null
    var first_: String? = null
    var second_: String? = null
    var isLoading: Boolean? = true
    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0

    // These six values start at these defaults, are overwritten from the settings list in
    // onActivityCreated and are then stored in NewSharedPreference under the matching Constants
    // keys.
    var currencyPostion = "left"
    var priceDecimalDigit = ""
    var taxDisplayInProductPrice = ""
    var productReviewsOnOff = ""
    var _wooCommerceNotiFyStockFormat = ""
    var _wooCommerceStockFormat = ""
    // Non-empty only when the extras carry a keyword that is neither "" nor the text "null". When
    // set, it takes precedence over both section and category in getViewAllProducts.
    var _searchKeyWord: String? = ""

    // Already injected when the click listeners below use it. initRecyclerview attaches it to the
    // RecyclerView, wrapped with load-state header and footer adapters.
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    lateinit var productViewModel: ProducytViewModel
    lateinit var productSearchViewModel: ProducySearchtViewModel

    companion object {

        /**
         * Shared by every instance of this fragment: the last fragment whose onCreateView ran
         * decides the activity used by the companion functions. Reading it before any onCreateView
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        fun newInstance(): ProductListScreenFragment {
            return ProductListScreenFragment()
        }

        /**
         * Subject to the same rule as the field: it throws if no fragment has created its view
         * yet.
         */
        fun getAppContext(): Context {
            return context
        }

        fun setContext(con: Context) {
            context = con
        }

        /**
         * Copies each product attribute into a string extra under the fixed keys that
         * CustomerProductDetailsActivity receives. The context is an Activity, so no new-task flag
         * is needed. Every parameter is a non-null String, so each toString call returns the value
         * unchanged.
         */
        fun _clickNormalProduct(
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
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String
        ) {
            // Any failure, including a companion context that was never set, is swallowed here,
            // and no screen opens.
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
                intent.putExtra("_productShortDescription", short_description.toString())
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
                // This puts the same key and value as the earlier "_productAmsPrice" extra. An
                // Intent keeps one value per key, so the extra is unchanged.
                intent.putExtra("_productAmsPrice", ams_price_to_display.toString())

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

                context.startActivity(intent)
            } catch (e: Exception) {

            }
        }

        /**
         * Wraps the link in a bundle under "link" and attaches it as the "extra" extra. The same
         * bundle is also passed as the options argument of ContextCompat.startActivity. Failures
         * are printed and no page opens.
         */
        fun _clickProductWebView(string: String) {
            try {

                val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val extra = bundleOf("link" to string)
                intent.putExtra("extra", extra)
                ContextCompat.startActivity(context, Intent(intent), extra)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    var baseStyle: BaseStyle? = null
    var _outOfStockCondition = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.productlist_fragment, container, false)
        NewSharedPreference.getInstance().removeFilterArray()
        searchList = ArrayList()

        NewSharedPreference.getInstance().putString("FromBottom", "0")
        _recyclerProducts = view.findViewById(R.id._recyclerProducts)
        _relativeNoProductFound = view.findViewById(R.id._relativeNoProductFound)
        _productProgress = view.findViewById(R.id._productProgress)
        _imageListBy = view.findViewById(R.id._imageListBy)
        _imageGridBy = view.findViewById(R.id._imageGridBy)
        // Both lines store the hosting activity in the companion field. From this point the
        // companion click functions can start activities.
        Companion.context = requireActivity()
        setContext(requireActivity())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialization runs with an empty completion callback, and the banner below is requested
        // without waiting for it.
        MobileAds.initialize(requireContext()) {}
        // onViewCreated runs before onActivityCreated. If a stored sort or filter exists,
        // _setupFilterAndShorting later replaces this "0" with "2".
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")


        try {
            // A banner is added only when the toggle equals 1, and only the first ad entry is
            // read. Position "top" goes into adViewTop, "bottom" into adViewBottom, and any other
            // value adds no banner. A null anywhere in the chain or an empty ad list throws, which
            // is caught, so the page shows without an ad.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!
                        .android!!.product_categories_page_ads!!.get(0).ad_position.equals("top")
                ) {

                    // The AdView is built in code with the BANNER size and the entry's ad unit id.
                    // It is then added to the placeholder layout before loadAd is called.
                    val adView = AdView(requireContext())
                    adView.setAdSize(AdSize.BANNER)
                    adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!
                        .android!!.product_categories_page_ads!!.get(0).ad_unit_id!!)
                    view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)

                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!
                        .android!!.product_categories_page_ads!!.get(0).ad_position.equals("bottom")
                ) {

                    val adView = AdView(requireContext())

                    adView.setAdSize(AdSize.BANNER)


                    adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!
                        .android!!.product_categories_page_ads!!.get(0).ad_unit_id!!)

                    view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)

                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    // requireView is valid here because the view already exists. The steps run in a fixed order:
    // settings are parsed, extras are read, clicks are wired, colours are applied and default
    // ordering is derived. initRecyclerview comes last because it needs orderBy, order_,
    // stock_status, title, categoryId and _searchKeyWord to be set.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // None of the non-null assertions on the selected store and theme is inside a try block.
        // If any of those parts is missing, this line throws out of onActivityCreated.
        patterType =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
        var settingList: List<SettingResponse>? = null
        try {
            // The settings are stored as a JSON array string. A missing or unparsable value leaves
            // settingList null, so every lookup loop below is skipped and the field defaults are
            // kept.
            var responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val settingArray: Array<SettingResponse> = Gson().fromJson(
                responseSettingData,
                Array<SettingResponse>::class.java
            )
            settingList = settingArray.toList()
        } catch (e: Exception) {
        }
        try {
            settingList.let { it ->
                if (it != null) {
                    for (data in it) {
                        // None of these loops breaks on a match, so when several entries share an
                        // id, the last entry's value wins.
                        if (data.id == "woocommerce_currency_pos") {
                            currencyPostion = data.value.toString()
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            settingList?.let { it ->

                for (data in it) {
                    if (data.id == "woocommerce_price_num_decimals") {
                        priceDecimalDigit = data.value.toString()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }


        try {

            settingList?.let { it ->
                for (data in it) {
                    if (data.id == "woocommerce_tax_display_shop") {
                        taxDisplayInProductPrice = data.value.toString()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {

            settingList?.let { it ->
                for (data in it) {
                    if (data.id == "woocommerce_enable_review_rating") {
                        productReviewsOnOff = data.value.toString()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {

            settingList?.let { it ->

                for (data in it) {
                    if (data.id == "woocommerce_stock_format") {
                        _wooCommerceStockFormat = data.value.toString()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {

            settingList?.let { it ->
                for (data in it) {
                    if (data.id == "woocommerce_notify_low_stock_amount") {
                        _wooCommerceNotiFyStockFormat = data.value.toString()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }


        // The adapter is built with an empty list, the theme's view style and four of the values
        // just read. For that reason the settings have to be parsed before this point.
        var list = ArrayList<ProductResonseModel>()

        customerProductListAdapter = CustomerProductListAdapter(
            list, requireActivity(),
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString(),
            currencyPostion,
            priceDecimalDigit,
            taxDisplayInProductPrice,
            productReviewsOnOff
        )

        // Both listener fields point to this fragment, whose remove and searchClick bodies are
        // empty.
        removeSearch = this
        searchItemClick = this

        // The dashboard bundle carries the section name and its label. The label replaces the
        // toolbar heading.
        dashboardBundle = requireActivity().intent.getBundleExtra(Constants.DASHBOARD)
        if (dashboardBundle != null) {
            sectionName = dashboardBundle!!.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle!!.getString(Constants.SECTION_NAME_LABEL)

            (requireView().findViewById(R.id._tootlbarHeading) as TextView).text = sectionNameLabel
        }
        // The "extra" bundle carries the title, the category id and optionally a search keyword.
        b = requireActivity().intent.getBundleExtra("extra")
        if (b != null) {

            try {
                // getString returns null for a missing key, and null.toString() gives "null", so
                // "", "null" and a missing keyword all take the else branch and leave
                // _searchKeyWord at "". With keyword "tea", _searchKeyWord becomes "tea" and the
                // heading shows the bundle's TITLE text without HTML decoding.
                if (b!!.getString(Constants.searchKeyBoard)
                        .toString() != "" && b!!.getString(Constants.searchKeyBoard)
                        .toString() != "null"
                ) {
                    title = Html.fromHtml(
                        b!!.getString(Constants.TITLE),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    // Bundle.getInt returns 0 for a missing key, so categoryId becomes "0" in that
                    // case.
                    categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
                    (requireView().findViewById(R.id._tootlbarHeading) as TextView).text =
                        b!!.getString(Constants.TITLE).toString()

                    try {
                        _searchKeyWord = b!!.getString(Constants.searchKeyBoard)
                    } catch (e: Exception) {
                        _searchKeyWord = ""
                    }

                } else {
                    title = Html.fromHtml(
                        b!!.getString(Constants.TITLE),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
                    (requireView().findViewById(R.id._tootlbarHeading) as TextView).text = title

                }
            } catch (e: Exception) {

                // Both fallback blocks repeat the plain-title steps of the else branch. If the
                // second attempt also throws, the exception leaves onActivityCreated.
                try {
                    title = Html.fromHtml(
                        b!!.getString(Constants.TITLE),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
                    (requireView().findViewById(R.id._tootlbarHeading) as TextView).text = title


                } catch (e: Exception) {
                    title = Html.fromHtml(
                        b!!.getString(Constants.TITLE),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
                    (requireView().findViewById(R.id._tootlbarHeading) as TextView).text = title
                }


            }


        }

        (requireView().findViewById(R.id.relateBack) as RelativeLayout).setOnClickListener {
            // Back closes the hosting activity, not just this fragment.
            requireActivity().finish()
        }

        (requireView().findViewById(R.id.relateCart) as RelativeLayout).setOnClickListener {
            // The cart screen is opened with "iv_back" set to "yes" in its "extra" bundle.
            startActivity(
                Intent(requireActivity(), CustomerCartActivity::class.java).putExtra(
                    "extra",
                    bundleOf("iv_back" to "yes")
                )
            )
        }


        //grid to list
        (requireView().findViewById(R.id._realtiveListImage) as RelativeLayout).setOnClickListener {


            // The click stores "list" and then reads it back, which selects the one-column branch.
            // Neither toggle reloads data: the layout manager is swapped, and notifyDataSetChanged
            // rebinds the items already paged in.
            NewSharedPreference.getInstance().putString(Constants.patterType, "list")
            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerProducts!!.layoutManager = GridLayoutManager(
                    requireActivity(),
                    1
                )
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerProducts!!.layoutManager = GridLayoutManager(
                    requireActivity(),
                    2
                )
            }
            pagginProductAdapter.notifyDataSetChanged()
        }

        (requireView().findViewById(R.id._relativeGridImage) as RelativeLayout).setOnClickListener {

            // Storing "grid" makes the read-back take the else branch, which gives two columns and
            // sets the grid icon to the "#000000" tint.
            NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerProducts!!.layoutManager = GridLayoutManager(
                    requireActivity(),
                    1
                )
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerProducts!!.layoutManager = GridLayoutManager(
                    requireActivity(),
                    2
                )
            }
            pagginProductAdapter.notifyDataSetChanged()
        }

        // The bottom-bar visibility set here is set again by the block below and then per branch
        // in getViewAllProducts, so the last of those writes decides what shows.
        _setUiColor()


        try {
            // Maps the catalog default order setting to orderBy and order_. "price-desc" gives
            // price and desc, "price" gives price and asc, and "date" gives date and desc. An
            // unlisted value such as "abc" gives popularity and desc, and an empty value gives
            // popularity and desc with valueStat false.
            for (data in settingList!!) {
                try {
                    if (data.id == "woocommerce_default_catalog_orderby") {
                        if (data.value == "") {
                            valueStat = false
                            orderBy = "popularity"
                            order_ = "desc"
                        } else {
                            valueStat = true
                            orderBy = if (arrayOf(
                                    "price",
                                    "date",
                                    "rating",
                                    "popularity",
                                    "menu_order",
                                    "price-desc"
                                ).contains(data.value)
                            ) {
                                if (data.value == "price-desc") {
                                    order_ = "desc"
                                    "price"

                                } else if (data.value == "price") {
                                    order_ = "asc"
                                    data.value as String
                                } else {
                                    order_ = "desc"
                                    data.value as String
                                }
                            } else {
                                order_ = "desc"
                                "popularity"
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // "yes" adds the in-stock query fragment. An empty value defers to the stored
            // Constants.stockStatus flag, where "1" adds the fragment. Any other value, such as
            // "no", leaves stock_status at its initial "".
            for (data in settingList) {
                try {
                    if (data.id == "woocommerce_hide_out_of_stock_items") {
                        if (data.value == "yes") {
                            stock_status = "&stock_status=instock"
                        } else {
                            if (data.value == "") {
                                if (NewSharedPreference.getInstance()
                                        .getString(Constants.stockStatus) == "1"
                                ) {
                                    stock_status = "&stock_status=instock"
                                } else {
                                    stock_status = ""
                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        // When the toggle is 1, the sort and filter bar is shown. Otherwise every bar is hidden
        // except _relativeBottom.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {

            (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                View.GONE

            (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                View.VISIBLE

        } else {

            (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                View.GONE

            (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                View.GONE

            (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility =
                View.VISIBLE
        }

        // Re-reads the view style so that the icon tints match the column count initRecyclerview
        // will use. "grid" gives the grid icon the "#000000" tint and the list icon "#8f98a3", and
        // any other value swaps the two.
        patterType =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
        if (patterType == "grid") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }

        // The derived settings are written under their Constants keys before the load starts, so
        // they are already stored when the first page is requested.
        NewSharedPreference.getInstance().putString(
            Constants.currencyPosition,
            currencyPostion
        )

        NewSharedPreference.getInstance().putString(
            Constants.priceDecimalDigit,
            priceDecimalDigit
        )
        NewSharedPreference.getInstance().putString(
            Constants.taxDisplayInProductPrice,
            taxDisplayInProductPrice
        )
        NewSharedPreference.getInstance().putString(
            Constants.productReviewsOnOff,
            productReviewsOnOff
        )
        NewSharedPreference.getInstance().putString(
            Constants.wooCommerceStockFormat,
            _wooCommerceStockFormat
        )
        NewSharedPreference.getInstance().putString(
            Constants.wooCommerceNotiFyStockFormat,
            _wooCommerceNotiFyStockFormat
        )
        NewSharedPreference.getInstance().putString(Constants.patterType, patterType)
        // If show_out_of_stock_bool is null, the non-null assertion throws, the exception is
        // caught and the stored key keeps its previous value.
        try {
            NewSharedPreference.getInstance().putString(
                Constants.showOutOfStock,
                (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool)!!.toString()
            )
        } catch (e: Exception) {
        }
        try {
            NewSharedPreference.getInstance().putString(
                Constants.ddiscount_Badge_Text_Colour,
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString()
            )
            NewSharedPreference.getInstance().putString(
                Constants.discount_Badge_Bg_Colour,
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString()
            )
        } catch (e: Exception) {
        }

        // Must be the last step, after every value used to build the request URL has been set.
        initRecyclerview()


    }

    // True when the catalog default order setting has a non-empty value, false when it is empty.
    var valueStat = false
    private fun initRecyclerview() {
        // Only the GridLayoutManager set below remains in effect, with one span for "list" and two
        // for any other style.
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity())
        _recyclerProducts!!.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        _recyclerProducts!!.visibility = View.VISIBLE
        // With fixed size set, item changes do not trigger a re-measure of the RecyclerView.
        _recyclerProducts!!.setHasFixedSize(true)
        if (patterType == "list") {
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                1
            )
        } else {
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                2
            )
        }
        // withLoadStateHeaderAndFooter returns a ConcatAdapter that places a LoaderStateAdapter
        // row above and below the paged items. Each of those rows receives
        // pagginProductAdapter::retry as its callback.
        _recyclerProducts!!.adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter(pagginProductAdapter::retry),
            footer = LoaderStateAdapter(pagginProductAdapter::retry)
        )

        // The progress bar is visible from here until a load path hides it.
        _productProgress!!.visibility = View.VISIBLE

        try {
            // A stored "shortingValue" of "date", or any non-empty filter, takes the filtered
            // path. Both values empty takes the plain path. A null "shortingValue" throws on the
            // non-null assertion, and the catch block then falls back to the plain path.
            if (!NewSharedPreference.getInstance().getString("shortingValue")!!
                    .equals("") || !NewSharedPreference.getInstance()
                    .getString(Constants.FILTERSELECTED).equals("")
            ) {
                _setupFilterAndShorting()
            } else {
                getViewAllProducts()
            }
        } catch (e: Exception) {
            getViewAllProducts()
        }
    }


    // The URL source is chosen by precedence: keyword first, then section name, then category.
    // Each call launches a new collecting coroutine. A non-empty section name other than the three
    // listed starts no collection.
    fun getViewAllProducts(
    ) {
        if (_searchKeyWord != "") {

            (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                View.GONE
            (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility = View.GONE

            (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                View.GONE
            // The request URL goes into Constants.finalUrl before collection starts, so it is
            // already stored when getAllProducts is first collected. For the keyword "tea" it ends in
            // "?&search=tea&orderby=popularity". The keyword is URL-encoded.
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance()
                    .getString(Constants.getCustomerProductsApi) + "?&search=" + URLEncoder.encode(_searchKeyWord!!, "UTF-8") + "&orderby=" + "popularity"
            )
            Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))

            // launchWhenStarted runs the collection only while the fragment is at least STARTED,
            // and cancels it when the lifecycle is destroyed.
            // The collector hides the progress bar, shows the list or the no-product view, and
            // adds the keyword to the search history when products were found.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllProducts.collectLatest(ViewAllProductsPagingCollector(this@ProductListScreenFragment))
            }


        } else if (sectionName != "") {

            // The new products list always sorts by date, newest first, whatever the catalog
            // default is.
            when (sectionName) {
                "new_products" -> {
                    orderBy = "date"
                    order_ = "desc"
                    (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                        View.GONE
                    (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility =
                        View.GONE

                    (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                        View.GONE
                    // With out-of-stock items hidden, the URL tail is
                    // "?order=desc&orderby=date&stock_status=instock".
                    NewSharedPreference.getInstance().putString(
                        Constants.finalUrl,
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerProductsApi) + "?order=" + order_ + "&orderby=" + orderBy + stock_status
                    )
                    lifecycleScope.launchWhenStarted {
                        // collectLatest cancels the block still running for the previous
                        // PagingData when a new one is emitted, so only the newest generation is
                        // submitted to the adapter.
                        mainViewModel.getAllProducts.collectLatest {
                            pagginProductAdapter.submitData(it)
                            _productProgress!!.visibility = View.GONE
                        }
                    }
                }

                "sale_products" -> {

                    // With the default order and stock shown, the sale URL tail is
                    // "?on_sale=1&orderby=popularity".
                    Log.e("Status1", "Done")

                    (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                        View.GONE
                    (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility =
                        View.GONE
                    (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                        View.GONE
                    // The sale list's URL carries orderby but no order parameter.
                    NewSharedPreference.getInstance().putString(
                        Constants.finalUrl,
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerProductsApi) + "?on_sale=" + 1 + "&orderby=" + orderBy + stock_status
                    )
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest {
                            pagginProductAdapter.submitData(it)
                            _productProgress!!.visibility = View.GONE
                        }
                    }

                }

                "featured_products" -> {
                    // The featured list follows the sorting toggle for its bar and builds its URL
                    // on the search product API key rather than the products API key.
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1
                    ) {
                        (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                            View.GONE
                        (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility =
                            View.GONE
                        (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                            View.VISIBLE
                    } else {
                        (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                            View.GONE
                        (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility =
                            View.GONE
                        (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                            View.GONE
                    }

                    // With default ordering, the tail is
                    // "?featured=1&order=desc&orderby=popularity". stock_status is not appended on
                    // this path.
                    NewSharedPreference.getInstance().putString(
                        Constants.finalUrl,
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerSearchProductApi) + "?featured=1" + "&order=" + order_ + "&orderby=" + orderBy
                    )
                    Log.e(
                        "_finalUrl",
                        NewSharedPreference.getInstance().getString(Constants.finalUrl)
                    )

                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest {
                            pagginProductAdapter.submitData(it)
                            _productProgress!!.visibility = View.GONE
                        }
                    }

                }
            }
        } else {

            // For a category, the sort and filter bar follows the toggle, and the other two bars
            // are hidden.
            if (NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1
            ) {

                (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                    View.VISIBLE

            } else {
                (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility =
                    View.GONE

            }
            // Example: category "15", title "Cakes" and the default sort give
            // "?category=15&category_title=Cakes&order=desc&orderby=popularity". The title is
            // inserted after HTML decoding, URL-encoded.
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance()
                    .getString(Constants.getCustomerSearchProductApi) + "?category=" + categoryId + "&category_title=" + URLEncoder.encode(title!!, "UTF-8") + "&order=" + order_ + "&orderby=" + orderBy + stock_status
            )

            // Logs the category URL that was just stored.
            Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllProducts.collectLatest {
                    pagginProductAdapter.submitData(it)
                    _productProgress!!.visibility = View.GONE
                }
            }
        }
    }


    // Applies the theme colours and font to the toolbar, sets the visibility of the cart, search
    // and sort rows, and wires the sort, filter and search clicks. Every theme read uses non-null
    // assertions outside a try block, except the font.
    private fun _setUiColor() {
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        (requireView().findViewById(R.id._relativeToolbar) as RelativeLayout).setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        )

        (requireView().findViewById(R.id._imageBack) as ImageView).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
            )
        )

        (requireView().findViewById(R.id.imageCartIcon) as ImageView).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
            )
        )

        (requireView().findViewById(R.id._imageSearch) as ImageView).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
            )
        )

        (requireView().findViewById(R.id._tootlbarHeading) as TextView)
            .setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                )
            )

        // The font is loaded from the asset "fonts/<header_font_name>.ttf". A missing file throws,
        // the exception is caught, and the heading keeps its current typeface.
        try {
            val typeface: Typeface = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            )


            (requireView().findViewById(R.id._tootlbarHeading) as TextView).setTypeface(
                typeface
            )
        } catch (_e: java.lang.Exception) {
        }

        (requireView().findViewById(R.id.searchEdittext) as EditText).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

        (requireView().findViewById(R.id.searchEdittext) as EditText).setHintTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))


        (requireView().findViewById(R.id.clearSearch) as ImageView).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color)
            )
        )
        // The cart badge background is wrapped through DrawableCompat and then tinted with the
        // configured counter background colour.
        var unwrappedDrawable: Drawable =
            (requireView().findViewById(R.id.cartMarker) as TextView).background
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        DrawableCompat.setTint(
            wrappedDrawable, Color.parseColor(Helper.colorcodeverify(
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
            ))
        )

        (requireView().findViewById(R.id.cartMarker) as TextView).setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                )
            )
        )

        // The cart icon shows only when the badge is enabled. If both the web view interface flag
        // and the disable-login flag are non-zero, the cart also needs a service type in the "1"
        // to "3" range. Otherwise it shows whenever the badge is enabled.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
            if (NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0 && NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
            ) {
                // These comparisons are lexicographic string comparisons. "2" passes and "4"
                // fails, and a multi-digit value such as "10" passes because it sorts between "1"
                // and "3".
                if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString()
                        .compareTo("1") >= 0 && NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString()
                        .compareTo("3") <= 0
                ) {
                    (requireView().findViewById(R.id.relateCart) as RelativeLayout).visibility =
                        View.VISIBLE

                } else {
                    (requireView().findViewById(R.id.relateCart) as RelativeLayout).visibility =
                        View.GONE

                }
            } else {
                (requireView().findViewById(R.id.relateCart) as RelativeLayout).visibility =
                    View.VISIBLE

            }

        } else {
            (requireView().findViewById(R.id.relateCart) as RelativeLayout).visibility =
                View.GONE
        }
        // When sorting is off, the bottom bar is shown with its layout height set to 10, which
        // RelativeLayout.LayoutParams reads as pixels.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {

            (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                View.VISIBLE
            (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                View.GONE

        } else {

            (requireView().findViewById(R.id._linearBottom) as LinearLayout).visibility =
                View.GONE
            (requireView().findViewById(R.id._relativeBottom) as RelativeLayout).visibility =
                View.VISIBLE

            (requireView().findViewById(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                View.GONE
            ((requireView().findViewById(R.id._relativeBottom) as RelativeLayout).layoutParams as RelativeLayout.LayoutParams).height =
                10
        }
        // The search row, which opens the search screen when clicked, shows only when the theme's
        // search toggle is 1.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {

            (requireView().findViewById(R.id.relativeSearch) as RelativeLayout).visibility =
                View.VISIBLE
        } else {
            (requireView().findViewById(R.id.relativeSearch) as RelativeLayout).visibility =
                View.GONE
        }

        (requireView().findViewById(R.id.sortLay) as LinearLayout).setOnClickListener {
            // sortLay opens the sort screen with no extras and leaves this screen open. The sort
            // icon below passes the title and category and closes this screen.
            startActivity(
                Intent(
                    requireActivity(), CustomerSortActivity::class.java
                )
            )
        }

        (requireView().findViewById(R.id._imageShortBy) as ImageView).setOnClickListener {
            val extra = Bundle(
            )

            extra.putString(
                Constants.TITLE,
                title!!.toString()
            )
            // parseInt fails on a non-numeric categoryId, such as the initial "" when no extras
            // were given, and 0 is sent instead.
            try {
                extra.putInt(
                    Constants.CATEGORY_ID,
                    Integer.parseInt(categoryId!!)
                )
            } catch (e: Exception) {
                extra.putInt(
                    Constants.CATEGORY_ID,
                    0
                )
            }

            startActivity(
                Intent(
                    requireActivity(), CustomerSortActivity::class.java
                ).putExtra("extra", extra)
            )
            // Finishing here removes this screen, so the sort screen takes its place in the back
            // stack.
            requireActivity().finish()
        }
        (requireView().findViewById(R.id.filterLay) as LinearLayout).setOnClickListener {
            // filterLay opens the filter screen with no extras, while the filter icon passes the
            // title and category and closes this screen.
            startActivity(
                Intent(
                    requireActivity(), CustomerFilterActivity::class.java
                )
            )
        }

        (requireView().findViewById(R.id._imageFilterBy) as ImageView).setOnClickListener {
            val extra = Bundle(
            )

            extra.putString(
                Constants.TITLE,
                title!!.toString()
            )
            try {
                extra.putInt(
                    Constants.CATEGORY_ID,
                    Integer.parseInt(categoryId!!)
                )
            } catch (e: Exception) {
                extra.putInt(
                    Constants.CATEGORY_ID,
                    0
                )
            }
            startActivity(
                Intent(
                    requireActivity(), CustomerFilterActivity::class.java
                ).putExtra("extra", extra)
            )
            requireActivity().finish()
        }

        (requireView().findViewById(R.id.relativeSearch) as RelativeLayout).setOnClickListener {
            // The search screen opens with "iv_back" set to "yes", and the keyboard is closed
            // afterwards.
            startActivity(
                Intent(
                    requireActivity(), CustomerProductSearchActivity::class.java
                ).putExtra("extra", bundleOf("iv_back" to "yes"))
            )

            Helper.closeKeyboard(requireActivity())
        }
        (requireView().findViewById(R.id.searchEdittext) as EditText).setOnEditorActionListener { v, actionId, event ->
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        (requireView().findViewById(R.id.clearSearchRelate) as RelativeLayout).setOnClickListener {
            (requireView().findViewById(R.id.searchEdittext) as EditText).setText("")
        }
    }


    // Empty body that satisfies RemoveSearchItemClick.
    override fun remove(any: String) {
    }

    // Empty body that satisfies SearchItemClick.
    override fun searchClick(value_: String, text: String) {
    }


    // Reads every row of the Room cart table off the main thread and shows the row count on the
    // cart badge. The badge counts rows, not the quantities inside them.
    private fun getDataFromCartTable() {
        try {

            // The Handler binds to the looper of the calling thread. onResume runs on the main
            // thread, so the posted block runs there too.
            var handler: Handler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            // subscribeOn puts the query on an io thread. doOnNext sits before observeOn, so it
            // also runs on that io thread, which is why the list and view work is posted through
            // the handler.
            Observable.fromCallable {
                db?.roomDao()?.getProducts()
            }.doOnNext { data ->
                handler.post {
                    // The list is cleared first so that each refresh shows the current table.
                    // Three rows give the badge text "3", and zero rows hide the badge.
                    arrCartData.clear()
                    if (data!!.isNotEmpty()) {
                        for (k in data.indices) {
                            val json = data[k]
                            // Each row is copied field by field into a new CartTableEntity in
                            // arrCartData.
                            arrCartData
                                .add(
                                    CartTableEntity(
                                        json.id,
                                        json.productID,
                                        json.productVariation,
                                        json.productNanme,
                                        json.productImage,
                                        json.productPrice,
                                        json.productSaleprice,
                                        json.stockQuantity,
                                        json.productManageStock,
                                        json.productSoldIndividually,
                                        json.productStatus,
                                        json.productOnsale,
                                        json.productQuantity,
                                        json.productCategory,
                                        json.productParent_id,
                                        json.productRewards,
                                        json.amsPriceToDisplay,
                                        json.variationId,
                                        json.status,
                                        json.virtual,
                                        json._productType,
                                        json._amsDiscountPercentage,
                                        json.regular_price,
                                        json._productRating,
                                        json._productDefault
                                    )
                                )
                        }
                    }

                    // view?. skips the badge update if the fragment's view no longer exists when
                    // the posted block runs.
                    if (arrCartData.isEmpty()) {
                        view?.findViewById<TextView>(R.id.cartMarker)?.visibility =
                            View.GONE
                    } else {
                        try {
                            (requireView().findViewById(R.id.cartMarker) as TextView).visibility =
                                View.VISIBLE
                            (requireView().findViewById(R.id.cartMarker) as TextView).text =
                                arrCartData.size.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The badge and language are refreshed on every resume, including a return from the cart
    // screen.
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)

            // "en-US" gives first_ "en" and second_ "US". For "fr", first_ is set to "fr",
            // array[1] then throws, and the catch block sets first_ to the whole code "fr".
            val array: List<String> = lan!!.split("-")
            first_ = array[0]
            second_ = array[1]
        } catch (e: Exception) {
            first_ = lan
        }

        applyLanguage(requireActivity(), first_!!)
    }


    // Applies a stored sort or filter. The sort decides orderBy and order_, and the filter text is
    // appended to the URL. It is called from initRecyclerview only when either value is non-empty.
    private fun _setupFilterAndShorting() {
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "2")
        // The list stays hidden until the load's collector shows it again.
        _recyclerProducts!!.visibility = View.GONE
        settingviewModel =
            ViewModelProvider(this).get(SettingViewModel::class.java)

        filterValue = NewSharedPreference.getInstance()
            .getString(Constants.FILTERSELECTED)
        sortType = NewSharedPreference.getInstance()
            .getString("shortingValue")!!
        // Without a connection, the no-internet screen opens and no load starts, so the progress
        // bar shown by initRecyclerview stays as it is.
        if (!Helper.isConnected(requireActivity())) {
            startActivity(
                Intent(
                    requireActivity(),
                    NoInternetActivityNew::class.java
                )
            )
        } else {

            // Any non-blank filter makes price the sort field, descending only for "price-desc".
            // The sort block that follows can still override both values.
            if (null != filterValue && !(filterValue!!.isBlank())) {
                if (filterValue == "price") {
                    orderBy = "price"
                    order_ = "asc"
                } else if (filterValue == "price-desc") {
                    orderBy = "price"
                    order_ = "desc"
                } else {
                    orderBy = "price"
                    order_ = "asc"
                }
            }



            // The sort wins over the filter when both are set. "price" gives price and asc,
            // "price-desc" gives price and desc, and "date" gives date and desc.
            if (null != sortType && !(sortType.isBlank())) {
                if (sortType == "price") {
                    orderBy = "price"
                    order_ = "asc"
                } else if (sortType == "price-desc") {
                    orderBy = "price"
                    order_ = "desc"
                } else {
                    orderBy = sortType.toString()
                    order_ = "desc"
                }
            }
            // Only the featured section reloads with the filter. The other sections reload through
            // getViewAllProducts with their fixed ordering.
            if (sectionName != "") {
                if (sectionName == "featured_products") {
                    PAGE = 1
                    // A non-null stored filter is prefixed with "&". A stored "" therefore still
                    // adds a lone "&".
                    val filter = if (NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != null
                    ) {
                        "&" + NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED)
                    } else {
                        ""

                    }
                    // An empty PagingData is submitted first, which clears the items already shown
                    // before the featured list reloads.
                    pagginProductAdapter.submitData(lifecycle, PagingData.empty())

                    _productProgress!!.visibility = View.VISIBLE

                    val mainViewModel by viewModels<ProductPaggingViewModel>()

                    NewSharedPreference.getInstance().putString(
                        Constants.finalUrl,
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerSearchProductApi) + "?featured=1" + "&order=" + order_ + "&orderby=" + orderBy + filter + stock_status
                    )
                    Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest(FilteredProductsPagingCollector(this@ProductListScreenFragment))
                    }
                } else {
                    // The new and sale lists take no sort or filter: they load as with none stored.
                    _recyclerProducts!!.visibility = View.VISIBLE
                    getViewAllProducts()
                }
            } else {

                // PAGE is reset to the first page before the filtered category load starts.
                PAGE = 1

                val filter = if (NewSharedPreference.getInstance()
                        .getString(Constants.FILTERSELECTED) != null
                ) {
                    "&" + NewSharedPreference.getInstance()
                        .getString(Constants.FILTERSELECTED)

                } else {
                    ""

                }

                _productProgress!!.visibility = View.VISIBLE
                // With category "15", title "Cakes", sort "price-desc", filter "min_price=10" and
                // stock shown, the URL tail is
                // "?category=15&category_title=Cakes&order=desc&orderby=price&min_price=10".
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerSearchProductApi) + "?category=" + categoryId + "&category_title=" + URLEncoder.encode(title!!, "UTF-8") + "&order=" + order_ + "&orderby=" + orderBy + filter + stock_status
                )
                Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
                lifecycleScope.launchWhenStarted {
                    // This branch collects getAllFilteredProducts, while every other load collects
                    // getAllProducts.
                    // The collector shows the list (hidden above) or the no-product view, and
                    // clears the stored sort and filter.
                    mainViewModel.getAllFilteredProducts.collectLatest(FilteredProductsPagingCollector(this@ProductListScreenFragment))
                }

                // Cleared only after the URL has been written, so this load still carries the
                // filter. The featured branch leaves it to its collector, which clears it once the
                // first page has loaded.
                NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")

            }

        }
    }

    // Sets the JVM default locale and updates this fragment's resources configuration, using only
    // the language part of the stored code. Strings resolved after this call use the new locale.
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
    }

}
