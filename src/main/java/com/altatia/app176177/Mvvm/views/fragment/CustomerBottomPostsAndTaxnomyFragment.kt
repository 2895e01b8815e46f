/*
 * Builds one bottom-navigation screen whose content is chosen from values stored in shared
 * preferences: a post list, a tag list, a product grid, or a keyword search with saved history.
 * onCreateView binds the views, reads the store settings, creates every adapter empty and then
 * calls one loader. Each loader asks a view model to fetch data and observes its LiveData with the
 * view lifecycle, then swaps the RecyclerView's layout manager and adapter when data arrives. Post
 * and page results are shown only while the "isStatus" preference reads "1", a value this class
 * only ever resets to "0". onResume recounts the cart badge from the Room cart table.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import com.altatia.app176177.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.altatia.app176177.Mvvm.adapter.PostAndTaxonomy.BottomSearchListAdapter
import com.altatia.app176177.Mvvm.adapter.PostAndTaxonomy.CustomeTagListCategoryAdapter
import com.altatia.app176177.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.altatia.app176177.Mvvm.adapter.Search.CustomerSearchAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.CategoryClickMethod
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.presenter.RemoveSearchItemClick
import com.altatia.app176177.Mvvm.presenter.SearchItemClick
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.Progress
import com.altatia.app176177.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.altatia.app176177.Mvvm.viewmodel.ProductPaggingViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.altatia.app176177.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ProductViewModel
import com.altatia.app176177.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashSet

/**
 * Acts as its own listener for every adapter and for the search history list, passing this to each
 * constructor. View fields are nullable and dereferenced with !!, so they are valid only from
 * onCreateView until the view is destroyed. A callback that runs outside that window throws, and
 * many handlers here wrap their work in try/catch and drop the exception.
 */
