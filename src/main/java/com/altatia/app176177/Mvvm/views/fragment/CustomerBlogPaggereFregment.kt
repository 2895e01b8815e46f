/*
 * Shows a paged list of blog posts in a one-column list or a two-column grid, under a toolbar
 * styled from the selected store's theme, with a cart badge and a search button. onCreateView
 * reads the host activity's intent bundle ("blogs" or "extra"). It builds a posts query URL from
 * the sticky flag, category or search keyword and writes it to NewSharedPreference under
 * Constants.finalUrl. It then attaches the injected paging adapter and collects mainViewModel's
 * post stream for the life of the view. setUiColor applies theme colours, the header font and the
 * cart and search visibility, and onResume reloads the cart rows from Room to refresh the badge.
 * The companion keeps a static Context, set through setContexts, which its _click helpers use to
 * open product, post and web-page detail screens.
 */
package com.altatia.app176177.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.R
import com.altatia.app176177.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PostSettings
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.ProductSettings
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

import java.net.URLEncoder
import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt injects the two lateinit adapters while the fragment attaches, so they are ready when
 * onCreateView uses them.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerBlogPaggereFregment : Hilt_CustomerBlogPaggereFregment() {
    /**
     * Scoped to this fragment by viewModels(); its getAllPostType flow is the only stream
     * collected here.
     */
    private val mainViewModel: PostPaggingViewModel by viewModels()
    private val productViewModel: ProductPaggingViewModel by viewModels()
    var _postProgress: ProgressBar? = null
    var _recyclerPosts: RecyclerView? = null
    var _relativeGridImage: RelativeLayout? = null
    var _realtiveListImage: RelativeLayout? = null
    var _linearShortBy: LinearLayout? = null
    var _imageGridBy: ImageView? = null
    var _imageListBy: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _imageHamburger: ImageView? = null
    /**
     * Refilled by getDataFromCartTable on each resume; its size, a row count rather than a total
     * quantity, is the number shown on cartMarker.
     */
    var arrCartData: ArrayList<CartTableEntity> = arrayListOf()
    var cartMarker: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _relativeNoBlogFoundFound: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null

    var _searchIcon: ImageView? = null
    var _imageBack: ImageView? = null
    var imageCartIcon: ImageView? = null
    var _imageSearch: ImageView? = null
    /**
     * Extras read from the host activity's intent: the "blogs" bundle if present, otherwise
     * "extra". It stays null when neither exists, and then no query URL is written and
     * setUiColor's taxonomy check falls into its catch.
     */
    var b: Bundle? = null
    var _pageId: String? = ""
    var _pageName: String? = ""
    var patterType: String? = ""
    var currencyPostion: String? = ""
    var priceDecimalDigit: String? = ""
    var taxDisplayInProductPrice: String? = ""
    var productReviewsOnOff: String? = ""
    var baseStyle: BaseStyle? = null

    // Post
    var page_id: String? = ""
    var rest_base: String? = ""
    var object_: String? = ""

    var title: String? = ""
    /**
     * Category id from the "blogs" bundle; it becomes the categories= parameter when the bundle
     * holds Constants.CATEGORIES_ID.
     */
    var CATEGORIES_ID: String? = ""

    /**
     * A non-empty keyword makes the query a search and takes precedence over the sticky and
     * category cases; "" means no search.
     */
    var _searchKeyword: String? = ""
    var searchList: ArrayList<String>? = null
    /**
     * Read with Bundle.getBoolean, which yields false for a missing key, so it is never null on
     * the "blogs" path.
     */
    var STICKY: Boolean? = false

    /**
     * The same instance is wrapped with load-state adapters in onCreateView and rebound by the
     * list and grid toggles.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * The order matters: views are found first, then the bundle is read, then setUiColor runs,
     * because it needs title for the heading and b for the taxonomy check. Only after that are the
     * query URL written, the span count chosen, the adapter attached and the flow collection
     * started.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_customer_post_type_fregment, container, false)
        _postProgress = rootView.findViewById(R.id._postProgress)
        NewSharedPreference.getInstance().putString("isVisible","1")
        CustomerPostTypeFregment.setContexts(requireActivity())
        _searchIcon = rootView.findViewById(R.id._imageSearch)
        searchList = ArrayList()
        _recyclerPosts = rootView.findViewById(R.id._recyclerPosts)
        _imageListBy = rootView.findViewById(R.id._imageListBlog)
        _relativeNoBlogFoundFound = rootView.findViewById(R.id._relativeNoBlogFoundFound)
        _imageGridBy = rootView.findViewById(R.id._imageGridBlog)
        _realtiveListImage = rootView.findViewById(R.id._realtiveListImageBlog)
        _linearShortBy = rootView.findViewById(R.id._linearShortBy)
        _relativeGridImage = rootView.findViewById(R.id._relativeGridImageBlog)
        _imageHamburger = rootView.findViewById(R.id._imageHamburger)
        _tootlbarHeading = rootView.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = rootView.findViewById(R.id._relativeToolbar)
        imageCartIcon = rootView.findViewById(R.id._imageCartIcon)
        _imageSearch = rootView.findViewById(R.id._imageSearch)
        cartMarker = rootView.findViewById(R.id.cartMarker)
        _imageBack = rootView.findViewById(R.id._imageBack)
        relateCart = rootView.findViewById(R.id.relateCart)
        relateBack = rootView.findViewById(R.id._relateBack)
        relativeSearch = rootView.findViewById(R.id.relativeSearch)

        // Finishes the whole host activity, not just this fragment.
        _imageBack!!.setOnClickListener {
            requireActivity().finish()
        }
        relateCart!!.setOnClickListener {
            try {
                // The cart screen gets "iv_back" = "yes" inside an "extra" bundle, the same shape
                // the search intents below use. A failure to start it is swallowed.
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        // Stores "list" and then reads the same key back, so the first branch runs. The grid icon
        // turns grey (#8f98a3), the list icon turns black, and the list drops to one column.
        // notifyDataSetChanged rebinds the rows for the new span.
        _realtiveListImage!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.patterType,"list")
            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#8f98a3"))))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#000000"))))
                _recyclerPosts!!.setLayoutManager(GridLayoutManager(requireActivity(), 1))
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#000000"))))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.setLayoutManager(GridLayoutManager(requireActivity(), 2))
            }
            paggingPostAdapter.notifyDataSetChanged()

        }


        // Stores "grid", so the read-back is not "list" and the else branch runs. That gives two
        // columns, with the grid icon black and the list icon grey.
        _relativeGridImage!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.patterType,"grid")
            if (NewSharedPreference.getInstance().getString(Constants.patterType).equals("list")) {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#8f98a3"))))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#000000"))))
                _recyclerPosts!!.setLayoutManager(GridLayoutManager(requireActivity(), 1))
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#000000"))))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.setLayoutManager(GridLayoutManager(requireActivity(), 2))
            }
            paggingPostAdapter.notifyDataSetChanged()
        }

        relateHamburger = rootView.findViewById(R.id.relateHamburger)
        relateHamburger!!.setOnClickListener(View.OnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSideMenuActivity::class.java
                )
            )
        })
        // The "blogs" bundle supplies the section title, category, sticky flag and page fields.
        // Without it, the "extra" bundle supplies the title and search keyword. If "extra" is also
        // missing, b!! throws, the keyword becomes "" and b stays null.
        try {
            val intent = requireActivity().intent
            b = intent.getBundleExtra("blogs")
            if (b != null) {
                title = b!!.getString(Constants.SECTION_NAME_LABEL)
                CATEGORIES_ID = b!!.getString(Constants.CATEGORIES_ID)
                STICKY = b!!.getBoolean(Constants.STICKY)
                page_id = b!!.getString("page_id")
                rest_base = b!!.getString("rest_base")
                object_ = b!!.getString("object")
            } else {
                try {
                    b = requireActivity().intent.getBundleExtra("extra")
                    title = b!!.getString(Constants.TITLE)
                    _searchKeyword = b!!.getString(Constants.searchKeyBoard)
                } catch (e: java.lang.Exception) {
                    _searchKeyword = ""
                }
            }

        } catch (e: Exception) {
            // Runs the same "extra" lookup as the inner fallback, so a failure on the "blogs" path
            // still picks up a title and keyword.
            try {
                b = requireActivity().intent.getBundleExtra("extra")
                title = b!!.getString(Constants.TITLE)
                _searchKeyword = b!!.getString(Constants.searchKeyBoard)
            } catch (e: java.lang.Exception) {
                _searchKeyword = ""

            }
        }
        // Must run after the bundle is read; see the note on onCreateView for the order.
        setUiColor()
        _recyclerPosts!!.setLayoutManager(LinearLayoutManager(requireActivity()))
        // Product search takes priority: when both theme flags are 1, only the product search
        // screen opens. When neither is 1, the click does nothing. The keyboard is closed after
        // the new screen starts.
        relativeSearch!!.setOnClickListener {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                    .dashboard_screen!!.is_enable_products_search == 1
            ) {
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                    .dashboard_screen!!.is_enable_posts_search == 1
            ) {
                val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }
        }
        _recyclerPosts!!.setVisibility(View.VISIBLE)
        // The product settings' view style also sets the initial style of the post list; this
        // value drives the icon tint here and the span count further down.
        patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
            .app_settings!!.product_settings!!.product_view_style.toString()
        NewSharedPreference.getInstance()
        // Only "grid" gets the grid-selected tint; every other value, including "list", shows the
        // list icon as selected.
        if (patterType.equals("grid")) {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#000000"))))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#8f98a3"))))
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#8f98a3"))))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(("#000000"))))
        }
        // The URL is not passed to mainViewModel; it is only written to the preference under
        // Constants.finalUrl. When b is null, nothing is written, and the key keeps whatever value
        // it held before.
        try {
            if (b != null) {
                try {
                    if (_searchKeyword == "") {
                        // The Boolean is appended as text, giving the getBlogsApi value followed
                        // by "/?&sticky=true".
                        if (STICKY!!) {
                            NewSharedPreference.getInstance().putString(
                                Constants.finalUrl,
                                NewSharedPreference.getInstance()
                                    .getString(Constants.getBlogsApi) + "/?&sticky=" + STICKY
                            )
                            Log.e("FINALURL",NewSharedPreference.getInstance().getString(Constants.finalUrl))
                        } else {
                            // A bundle with a category id lists only that category's posts.
                            if (!b!!.containsKey(Constants.CATEGORIES_ID)) {
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?"
                                )
                            } else {
                                // Both parts are URL-encoded with UTF-8. For example,
                                // CATEGORIES_ID "12" and title "News & Tips" give
                                // "/?&categories=12&category_title=News+%26+Tips".
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?&categories=" + CATEGORIES_ID + "&category_title=" + URLEncoder.encode(title!!, "UTF-8")
                                )
                            }
                        }
                    } else {
                        // A keyword of "spring sale" gives "/?&search=spring+sale". A null keyword
                        // makes the !! throw, and the catch below writes nothing for it.
                        NewSharedPreference.getInstance().putString(
                            Constants.finalUrl,
                            NewSharedPreference.getInstance()
                                .getString(Constants.getBlogsApi) + "/?&search=" + URLEncoder.encode(_searchKeyword!!, "UTF-8")
                        )
                    }
                } catch (e: Exception) {
                    // Retries the sticky and category cases without the search case. For a
                    // category bundle with no title, title!! throws again here and control reaches
                    // the outer catch.
                    if (_searchKeyword == "") {
                        if (STICKY!!) {
                            NewSharedPreference.getInstance().putString(
                                Constants.finalUrl,
                                NewSharedPreference.getInstance()
                                    .getString(Constants.getBlogsApi) + "/?&sticky=" + STICKY
                            )
                            Log.e("FINALURL",NewSharedPreference.getInstance().getString(Constants.finalUrl))
                        } else {
                            if (!b!!.containsKey(Constants.CATEGORIES_ID)) {
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?"
                                )
                            } else {
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?&categories=" + CATEGORIES_ID + "&category_title=" + URLEncoder.encode(title!!, "UTF-8")
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Last fallback: the unfiltered "/?" query. This is reached, for example, when a
            // category bundle carries no title.
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "/?"
            )
        }
        // Declares that the RecyclerView's own size does not depend on its adapter contents, so
        // item changes skip a full relayout of the list.
        _recyclerPosts!!.setHasFixedSize(true)
        // Any style other than "list" gets two columns and is saved as "grid", so later toggle
        // clicks read a value that matches the current layout.
        if (patterType == "list") {
            NewSharedPreference.getInstance().putString(Constants.patterType,"list")
            _recyclerPosts!!.setLayoutManager(GridLayoutManager(requireActivity(), 1))
        } else {
            NewSharedPreference.getInstance().putString(Constants.patterType,"grid")
            _recyclerPosts!!.setLayoutManager(GridLayoutManager(requireActivity(), 2))
        }
        // withLoadStateHeaderAndFooter returns a ConcatAdapter whose header and footer show the
        // prepend and append load states. Their retry lambda asks the paging adapter to repeat the
        // failed load.
        _recyclerPosts!!.setAdapter(paggingPostAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { paggingPostAdapter.retry() },
            footer = LoaderStateAdapter { paggingPostAdapter.retry() },
        ))
        Log.e("_finalBlogUrl",NewSharedPreference.getInstance().getString(Constants.finalUrl))
        // launchWhenStarted suspends collection while the fragment's view is below STARTED, and the
        // collection ends with that view. collectLatest cancels a pending submitData when newer
        // PagingData arrives, so only the newest stream is shown.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainViewModel.getAllPostType.collectLatest {
                submitBlogPagingData(it)
            }
        }
        return rootView
    }

    /**
     * Needs the selected store, its theme, base_style, app_settings and product_settings to be
     * non-null. A null in any of them throws out of onCreateView, because only the font and search
     * blocks are wrapped in try. It also sets the back, cart and search listeners.
     */
    fun setUiColor() {
        // Flag 0 is FROM_HTML_MODE_LEGACY. Markup and entities are stripped, so "Tips &amp;
        // Tricks" shows as "Tips & Tricks".
        _tootlbarHeading!!.text = Html.fromHtml(title, 0).toString()
        baseStyle =
            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
        // The header primary colour fills the toolbar; the secondary colour tints the back, cart
        // and search icons and the title text.
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        )
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        imageCartIcon!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        _imageSearch!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        _tootlbarHeading!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        try {
            // The font file comes from assets/fonts; a header_font_name of "Heading" loads
            // "fonts/Heading.ttf". A missing file throws inside the try, and the heading keeps its
            // default typeface.
            val fontName: String =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface =
                Typeface.createFromAsset(requireContext().assets, "fonts/" + fontName)
            _tootlbarHeading!!.setTypeface(typeface)
        } catch (e: Exception) {
        }
        val product_settings: ProductSettings =
            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!
        // The cart shows only when enable_cart_badge is 1, and then when any of three conditions
        // holds, checked in order. The first is the web-view interface being off. The second is
        // login and signup not being disabled. The third is service_type falling in the "1" to "3"
        // range.
        if (product_settings.enable_cart_badge == 1) {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                    .app_settings!!.product_settings!!.enable_web_view_interface_bool == 0
            ) {
                relateCart!!.setVisibility(View.VISIBLE)
            } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.general_settings!!
                    .disable_login_signup_module == 0
            ) {
                relateCart!!.setVisibility(View.VISIBLE)
            } else if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.service_type.toString() >= "1" && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.service_type.toString() <= "3"
            ) {
                relateCart!!.setVisibility(View.VISIBLE)
            } else {
                relateCart!!.setVisibility(View.GONE)
            }
        } else {
            relateCart!!.setVisibility(View.GONE)
        }
        // The badge background is tinted through the DrawableCompat wrapper with
        // cart_badge_counter_bg_colour, and the count text uses cart_badge_counter_text_colour.
        val drawable = cartMarker!!.background
        val wrappedDrawable: Drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(
            wrappedDrawable,
            Color.parseColor(Helper.colorcodeverify(product_settings.cart_badge_counter_bg_colour))
        )
        cartMarker!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    product_settings.cart_badge_counter_text_colour.toString()
                )
            )
        )
        try {
            // A bundle carrying "taxonomy" always hides search. Otherwise,
            // post_settings.enable_post_search decides visibility. A null b throws here, and the
            // catch leaves the layout's default visibility.
            if (b!!.containsKey("taxonomy")) {
                relativeSearch!!.setVisibility(View.GONE)
            } else {
                val store_detail: PostSettings =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!
                if (store_detail.enable_post_search == 1) {
                    relativeSearch!!.setVisibility(View.VISIBLE)
                } else {
                    relativeSearch!!.setVisibility(View.GONE)
                }
            }
        } catch (e: java.lang.Exception) {
        }
        relateBack!!.setOnClickListener { requireActivity().finish() }
        relateCart!!.setOnClickListener {
            val intent = Intent(requireActivity(), CustomerCartActivity::class.java)
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            intent.putExtra("extra", bundle)
            startActivity(intent)
        }
        // This empty listener is replaced by the one set in onCreateView, because setUiColor runs
        // before that assignment.
        relativeSearch!!.setOnClickListener { }
    }

    /**
     * Loads every cart row from Room off the main thread and refreshes the badge count from them.
     */
    private fun getDataFromCartTable() {
        // Handler() binds to the looper of the calling thread, which is the main thread because
        // onResume calls this. doOnNext sits before subscribeOn and observeOn, so it runs on the
        // io thread, and post moves the view updates back to the main thread.
        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        val cartProducts =
            Observable.fromCallable<List<CartTableEntity>> {
                db?.roomDao()?.getProducts() as List<CartTableEntity>
            }
        cartProducts.doOnNext { products: List<CartTableEntity> ->
            mHandler.post {
                // The list is cleared before it is refilled, so repeated resumes don't accumulate
                // rows; an empty cart hides the badge.
                arrCartData.clear()
                cartMarker!!.setVisibility(View.GONE)
                if (products.isNotEmpty()) {
                    for (pro in products) {
                        // Builds a new entity from each row's fields, in constructor order, before
                        // adding it to arrCartData.
                        val ob = CartTableEntity(
                            pro.id,
                            pro.productID,
                            pro.productVariation,
                            pro.productNanme,
                            pro.productImage,
                            pro.productPrice,
                            pro.productSaleprice,
                            pro.stockQuantity,
                            pro.productManageStock,
                            pro.productSoldIndividually,
                            pro.productStatus,
                            pro.productOnsale,
                            pro.productQuantity,
                            pro.productCategory,
                            pro.productParent_id,
                            pro.productRewards,
                            pro.amsPriceToDisplay,
                            pro.variationId,
                            pro.status,
                            pro.virtual,
                            pro._productType,
                            pro._amsDiscountPercentage,
                            pro.regular_price,
                            pro._productRating,
                            pro._productDefault
                        )
                        pro.productQuantity.toInt()
                        arrCartData.add(ob)
                        Log.e("string", arrCartData.toString())
                        if (arrCartData.isEmpty()) {
                            cartMarker!!.setVisibility(View.GONE)
                        } else {
                            cartMarker!!.setVisibility(View.VISIBLE)
                            // With three cart rows, each of quantity 2, the badge reads "3",
                            // because it counts rows.
                            cartMarker!!.setText(arrCartData.size.toString())
                        }
                    }
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Runs on every resume, so returning from the cart screen refreshes the badge.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * The companion's members are static and shared by every instance of this fragment; the _click
     * helpers start activities from the stored context, not from a fragment.
     */
    companion object {
        /**
         * Until setContexts is called, reading this throws UninitializedPropertyAccessException
         * inside each helper's try, and the helper opens nothing.
         */
        private lateinit var context: Context
        /**
         * The apply block is empty, so the new fragment gets no arguments; it reads its inputs
         * from the host activity's intent instead.
         */
        fun newInstance() =
            CustomerBlogPaggereFregment().apply {

            }
        fun setContexts(con: Context) {
            context = con
        }

        /**
         * Opens product details with each value as its own string extra (for example _productId or
         * _productPrice), not inside an "extra" bundle.
         */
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
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String
        ) {
            try {
                // No FLAG_ACTIVITY_NEW_TASK is set, so this start works when context is an
                // Activity. Otherwise, startActivity throws and the outer catch swallows the
                // error.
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
                } catch (e: java.lang.Exception) {
                    intent.putExtra("_productImage", "")
                }
                context.startActivity(intent)
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Opens blog details with the post's fields in an "extra" bundle. The "type" entry is
         * always "Blog".
         */
        fun _clickNormalPost(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            categoryId: String,
            slug: String,
            image: String,
            date: String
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
                    if (NewSharedPreference.getInstance().getString("Image_src")
                            .equals("1")
                    ) {
                        bundle.putString("image", image)
                    } else {
                        bundle.putString("image", image)
                    }
                } catch (e: Exception) {
                }
                bundle.putString("date", date)
                intent.putExtra("extra", bundle)
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the stored context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextCompat.startActivity(context, intent, bundle)
            } catch (e: Exception) {
            }
        }

        /**
         * Opens the custom page screen with the given link under "link" in an "extra" bundle.
         * Failures are printed, not rethrown.
         */
        fun _clickProductWebViews(string: String) {
            try {
                val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", string)
                intent.putExtra("extra", bundle)
                ContextCompat.startActivity(context, Intent(intent), bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Same shape as _clickProductWebViews, but it targets the blog web view screen and adds
         * FLAG_ACTIVITY_NEW_TASK.
         */
        fun _clickPostWebViews(string: String) {
            try {
                val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                intent.putExtra("extra", bundle)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextCompat.startActivity(context, Intent(intent), bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