class CustomerBottomPostsAndTaxnomyFragment : Fragment(), BlogClickInterface, CategoryClickMethod, PageClickInterface,
    RemoveSearchItemClick, SearchItemClick {

    var _relativeToolbar: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null
    var imageCartIcon: ImageView? = null
    var _tootlbarHeading: TextView? = null
    private lateinit var viewModel: CustomerBlogCategoryViewModel
    var customerBlogListAdapter: CustomerBlogListAdapter? = null
    var relateHamburger: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var cartMarker: TextView? = null
    var searchRelate: RelativeLayout? = null
    /**
     * Starts as "list" and is then read from the store's post view style in onCreateView, which
     * uses it to tint the toggle icons and build the blog adapter. It is read again on each post
     * or search-list delivery, where "list" gives one column and any other value gives two.
     */
    var patterType = "list"
    /**
     * Rebuilt from the cart table on each onResume; its size, the number of rows, becomes the
     * badge text.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private lateinit var viewModelPost: BlogListViewModel
    private lateinit var _productviewModel: ProductViewModel
    var relateBack: RelativeLayout? = null
    var searchEdittext: EditText? = null
    var clearSearch: ImageView? = null
    /**
     * _itemName, _slug, _restBase, _itemType and _postType are filled from preferences in
     * onCreateView; _itemName becomes the toolbar title and _itemType picks the loader.
     */
    var _itemName: String? = ""
    var _slug: String? = ""
    /**
     * The endpoint passed to the view model. A search appends "?search=" and the raw keyword, so
     * "items" plus "red shoes" gives "items?search=red shoes"; no encoding is done here.
     */
    var _restBase: String? = ""
    var _itemType: String? = ""
    var _postType: String? = ""
    var _imageSearch: ImageView? = null
    var relateCart: RelativeLayout? = null
    private var baseStyle: BaseStyle? = null
    private var dashBoardAllPagesAdapterFromBottom: DashBoardAllPagesDataAdapterFromBottomAllPages? = null
    var cutomerTagListAdapter: CustomeTagListCategoryAdapter? = null
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategoryFirstAdapter? = null
    var customerProductListAdapter: CustomerProductListAdapter? = null
    var customerbottomSearchListAdapter: BottomSearchListAdapter? = null
    private var pageClick: PageClickInterface? = null
    /**
     * pageValue, pageId and pageTitle hold the last values reported through adapterClick.
     */
    private var pageValue: String = ""
    private var pageId: String = ""
    var pageTitle: String = ""
    var _realtiveListImageBlog: RelativeLayout? = null
    var _relativeGridImageBlog: RelativeLayout? = null
    var _imageListByBlog: ImageView? = null
    var _imageGridByBlog: ImageView? = null
    var _linearShortBy: LinearLayout? = null
    var categoryClickMethod: CategoryClickMethod? = null
    var _postRecyclerView: RecyclerView? = null
    /**
     * Scratch lists for the search history: searchSelect and justArrayList are rebuilt in remove,
     * and searchList in the observers that save a keyword.
     */
    var searchSelect: ArrayList<String>? = null
    var justArrayList: ArrayList<String>? = null
    var searchList: ArrayList<String>? = null
    /**
     * Null until the first search or history tap. While it is null, the history-saving step in the
     * observers throws inside its empty catch and saves nothing.
     */
    var searchKeyword: String? = null
    var history_recyclerpost: RecyclerView? = null
    var removeSearch: RemoveSearchItemClick? = null
    var adapterClick: BlogClickInterface? = null
    var searchItemClick: SearchItemClick? = null
    var clearSearchRelate: RelativeLayout? = null
    /**
     * Shown before each fetch and hidden when the matching observer receives data; it is created
     * cancelable.
     */
    var mprogress: Progress? = null
    /**
     * Defaults used when the stored settings lack an id or fail to parse. onCreateView overwrites
     * them and hands all four to the product adapter.
     */
    var currencyPostion: String = "left"
    var priceDecimalDigit: String = ""
    var taxDisplayInProductPrice: String = ""
    var productReviewsOnOff: String = ""
    private val productViewModel: ProductPaggingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters here. The lists and self-references are set first, adapters are created only
     * after the listeners they take are assigned, and the loader is chosen only after every
     * adapter exists, because the observers reach the adapters through fields. Parts of this body,
     * such as the post view style read, sit outside any try, so a null in that theme chain throws
     * out of onCreateView.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_customer_bottom_posts_and_taxnomy, container, false)
        removeSearch = this
        searchItemClick = this
        searchSelect = ArrayList()
        searchList = ArrayList()
        justArrayList = ArrayList()
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        relateBack!!.visibility = View.GONE
        clearSearchRelate = view.findViewById(R.id.clearSearchRelate)
        searchRelate = view.findViewById(R.id.searchRelate)
        _linearShortBy = view.findViewById(R.id._linearShortBy)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        history_recyclerpost = view.findViewById(R.id.history_recyclerpost)
        _realtiveListImageBlog = view.findViewById(R.id._realtiveListImageBlog)
        _relativeGridImageBlog = view.findViewById(R.id._relativeGridImageBlog)
        _imageListByBlog = view.findViewById(R.id._imageListByBlog)
        _imageGridByBlog = view.findViewById(R.id._imageGridByBlog)
        _imageSearch = view.findViewById(R.id.imageSearch)
        searchEdittext = view.findViewById(R.id.searchEdittext)
        clearSearch = view.findViewById(R.id.clearSearch)
        // Reads "isSearch", which setUiColor writes at the end of onCreateView. On "0" the toolbar
        // turns into the inline search: heading, search icon, cart and results hide, history
        // shows, and the field is cleared and focused. Otherwise the product search screen wins
        // over the post search screen when both flags are 1. The handler uses views bound further
        // down, but a click can only come after onCreateView returns. Any exception, such as a
        // null in the theme chain, is dropped and the tap does nothing.
        relativeSearch!!.setOnClickListener {
            try {
                if (NewSharedPreference.getInstance().getString("isSearch") == "0") {
                    _tootlbarHeading!!.visibility = View.GONE
                    relativeSearch!!.visibility = View.GONE
                    relateCart!!.visibility = View.GONE
                    _postRecyclerView!!.visibility = View.GONE
                    history_recyclerpost!!.visibility = View.VISIBLE
                    searchRelate!!.visibility = View.VISIBLE
                    searchEdittext!!.setHint(R.string.type_your_keyword)
                    searchEdittext!!.setText("")
                    searchEdittext!!.requestFocus()
                    // History is rebuilt from preferences each time the inline search opens, so
                    // terms removed earlier do not come back.
                    setRecyclerData()
                    Helper.showKeyboard(requireActivity())

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getDashboard_screen()!!.is_enable_products_search() == 1
                ) {
                    val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                    Helper.closeKeyboard(requireActivity())
                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getDashboard_screen()!!.is_enable_posts_search() == 1
                ) {
                    val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                    Helper.closeKeyboard(requireActivity())
                }
            } catch (e: Exception) {
            }
        }
        // List toggle: sets a one-column grid, stores "PatternType" as "list" before asking the
        // blog adapter to rebind every row. Either toggle is undone on the next post delivery,
        // which resets the layout from the store setting.
        _realtiveListImageBlog!!.setOnClickListener {
            _imageGridByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#DADDE1")))
            _imageListByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            NewSharedPreference.getInstance().putString("PatternType", "list")
            customerBlogListAdapter!!.notifyDataSetChanged()
        }
        // Grid toggle, the mirror of the list toggle: two columns and "grid" stored in
        // "PatternType".
        _relativeGridImageBlog!!.setOnClickListener {
            _imageGridByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#DADDE1")))
            _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            NewSharedPreference.getInstance().putString("PatternType", "grid")
            customerBlogListAdapter!!.notifyDataSetChanged()


        }

        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        relateCart = view.findViewById(R.id.relateCart)
        // Opens the cart with an "extra" bundle whose "iv_back" is "yes", the same bundle shape
        // passed to the two search screens.
        relateCart!!.setOnClickListener {
            try {
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            } catch (e: Exception) {

            }

        }
        relateHamburger = view.findViewById(R.id.relateHamburger)
        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)
        relateHamburger!!.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
        cartMarker = view.findViewById(R.id.cartMarker)
        relateHamburger!!.visibility = View.VISIBLE
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        // The host must be a FragmentActivity, or this cast throws; the dialog is made cancelable.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(true)
        pageClick = this
        _postRecyclerView = view.findViewById(R.id._postRecyclerView)
        adapterClick = this
        categoryClickMethod = this
        // All three are scoped to this fragment, so the LiveData observed by the loaders belongs
        // to this fragment's view models and outlives each view.
        _productviewModel = ViewModelProvider(this).get(ProductViewModel::class.java)
        viewModel = ViewModelProvider(this).get(CustomerBlogCategoryViewModel::class.java)
        viewModelPost = ViewModelProvider(this).get(BlogListViewModel::class.java)

        // Every adapter starts with an empty list and is filled by updateAppList or updateBlogList
        // when its observer fires. Each takes this fragment as click listener, so the !! here
        // relies on the assignments above.
        dashBoardAllPagesAdapterFromBottom =
            DashBoardAllPagesDataAdapterFromBottomAllPages(ArrayList(), requireActivity(),
                "allpages", pageClick!!)
        cutomerBlogCategoryFirstAdapter =
            CustomeBlogListCategoryFirstAdapter(ArrayList(), requireContext(), categoryClickMethod!!)
        cutomerTagListAdapter =
            CustomeTagListCategoryAdapter(ArrayList(), requireContext(), categoryClickMethod!!)
        // The store's post view style. The tints below mark grid as selected when it is "grid",
        // and list for any other value.
        patterType = NewSharedPreference.getInstance()
            .getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getPost_settings()!!.getPosts_view_style()
            .toString()
        if (patterType == "grid") {
            _imageGridByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#DADDE1")))
        } else {
            _imageGridByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#DADDE1")))
            _imageListByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }
        // These preferences choose the screen: _itemType picks the loader below, _slug refines
        // "post_type", and _itemName titles the toolbar.
        _itemType = NewSharedPreference.getInstance().getString(Constants.bottomItemType)
        _itemType = NewSharedPreference.getInstance().getString(Constants.bottomItemType)
        _postType = NewSharedPreference.getInstance().getString(Constants.post_type)
        _itemName = NewSharedPreference.getInstance().getString(Constants.item_name)
        _slug = NewSharedPreference.getInstance().getString(Constants.slug)
        _tootlbarHeading!!.text = _itemName
        // Only the keyboard's search action starts a search and is consumed; other actions return
        // false so default handling continues. performSearch ignores blank input, which leaves
        // both lists visible.
        searchEdittext!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                _postRecyclerView!!.visibility = View.VISIBLE
                history_recyclerpost!!.visibility = View.VISIBLE
                performSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Clears only the text; the results, the history and the last keyword stay.
        clearSearchRelate!!.setOnClickListener {
            searchEdittext!!.setText("")
        }
        // The menu button shows only when the menu type is neither empty nor null. Both "" and
        // null hide it, and any other string shows it.
        if (NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getMenu()!!.getMenu_type() != ""
        ) {
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getMenu()!!.getMenu_type() != null
            ) {
                relateHamburger!!.visibility = View.VISIBLE
            } else {
                relateHamburger!!.visibility = View.GONE
            }
        } else {
            relateHamburger!!.visibility = View.GONE
        }
        // Parses the stored settings JSON as an array of SettingResponse. A null or malformed
        // string ends in the outer catch, and all four defaults are kept. Each loop scans the
        // whole list, so when an id appears twice the later entry's value wins. Each loop has its
        // own catch, so one bad value does not stop the others.
        try {
            val responseSettingData: String? =
                NewSharedPreference.getInstance().getString("responseSettingData")
            val gson = Gson()
            val listType: List<SettingResponse> =
                gson.fromJson(
                    responseSettingData,
                    Array<SettingResponse>::class.java
                ).toList()
            try {
                for (i in listType.indices) {
                    if (listType[i].getId() == "woocommerce_currency_pos") {
                        currencyPostion = listType[i].getValue().toString()
                    }
                }
            } catch (e: Exception) {
            }
            try {
                for (i in listType.indices) {
                    if (listType[i].getId() == "woocommerce_price_num_decimals") {
                        priceDecimalDigit = listType[i].getValue().toString()
                    }
                }
            } catch (e: Exception) {
            }
            try {
                for (i in listType.indices) {
                    if (listType[i].getId() == "woocommerce_tax_display_shop") {
                        taxDisplayInProductPrice = listType[i].getValue().toString()
                    }
                }
            } catch (e: Exception) {
            }
            try {
                for (i in listType.indices) {
                    if (listType[i].getId() == "woocommerce_enable_review_rating") {
                        productReviewsOnOff = listType[i].getValue().toString()
                    }
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {

        }

        // Built only after the settings loops so it receives the parsed currency position,
        // decimals, tax display and review flag, together with the store's product view style.
        customerProductListAdapter =
            CustomerProductListAdapter(
                ArrayList(),
                requireActivity(),
                NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!
                    .getProduct_settings()!!.getProduct_view_style().toString(),
                currencyPostion,
                priceDecimalDigit,
                taxDisplayInProductPrice,
                productReviewsOnOff
            )
        Log.e("_itemType", _itemType!!)
        Log.e("_itemType1", NewSharedPreference.getInstance().getString(Constants.bottomItemType))

        // _restBase must be set before the dispatch below, which passes it with !!.
        _restBase = NewSharedPreference.getInstance().getString(Constants.rest_base)
        customerBlogListAdapter =
            CustomerBlogListAdapter(ArrayList(), requireContext(), patterType, adapterClick!!)
        customerbottomSearchListAdapter =
            BottomSearchListAdapter(ArrayList(), requireContext(), categoryClickMethod!!)
        // Loader dispatch. For "post_type", _slug "page" loads the tag list, "product" loads the
        // product grid, and "post" or any other slug loads the post list. "taxonomy" loads the tag
        // list without the sort bar. "search" fetches nothing and waits for a keyword. Any other
        // _itemType leaves the list empty.
        if (_itemType == "post_type") {
            if (_slug.equals("post")) {
                mprogress!!.show()
                observeTaxonomyListData(_restBase!!)
            } else if (_slug.equals("page")) {
                mprogress!!.show()
                fetchTaxonomyCategoryList(_restBase!!)
            } else if (_slug.equals("product")) {
                mprogress!!.show()
                observeSearchProductList(_restBase!!);
            } else {
                mprogress!!.show()
                observeTaxonomyListData(_restBase!!)
            }
        }
        if (_itemType == "taxonomy") {
            _linearShortBy!!.visibility = View.GONE
            mprogress!!.show()
            fetchTaxonomyCategoryList(_restBase!!)
        }
        if (_itemType == "search") {
            _linearShortBy!!.visibility = View.GONE
            _tootlbarHeading!!.visibility = View.GONE
            searchRelate!!.visibility = View.VISIBLE
            relateCart!!.visibility = View.GONE
            searchEdittext!!.setHint(R.string.type_your_keyword)
            searchEdittext!!.requestFocus()

        }
        // Runs last. It sets cart and search visibility from the theme, then re-applies the
        // search-mode layout, so "search" keeps the cart hidden even when the cart rules would
        // show it.
        setUiColor()
        return view
    }

    /**
     * Everything sits in one try, so a missing theme or a bad color string silently stops the
     * remaining styling. Colors pass through Helper.colorcodeverify before Color.parseColor.
     */
    private fun setUiColor() {
        try {
            baseStyle =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getBase_style()
            if (baseStyle != null) {
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.getHeader_secondary_color().toString())))
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.getHeader_primary_color())))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.getHeader_secondary_color())))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.getHeader_secondary_color())))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.getHeader_secondary_color())))
                cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getCart_badge_counter_text_colour()
                            .toString())))
                // Cart button rule, applied only when the cart badge is enabled. The button shows
                // if the web view interface flag is 0, else if login and signup are not disabled,
                // else only for a service type from "1" to "3". The service type is compared as a
                // string, so "2" is in range. A disabled badge hides the cart.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_cart_badge() == 1
                ) {

                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_web_view_interface_bool() == 0
                    ) {
                        relateCart!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getDisable_login_signup_module() == 0
                    ) {
                        relateCart!!.visibility = View.VISIBLE
                    } else {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getService_type().toString() >= "1" &&
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.getService_type().toString() <= "3"
                        ) {
                            relateCart!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                }
                // Stores "isSearch" for the search icon's click handler: "1" when product or post
                // search is enabled, "0" otherwise. A failure stores "0" but leaves the icon's
                // visibility as it was.
                try {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getDashboard_screen()!!.is_enable_products_search() == 1
                    ) {
                        NewSharedPreference.getInstance().putString("isSearch", "1")
                        relativeSearch!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getDashboard_screen()!!.is_enable_posts_search() == 1
                    ) {
                        NewSharedPreference.getInstance().putString("isSearch", "1")
                        relativeSearch!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getDashboard_screen()!!.is_enable_products_search() == 0 &&
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getDashboard_screen()!!.is_enable_posts_search() == 0
                    ) {
                        NewSharedPreference.getInstance().putString("isSearch", "0")
                        relativeSearch!!.visibility = View.GONE
                    } else {
                        NewSharedPreference.getInstance().putString("isSearch", "0")
                        relativeSearch!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString("isSearch", "0")
                }
            }

            // Search mode is applied whether or not a base style exists, and after the cart rules,
            // so it can hide a cart they showed.
            if (_itemType == "search") {
                _tootlbarHeading!!.visibility = View.GONE
                searchRelate!!.visibility = View.VISIBLE
                relateCart!!.visibility = View.GONE
                searchEdittext!!.setHint(R.string.type_your_keyword)
                searchEdittext!!.requestFocus()

            }
        } catch (e: Exception) {

        }

    }

    /**
     * Loads posts for the given endpoint, which is either a plain rest base or one with "?search="
     * appended. The observers live as long as the fragment's view, and a search replaces those
     * of the one before.
     */
    private fun observeTaxonomyListData(value_: String) {
        // The fetch starts before the old observers are removed. LiveData hands its current value
        // to a new observer, so a list from an earlier call reaches the fresh observer at once,
        // and the isStatus check decides whether it is shown.
        viewModelPost.fetchTaxonomyList(value_)
        // removeObservers clears every observer this view owns on each LiveData. That includes
        // load-error and loading observers added by the other loaders that share these LiveData.
        viewModelPost.getTaxonomyResponseModel().removeObservers(viewLifecycleOwner)
        viewModelPost.getDefaultLoadError().removeObservers(viewLifecycleOwner)
        viewModelPost.getLoading().removeObservers(viewLifecycleOwner)
        viewModelPost.getTaxonomyResponseModel().observe(viewLifecycleOwner, Observer {
        })
        viewModelPost.getDefaultLoadError().observe(viewLifecycleOwner, {
            if (it == false) {

            }
        })
        viewModelPost.getLoading().observe(viewLifecycleOwner, Observer {
            if (it == true) {

            } else {

            }
        })
        // Hides the progress on every delivery, even one that the isStatus check then ignores.
        viewModelPost.getTaxonomyResponseModel().observe(viewLifecycleOwner, Observer {
            try {
                mprogress!!.hide()
                // Only a response flagged by "isStatus" is shown; anything else ends here
                if (NewSharedPreference.getInstance().getString("isStatus") == "1") {
                    Log.e("FinalSize", it.size.toString())
                    _postRecyclerView!!.visibility = View.VISIBLE
                    history_recyclerpost!!.visibility = View.GONE
                    // "isStatus" is reset to "0" before the adapter is filled. Any later delivery,
                    // including one replayed on re-observe, is then skipped until "isStatus"
                    // becomes "1" again outside this class.
                    NewSharedPreference.getInstance().putString("isStatus", "0")
                    customerBlogListAdapter!!.updateBlogList(it)
                    if (_postRecyclerView != null) {
                        // Three layout managers are set in a row and only the last one counts: one
                        // column for "list", two columns for "grid" or any other style, with
                        // "PatternType" stored to match. This discards a column choice made with
                        // the toggles.
                        _postRecyclerView!!.layoutManager =
                            LinearLayoutManager(requireActivity())
                        _postRecyclerView!!.layoutManager =
                            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL,
                                false)
                        _postRecyclerView!!.isNestedScrollingEnabled = true
                        patterType =
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getPost_settings()!!.getPosts_view_style()
                                .toString()
                        if (patterType == "list") {
                            _postRecyclerView!!.layoutManager =
                                GridLayoutManager(requireActivity(), 1)
                            NewSharedPreference.getInstance().putString("PatternType", "list")
                        } else {
                            if (patterType == "grid") {
                                NewSharedPreference.getInstance().putString("PatternType", "grid")
                                _postRecyclerView!!.layoutManager =
                                    GridLayoutManager(requireActivity(), 2)
                            } else {
                                NewSharedPreference.getInstance().putString("PatternType", "grid")
                                _postRecyclerView!!.layoutManager =
                                    GridLayoutManager(requireActivity(), 2)
                            }
                        }
                        // The adapter is attached after updateBlogList, so the first layout pass
                        // already sees the new list.
                        _postRecyclerView!!.adapter = customerBlogListAdapter
                    }
                } else {
                    return@Observer
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
                return@Observer
            }
            // History is saved only after a shown delivery. For example, history ["shoes"] with
            // keyword "hats" gives ["shoes", "hats"], while "shoes" again changes nothing. A null
            // keyword throws into the empty catch, so plain loads save nothing. The keyword is
            // stored untrimmed.
            try {
                if (!searchKeyword!!.equals("")) {
                    searchList = NewSharedPreference.getInstance().getSearchBlogArrayList()
                    if (!searchList!!.contains(searchKeyword.toString())) {
                        searchList!!.add(searchKeyword.toString())
                        NewSharedPreference.getInstance().setSearchBlogArrayList(searchList!!)

                    }
                }
            } catch (e: Exception) {

            }
        })
    }

    /**
     * Loads a search list into the bottom search adapter. One observer fills the adapter; the
     * second hides the progress and attaches the adapter with one column for "list" and two
     * otherwise. Unlike the post and page loaders, it has no isStatus check, saves no history and
     * removes no earlier observers.
     */
    private fun observeSearchListData(value_: String) {
        viewModelPost.fetchSearchList(value_)
        viewModelPost.getSearchListResponseModel().observe(viewLifecycleOwner, Observer {
            try {
                customerbottomSearchListAdapter!!.updateAppList(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        viewModelPost.getDefaultLoadError().observe(viewLifecycleOwner, {
            if (it == false) {

            }
        })
        viewModelPost.getLoading().observe(viewLifecycleOwner, Observer {
            if (it == true) {

            } else {

            }
        })
        viewModelPost.getSearchListResponseModel().observe(viewLifecycleOwner, Observer {
            try {
                mprogress!!.hide()

                if (_postRecyclerView != null) {
                    _postRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
                    _postRecyclerView!!.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    _postRecyclerView!!.isNestedScrollingEnabled = true
                    patterType =
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getPost_settings()!!.getPosts_view_style()
                            .toString()
                    if (patterType == "list") {
                        _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                    } else if (patterType == "grid") {
                        _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                    } else {
                        _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                    }
                    _postRecyclerView!!.adapter = customerbottomSearchListAdapter
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        })
    }

    /**
     * Loads the tag list for a rest base. One observer fills the tag adapter; the other hides the
     * progress and attaches the adapter in one column whatever the post style is. Errors in either
     * observer are printed and dropped.
     */
    private fun fetchTaxonomyCategoryList(value_: String) {
        viewModelPost.fetchTaxonomyCategoryList(value_)
        viewModelPost.getTaxonomyTagsResponseModel().observe(viewLifecycleOwner, Observer {
            try {
                cutomerTagListAdapter!!.updateAppList(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        viewModelPost.getDefaultLoadError().observe(viewLifecycleOwner, {
            if (it == false) {

            }
        })
        viewModelPost.getLoading().observe(viewLifecycleOwner, Observer {
            if (it == true) {

            } else {

            }
        })
        viewModelPost.getTaxonomyTagsResponseModel().observe(viewLifecycleOwner, Observer {
            try {
                mprogress!!.hide()
                if (_postRecyclerView != null) {
                    _postRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
                    _postRecyclerView!!.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    _postRecyclerView!!.isNestedScrollingEnabled = true
                    _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                    _postRecyclerView!!.adapter = cutomerTagListAdapter
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        })
    }


    /**
     * Loads the blog category list. A null response is skipped by the filling observer but still
     * reaches the second one. That observer hides the progress on both its success and failure
     * paths and shows the categories in one column with a divider decoration.
     */
    private fun observeLoadCategoryData() {
        viewModel!!.categoryLoadData()
        viewModel!!.getCustomerCategoryRespnse().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                try {
                    cutomerBlogCategoryFirstAdapter!!.updateAppList(it!!)
                } catch (e: Exception) {

                }
            }
        })
        viewModel!!.getDefaultLoadError().observe(viewLifecycleOwner, {
            if (it == false) {

            }
        })
        viewModel!!.getLoading().observe(viewLifecycleOwner, Observer {
            if (it == true) {

            } else {

            }
        })

        viewModel!!.getCustomerCategoryRespnse().observe(viewLifecycleOwner, Observer {
            try {
                if (_postRecyclerView != null) {
                    _postRecyclerView!!.layoutManager = LinearLayoutManager(requireContext())
                    _postRecyclerView!!.addItemDecoration(DividerItemDecoration(_postRecyclerView!!.context,
                        DividerItemDecoration.HORIZONTAL))
                    _postRecyclerView!!.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    _postRecyclerView!!.isNestedScrollingEnabled = true
                    _postRecyclerView!!.layoutManager = GridLayoutManager(requireContext(), 1)
                    _postRecyclerView!!.adapter = cutomerBlogCategoryFirstAdapter
                }
                mprogress!!.hide()
            } catch (e: Exception) {
                mprogress!!.hide()
                Log.e("Testaw", e.toString())
            }
        })
    }

    /**
     * Position 5 opens the blog list for one category. For example, value 12 and name "News" send
     * CATEGORIES_ID "12", both section names as "News" and STICKY false in the "blogs" bundle. Any
     * other position opens the first-level category screen with value, name, type and position
     * passed as string extras.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        if (position.equals(5)) {
            val intent = Intent(context, CustomerBlogListActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.SECTION_NAME, name)
            bundle.putString(Constants.SECTION_NAME_LABEL, name)
            bundle.putString(Constants.CATEGORIES_ID, value.toString())
            bundle.putBoolean(Constants.STICKY, false)
            intent.putExtra("blogs", bundle)
            requireContext().startActivity(intent)
        } else {
            val intent = Intent(context, NewCustomerBlogCategoryFirstLevel::class.java)
            intent.putExtra("value", value.toString())
            intent.putExtra("name", name)
            intent.putExtra("type", type.toString())
            intent.putExtra("position", position.toString())
            startActivity(intent)
        }
    }

    /**
     * Loads products for a search endpoint. The filling observer passes the list with 0 and
     * dereferences it with !!, outside any try. For a non-empty list, the second observer adds
     * horizontal and vertical divider decorations using the divideshape drawable, hides the
     * progress and shows two columns. An empty or null list only hides the progress.
     */
    private fun observeSearchProductList(value: String) {
        _productviewModel.fetchSearchPortalAppList(value)
        _productviewModel.getPortalAppListResponseModel()
            .observe(viewLifecycleOwner, Observer {
                customerProductListAdapter!!.updateAppList(it!!, 0)
            })
        _productviewModel.getDefaultLoadError().observe(viewLifecycleOwner, {
            if (it == false) {

            }
        })
        _productviewModel.getLoading().observe(viewLifecycleOwner, Observer {
            if (it == true) {

            } else {

            }
        })
        _productviewModel.getPortalAppListResponseModel()
            .observe(viewLifecycleOwner, Observer {
                try {
                    if (!it.isNullOrEmpty()) {
                        try {
                            val itemDecorator = DividerItemDecoration(_postRecyclerView!!.context,
                                DividerItemDecoration.HORIZONTAL)
                            itemDecorator.setDrawable(ContextCompat.getDrawable(requireContext(),
                                R.drawable.divideshape)!!)
                            _postRecyclerView!!.addItemDecoration(itemDecorator)
                            val itemDecorator1 = DividerItemDecoration(_postRecyclerView!!.context,
                                DividerItemDecoration.VERTICAL)
                            itemDecorator1.setDrawable(ContextCompat.getDrawable(requireContext(),
                                R.drawable.divideshape)!!)
                            _postRecyclerView!!.addItemDecoration(itemDecorator1)
                            mprogress!!.hide()
                            if (_postRecyclerView != null) {
                                _postRecyclerView!!.layoutManager =
                                    LinearLayoutManager(requireActivity())
                                _postRecyclerView!!.layoutManager =
                                    LinearLayoutManager(requireActivity(),
                                        RecyclerView.VERTICAL,
                                        false)
                                _postRecyclerView!!.layoutManager =
                                    GridLayoutManager(requireActivity(), 2)
                                _postRecyclerView!!.isNestedScrollingEnabled = true
                                _postRecyclerView!!.adapter = customerProductListAdapter
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("BlogAdapterError", e.toString())
                        }
                    } else {
                        mprogress!!.hide()
                    }
                } catch (e: Exception) {
                    mprogress!!.hide()
                }

            })
    }

    /**
     * Runs a keyword search from the field. The blank test trims every character up to the space,
     * so "   " does nothing, but the stored keyword keeps its surrounding spaces. The blog adapter
     * is emptied first, so old results vanish at once. "isStatus" is reset to "0" before the
     * fetch.
     */
    private fun performSearch() {
        try {
            if (searchEdittext!!.text.toString().trim({ it <= ' ' }) != "") {
                searchKeyword = searchEdittext!!.text.toString()
                customerBlogListAdapter!!.updateBlogList(ArrayList())
                customerBlogListAdapter!!.removeAll()
                _tootlbarHeading!!.visibility = View.VISIBLE
                // Cart rule while showing results: hidden when the badge is off or the web view
                // interface is on; otherwise shown only if login and signup are not disabled.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_cart_badge() == 0
                ) {
                    relateCart!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_web_view_interface_bool() == 1
                ) {
                    relateCart!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getDisable_login_signup_module() == 0
                ) {
                    relateCart!!.visibility = View.VISIBLE
                } else {
                    relateCart!!.visibility = View.GONE
                }
                Helper.closeKeyboard(context as Activity)
                NewSharedPreference.getInstance().putString("isStatus", "0")
                try {
                    // When the post_type preference is "pages", the pages loader gets the
                    // rest_base preference with the keyword and the method returns. Otherwise
                    // posts are searched on _restBase. If the check throws, the post search runs
                    // without showing the progress.
                    if (NewSharedPreference.getInstance().getString(Constants.post_type).equals("pages")) {
                        mprogress!!.show()
                        observePagesListData(
                            NewSharedPreference.getInstance().getString(Constants.rest_base)!! + "?search=" + searchKeyword)
                        return
                    }
                } catch (e: Exception) {
                    observeTaxonomyListData(_restBase!! + "?search=" + searchKeyword)
                    return
                }
                mprogress!!.show()
                observeTaxonomyListData(_restBase!! + "?search=" + searchKeyword)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the same "isStatus" gate as the post list, but shows results through the pages adapter
     * in a vertical list. Like the post list, a search replaces the observers of the one before.
     */
    private fun observePagesListData(value_: String) {
        // As in the post loader, the fetch starts before old observers go, so a held value is
        // replayed to the new observer and passes only if "isStatus" is "1".
        viewModelPost.fetchPagesList(value_)
        viewModelPost.getPagesDataResponseModel().removeObservers(viewLifecycleOwner)
        viewModelPost.getDefaultLoadError().removeObservers(viewLifecycleOwner)
        viewModelPost.getLoading().removeObservers(viewLifecycleOwner)
        viewModelPost.getPagesDataResponseModel().observe(viewLifecycleOwner, Observer {
        })
        viewModelPost.getDefaultLoadError().observe(viewLifecycleOwner, {
            if (it == false) {

            }
        })
        viewModelPost.getLoading().observe(viewLifecycleOwner, Observer {
            if (it == true) {

            } else {

            }
        })
        viewModelPost.getPagesDataResponseModel().observe(viewLifecycleOwner, Observer {
            try {
                mprogress!!.hide()
                if (NewSharedPreference.getInstance().getString("isStatus") == "1") {
                    _postRecyclerView!!.visibility = View.VISIBLE
                    history_recyclerpost!!.visibility = View.GONE
                    NewSharedPreference.getInstance().putString("isStatus", "0")
                    // The pages adapter is filled and attached with a vertical
                    // LinearLayoutManager; the post view style and the toggles play no part here.
                    dashBoardAllPagesAdapterFromBottom!!.updateAppList(it)
                    if (_postRecyclerView != null) {
                        _postRecyclerView!!.layoutManager =
                            LinearLayoutManager(requireActivity())
                        _postRecyclerView!!.layoutManager =
                            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL,
                                false)
                        _postRecyclerView!!.isNestedScrollingEnabled = true
                        _postRecyclerView!!.adapter = dashBoardAllPagesAdapterFromBottom
                    }
                } else {
                    return@Observer
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
                return@Observer
            }
            // Saves the keyword to the same history list the post search uses, once per distinct
            // string. With no keyword yet, the !! throws into the empty catch.
            try {
                if (!searchKeyword!!.equals("")) {
                    searchList = NewSharedPreference.getInstance().getSearchBlogArrayList()
                    if (!searchList!!.contains(searchKeyword.toString())) {
                        searchList!!.add(searchKeyword.toString())
                        NewSharedPreference.getInstance().setSearchBlogArrayList(searchList!!)
                    }
                }
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Only records the clicked item's value, id and title in fields; no screen is opened here.
     */
    override fun adapterClick(value: String, id: String, title: String) {
        pageValue = value
        pageId = id
        pageTitle = title
    }

    /**
     * Counts cart rows for the badge. fromCallable and doOnNext run on the io thread, because
     * subscribeOn applies to them and observeOn only affects later steps. doOnNext therefore posts
     * its view work through mHandler. The no-argument Handler binds to the calling thread's
     * looper, which is the main thread when this is called from onResume.
     */
    private fun getDataFromCartTable() {
        val mHandler: Handler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable { db?.roomDao()?.products }
            .doOnNext {
                mHandler?.post(Runnable {
                    // The list is cleared before refilling, so the badge counts only the current
                    // query result; an empty result hides the badge.
                    arrCartData.clear()
                    cartMarker!!.visibility = View.GONE
                    if (!it!!.isEmpty()) {
                        // The badge shows the number of rows, not the summed quantities: three
                        // rows with quantity 2 each give "3". The badge is updated after every row
                        // and ends with the final count.
                        it.forEach { queryData ->
                            val cartData: CartTableEntity = CartTableEntity(queryData.id,
                                queryData.productID,
                                queryData.productVariation,
                                queryData.productNanme,
                                queryData.productImage,
                                queryData.productPrice,
                                queryData.productSaleprice,
                                queryData.stockQuantity,
                                queryData.productManageStock,
                                queryData.productSoldIndividually, queryData.productStatus,
                                queryData.productOnsale, queryData.productQuantity, queryData.productCategory,
                                queryData.productParent_id, queryData.productRewards,
                                queryData.amsPriceToDisplay, queryData.variationId, queryData.status,
                                queryData.virtual, queryData._productType, queryData._amsDiscountPercentage,
                                queryData.regular_price, queryData._productRating, queryData._productDefault)

                            queryData.productQuantity.toInt()
                            arrCartData.add(cartData)
                            Log.e("string", arrCartData.toString())
                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = View.GONE
                            } else {
                                cartMarker!!.visibility = View.VISIBLE
                                cartMarker!!.text = arrCartData.size.toString()
                            }
                        }
                    }
                })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

    /**
     * Recounts the badge whenever the fragment resumes, so returning from the cart screen shows
     * the current count.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()

    }

    /** Shows the stored search history under the search field. */
    private fun setRecyclerData() {
        history_recyclerpost!!.layoutManager =
            LinearLayoutManager((context as Activity), RecyclerView.VERTICAL, false)
        // The stored history feeds the adapter, with this fragment as both the tap listener and
        // the remove listener.
        history_recyclerpost!!.adapter = CustomerSearchAdapter(
            NewSharedPreference.getInstance().getSearchBlogArrayList(), searchItemClick!!, removeSearch!!)
    }

    /**
     * Deletes one term from the stored history and rebuilds the list. For example, removing "b"
     * from ["a", "b", "c"] makes justArrayList grow to a, then a,b trimmed back to a, then a,c.
     */
    override fun remove(any: String) {
        try {

            justArrayList!!.clear()
            searchSelect = NewSharedPreference.getInstance().getSearchBlogArrayList()
            // The rows are read from a copy, because the term is removed from searchSelect inside
            // the loop.
            val stored = ArrayList(searchSelect!!)
            // The loop range is fixed from the stored size when the loop starts, one pass per
            // stored entry.
            for (i in 0 until NewSharedPreference.getInstance().getSearchBlogArrayList().size) {
                try {
                    justArrayList!!.add(stored[i])
                    justArrayList!!.remove(any)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // searchSelect loses one copy of the term on every pass and is saved each time. A
                // term stored several times is therefore gone once the loop has run as many times
                // as it has copies.
                searchSelect!!.remove(any)
                NewSharedPreference.getInstance().setSearchBlogArrayList(searchSelect!!)
            }
            justArrayList!!.distinct()
            // Passing through a HashSet drops duplicates, but the display order then follows
            // hashing, not history order. A fresh adapter replaces the old one.
            val hashSet: HashSet<String> = HashSet(justArrayList!!)
            val customerSearchAdapter = CustomerSearchAdapter(ArrayList(hashSet), searchItemClick!!, removeSearch!!)
            history_recyclerpost!!.layoutManager =
                LinearLayoutManager((context as Activity), RecyclerView.VERTICAL, false)
            history_recyclerpost!!.adapter = customerSearchAdapter


        } catch (e: Exception) {

        }
    }

    /**
     * Runs a search for a tapped history entry; only value_ "1" does anything. The inline search
     * field and history are hidden, and the heading shows the search results title.
     */
    override fun searchClick(value_: String, text: String) {
        try {
            if (value_ == "1") {
                searchKeyword = text
                searchRelate!!.visibility = View.GONE
                history_recyclerpost!!.visibility = View.GONE
                _tootlbarHeading!!.visibility = View.VISIBLE
                _tootlbarHeading!!.text = getString(R.string.search_results)
                // Same cart rule as performSearch uses while showing results.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_cart_badge() == 0
                ) {
                    relateCart!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_web_view_interface_bool() == 1
                ) {
                    relateCart!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getDisable_login_signup_module() == 0
                ) {
                    relateCart!!.visibility = View.VISIBLE
                } else {
                    relateCart!!.visibility = View.GONE
                }
                // The search icon returns only when post search is enabled in the post settings, a
                // different flag from the dashboard flags that setUiColor reads.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getPost_settings()!!.getEnable_post_search() == 1
                ) {
                    relativeSearch!!.visibility = View.VISIBLE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }
                Helper.closeKeyboard(context as Activity)
                NewSharedPreference.getInstance().putString("isStatus", "0")
                // History is made visible again here; a shown post or page delivery hides it.
                history_recyclerpost!!.visibility = View.VISIBLE
                // Same dispatch as performSearch: "pages" uses the rest_base preference and
                // everything else uses _restBase. If the check throws, the post search runs
                // without showing the progress.
                try {
                    if (NewSharedPreference.getInstance().getString(Constants.post_type).equals("pages")) {
                        mprogress!!.show()
                        observePagesListData(
                            NewSharedPreference.getInstance().getString(Constants.rest_base)!! + "?search=" + searchKeyword)
                    } else {
                        mprogress!!.show()
                        observeTaxonomyListData(_restBase!! + "?search=" + searchKeyword)
                    }
                } catch (e: Exception) {
                    observeTaxonomyListData(_restBase!! + "?search=" + searchKeyword)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {


    }
}
