/*
 * Shows a list of pages for the selected store, styled and configured from the store theme that
 * NewSharedPreference holds. When the view is created it may add a banner ad, reads a flag from
 * the host activity's intent, builds and colours the toolbar, and then fills the "pagesdata" list
 * from one of two sources. If the stored post_type is "pages", it fetches a pages list through
 * BlogListViewModel using the stored rest_base. Otherwise it parses the cached
 * "responseDashBoardData" JSON and keeps the "new_pages" entries. Each onResume reads the cart
 * rows from Room and refreshes the badge count, and row clicks come back through adapterClick.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapterAllPages
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.model.response.Pages.PagesData
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.Progress
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Acts as its own PageClickInterface, so both list adapters report row clicks back to adapterClick
 * in this fragment.
 */
class CustomerAllPagesFragment : Fragment(), PageClickInterface {
    /**
     * Set only on the dashboard path by parsing the cached JSON. If parsing throws, it stays
     * unset, and the later loop throws inside a try that discards the error, so the list stays
     * empty.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    private lateinit var dashBoardAllPagesAdapter: DashBoardAllPagesAdapterAllPages
    private lateinit var dashBoardAllPagesAdapterFromBottom: DashBoardAllPagesDataAdapterFromBottomAllPages
    /**
     * Set to this in onViewCreated before either adapter is built, because both adapters receive
     * it in their constructors.
     */
    private lateinit var pageClick: PageClickInterface
    var mFragment: Fragment? = null

    private lateinit var viewModelPost: BlogListViewModel
    private lateinit var viewModel: PageDetailsViewModel
    /**
     * Created in onViewCreated and hidden by the pages observer when data arrives.
     */
    var mprogress: Progress? = null
    /**
     * Rebuilt from Room on every getDataFromCartTable run. Its size is the number shown on the
     * cart badge.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var baseStyle: BaseStyle? = null
    var _tootlbarHeading: TextView? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _imageHamburger: ImageView? = null
    var imageCartIcon: ImageView? = null
    var cartMarker: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * pageValue, pageId and pageTitle are written only by adapterClick with the values of the last
     * row the user clicked.
     */
    private var pageValue = ""
    private var pageId = ""
    var pageTitle = ""
    /**
     * Holds the "iv_back" value from the host's "all_pages" bundle. Only the exact string "yes"
     * switches the toolbar to back-button mode in initViews.
     */
    private var bundleValue: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {



        return inflater.inflate(R.layout.fragment_customer_all_pages, container, false)
    }

    @SuppressLint("SuspiciousIndentation", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            // Any null along this settings chain, or an empty page_lists_ads list, throws and
            // lands in the catch below, so the page simply shows no ad. Only the first ad entry is
            // read, and only while page_lists_toggle equals 1.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_lists_toggle != null &&
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_lists_toggle ==1){
                    // The position string decides the container: "top" goes into adViewTop and
                    // "bottom" into adViewBottom. Any other value adds no ad.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_lists_ads!![0].ad_position == "top"){
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_lists_ads!![0].ad_unit_id!!)
                        view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }else if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_lists_ads!![0].ad_position == "bottom"){
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_lists_ads!![0].ad_unit_id!!)
                        view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        // This must run before initViews, which reads bundleValue to choose between back-button
        // mode and menu mode. Without an "all_pages" bundle, bundleValue keeps its "" default.
        requireActivity().intent.getBundleExtra("all_pages")?.let {
            bundleValue = it.getString("iv_back")
        }

        // The cast assumes the fragment is attached to a FragmentActivity. The dialog can be
        // dismissed by the user.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(true)
        // Scoped to this fragment, so the ViewModel and its LiveData last as long as the fragment
        // instance, not the activity.
        viewModelPost = ViewModelProvider(this)[BlogListViewModel::class.java]
        pageClick = this
        viewModel = ViewModelProvider(this)[PageDetailsViewModel::class.java]

        // Both adapters start with empty lists and the "allpages" tag. They are filled later by
        // updateAppList on whichever data path runs.
        var pageList = ArrayList<DashboardResponseModel>()
        dashBoardAllPagesAdapter =
            DashBoardAllPagesAdapterAllPages(pageList, requireActivity(), "allpages", pageClick)
        var pageList2 = ArrayList<PagesData>()
        dashBoardAllPagesAdapterFromBottom = DashBoardAllPagesDataAdapterFromBottomAllPages(
            pageList2,
            requireActivity(),
            "allpages", pageClick
        )
        // initViews must come first because setUiColor dereferences the toolbar views with !!, and
        // they are only assigned by initViews.
        initViews(view)
        setUiColor()

        try {
            // The nullable equals returns false for a missing post_type, so a null value takes the
            // dashboard branch instead of throwing.
            if (NewSharedPreference.getInstance().getString(Constants.post_type)
                    .equals("pages")
            ) {
                // If rest_base is missing, the !! throws. The outer catch then runs the dashboard
                // path, so the screen falls back to cached dashboard data.
                var rest_base = NewSharedPreference.getInstance().getString(Constants.rest_base)!!
                observeTaxonomyListData(rest_base)

            } else {
                var responseDashBoardData =
                    NewSharedPreference.getInstance().getString("responseDashBoardData")
                try {
                    val gson = Gson()
                    dashboardResponseModel = gson.fromJson(
                        responseDashBoardData,
                        Array<DashboardResponseModel>::class.java
                    ).toList()
                } catch (e: Exception) {
                }

                try {
                    // A string template turns a null item_type into "null", so such entries never
                    // match. Every matching entry is passed to the adapter in order.
                    for (i in 0 until dashboardResponseModel.size) {
                        if ("${dashboardResponseModel.get(i).item_type}" == "new_pages") {
                            dashBoardAllPagesAdapter.updateAppList(dashboardResponseModel.get(i))
                        }
                    }
                    // The second layoutManager assignment replaces the first, so the list ends up
                    // vertical and not reversed. The adapter is attached last.
                    requireView().findViewById<RecyclerView>(R.id.pagesdata).apply {
                        setLayoutManager(LinearLayoutManager(requireContext()))
                    }
                    var api = requireView().findViewById<RecyclerView>(R.id.pagesdata).apply {
                        setLayoutManager(
                            LinearLayoutManager(
                                requireContext(),
                                RecyclerView.VERTICAL, false
                            )
                        )
                    }
                    requireView().findViewById<RecyclerView>(R.id.pagesdata)
                        .setNestedScrollingEnabled(true)
                    api =
                        requireView().findViewById<RecyclerView>(R.id.pagesdata)
                    api.adapter = dashBoardAllPagesAdapter

                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            // Reached when the "pages" branch throws, for example on a missing rest_base, or when
            // reading post_type fails. It repeats the dashboard parsing and binding so the list
            // still shows the cached "new_pages" entries.
            var responseDashBoardData =
                NewSharedPreference.getInstance().getString("responseDashBoardData")
            try {
                val gson = Gson()
                dashboardResponseModel = gson.fromJson(responseDashBoardData, Array<DashboardResponseModel>::class.java).toList()
            } catch (e: Exception) {

            }

            try {
                for (i in 0 until dashboardResponseModel.size) {
                    if ("${dashboardResponseModel.get(i).item_type}" == "new_pages") {
                        dashBoardAllPagesAdapter.updateAppList(dashboardResponseModel.get(i))
                    }
                }


                requireView().findViewById<RecyclerView>(R.id.pagesdata).apply {
                    setLayoutManager(LinearLayoutManager(requireContext()))
                }
                var api = requireView().findViewById<RecyclerView>(R.id.pagesdata).apply {
                    setLayoutManager(
                        LinearLayoutManager(
                            requireContext(),
                            RecyclerView.VERTICAL, false
                        )
                    )
                }
                requireView().findViewById<RecyclerView>(R.id.pagesdata)
                    .setNestedScrollingEnabled(true)
                api =
                    requireView().findViewById<RecyclerView>(R.id.pagesdata)
                api.adapter = dashBoardAllPagesAdapter

            } catch (e: Exception) {
            }

        }
    }

    /**
     * Binds the toolbar views, sets the heading and decides which toolbar buttons show. It also
     * tints the cart badge and wires click handlers for back, side menu and cart.
     */
    fun initViews(v: View) {
        _relativeToolbar = v.findViewById(R.id.relativeToolbar)
        cartMarker = v.findViewById(R.id.cartMarker)

        relateBack = v.findViewById(R.id.relateBack)
        relateHamburger = v.findViewById(R.id.relateHamburger)
        relateCart = v.findViewById(R.id.relateCart)

        _imageBack = v.findViewById(R.id.iv_back)
        _imageHamburger = v.findViewById(R.id._imageHamburger)
        imageCartIcon = v.findViewById(R.id.imageCartIcon)

        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        // In back-button mode the heading is the fixed all_pages string resource. Otherwise it
        // comes from the store's bottom menu.
        if (bundleValue.toString() == "yes") {
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.text = resources.getString(R.string.all_pages)
        } else {
            // The loop does not stop at the first match. With two enabled items whose type
            // contains "pages", the second item's name becomes the heading. With no match, the
            // heading keeps its layout text.
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {

                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.contains(
                        "pages"
                    ) && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].status == 1
                ) {
                    _tootlbarHeading!!.text =
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_name}"


                }
            }
            // The hamburger shows only for a non-empty, non-null menu_type. "" fails the first
            // test and null fails the inner test, so both end as GONE.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                    relateHamburger!!.visibility = View.VISIBLE
                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {
                relateHamburger!!.visibility = View.GONE
            }

            relateBack!!.visibility = View.GONE
        }
        // The badge background drawable is wrapped so it can be tinted. Both badge colours pass
        // through Helper.colorcodeverify before Color.parseColor.
        val drawable = DrawableCompat.wrap(cartMarker!!.background)
        DrawableCompat.setTint(
            drawable,
            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour))
        )
        cartMarker!!.setTextColor((Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour))))
        // Cart button is shown only when the badge is enabled and the store supports a cart
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
            // The three alternatives are tried in order, and any one passing is enough. The
            // service_type test compares strings, not numbers: "2" and "10" fall between "1" and
            // "3", while "4" and "null" do not.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                relateCart!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                relateCart!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString()
                    .compareTo("1") >= 0 && NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString()
                    .compareTo("3") <= 0
            ) {

                relateCart!!.visibility = View.VISIBLE
            } else {
                relateCart!!.visibility = View.GONE
            }
        } else {
            relateCart!!.visibility = View.GONE
        }

        //Back Function Start
        relateBack!!.setOnClickListener {
            var ctx: Context? = getContext()
            (ctx as Activity).finish()

        }
        //Back Function End


        //Side Menu Start
        relateHamburger!!.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
        //Side Menu End


        //Cart Function Start
        relateCart!!.setOnClickListener {

            // Sends the cart screen an "extra" bundle with iv_back set to "yes". This is the same
            // flag name this fragment reads from its own "all_pages" bundle.
            var intent = Intent(requireActivity(), CustomerCartActivity::class.java)
            var bundle = Bundle()
            bundle.putString("iv_back", "yes")
            intent.putExtra("extra", bundle)
            startActivity(intent)
        }
        //Cart Function End
        try {
            // Applies the same cart-visibility rules a second time, inside a try. If the settings
            // chain throws here, the error is discarded and the visibility set above stays.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                    relateCart!!.visibility = View.VISIBLE
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                    relateCart!!.visibility = View.VISIBLE
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString()
                        .compareTo("1") >= 0 && NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString()
                        .compareTo("3") <= 0
                ) {
                    relateCart!!.visibility = View.VISIBLE
                } else {
                    relateCart!!.visibility = View.GONE
                }
            } else {
                relateCart!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Colours the toolbar from the theme's base_style. The primary header colour goes to the bar
     * and its three button containers, and the secondary colour goes to the heading text and the
     * icon tints.
     */
    fun setUiColor() {
        // The base_style is cached in baseStyle. The font lookup below still reads base_style
        // again from the preferences.
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )
        )
        relateHamburger!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )
        )
        relateBack!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )
        )
        relateCart!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )
        )
        _tootlbarHeading!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // Loads "fonts/<header_font_name>.ttf" from the app assets. If the name is null, the path
        // becomes "fonts/null.ttf". A missing or unreadable asset throws and is caught, leaving
        // the heading's default typeface.
        try {
            val assets = context!!.assets
            val options = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typefacebold =
                Typeface.createFromAsset(assets, "fonts/$options")
            _tootlbarHeading!!.setTypeface(typefacebold)
        } catch (e: Exception) {

        }
        // The tint is applied to each ImageView's current drawable, so these icons must have
        // drawables set in the layout before this runs.
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        imageCartIcon!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _imageHamburger!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
    }

    /**
     * Called by either adapter when a row is clicked. It only records the row's value, id and
     * title and starts no navigation.
     */
    override fun adapterClick(value: String, pageId: String, title: String) {
        this.pageValue = value
        this.pageId = pageId
        this.pageTitle = title
    }


    companion object {
        /**
         * Creates the fragment with no arguments. Its configuration comes from the host activity's
         * intent and from NewSharedPreference.
         */
        fun newInstance(): Fragment {
            return CustomerAllPagesFragment()
        }
    }


    /**
     * Refreshing here means the badge count updates each time the fragment becomes visible again,
     * for example after returning from the cart screen.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    private fun observeTaxonomyListData(value: String) {

        // Starts the fetch for the given rest_base. Results come back through the LiveData
        // observed below, which delivers its latest value even if it is set before the observer is
        // attached.
        viewModelPost.fetchPagesList(value)
        // The observers are bound to the fragment view's lifecycle, so they go with the view. Two
        // observers watch this same LiveData, so each emission both fills the adapter here and
        // attaches it in the second observer.
        viewModelPost.getPagesDataResponseModel()!!.observe(viewLifecycleOwner) {
            try {

                // Replaces or extends the bottom adapter's data with the emitted pages list. A
                // failure here is only logged, and the list keeps its previous content.
                dashBoardAllPagesAdapterFromBottom.updateAppList(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The error and loading values are received, but they are held only in local values inside
        // these lambdas.
        viewModelPost.getDefaultLoadError()!!.observe(viewLifecycleOwner) {
            it?.let {
                val loadError = it
            }
        }
        viewModelPost.getLoading()!!.observe(viewLifecycleOwner) {
            it?.let {
                val loading = it
            }
        }
        viewModelPost.getPagesDataResponseModel()!!.observe(viewLifecycleOwner) {
            try {
                // The progress dialog is hidden on each pages emission, whether or not the list is
                // then bound.
                mprogress!!.hide()
                // requireView() throws if the fragment view is gone. The null check covers only a
                // layout without a "pagesdata" view.
                if ((
                            requireView().findViewById<RecyclerView>(R.id.pagesdata)
                            != null)
                ) {

                    requireView().findViewById<RecyclerView>(R.id.pagesdata).setLayoutManager(
                        LinearLayoutManager(
                            requireActivity()
                        )
                    )
                    // As on the dashboard path, the second layoutManager replaces the first,
                    // leaving a vertical, not reversed list. Then the pages adapter is attached.
                    val api_ = requireView().findViewById<RecyclerView>(R.id.pagesdata).apply {
                        setLayoutManager(
                            LinearLayoutManager(
                                requireActivity(),
                                RecyclerView.VERTICAL, false
                            )
                        )
                    }

                    requireView().findViewById<RecyclerView>(R.id.pagesdata)
                        .setNestedScrollingEnabled(true)
                    api_.adapter = dashBoardAllPagesAdapterFromBottom

                }


            } catch (e: Exception) {

                e.printStackTrace()
                Log.e("BlogAdapterError", "${e.toString()}")


            }

        }

    }


    // Loads the cart rows from the local database and updates the cart badge
    @SuppressLint("SetTextI18n")
    private fun    getDataFromCartTable() {
        try {
            // Handler() binds to the calling thread's looper. This is called from onResume on the
            // main thread, so posted work runs where views may be touched.
            val handler = Handler()
            lateinit var dbOrdertoUpdate: AppDataBase
            // The !! makes a null database instance throw, which the catch below turns into a
            // printed stack trace, leaving the badge as it was.
            dbOrdertoUpdate = AppDataBase.getAppDatabase(requireActivity())!!

            // subscribeOn(io) runs the query, and this doOnNext, on an IO thread because doOnNext
            // sits upstream of observeOn. The view updates are therefore posted through the
            // handler instead.
            Observable.fromCallable { return@fromCallable dbOrdertoUpdate.roomDao().products }.doOnNext { allproductID ->

                handler.post {

                    // Clearing first means each refresh reflects only the current table contents,
                    // not rows accumulated from earlier runs.
                    arrCartData.clear()
                    if (allproductID!!.isNotEmpty()) {
                        // Each row is copied field by field into a new CartTableEntity, in
                        // constructor order, and only the count of copies is used here.
                        allproductID.forEachIndexed { _, item ->


                            val productDataResponse =
                                CartTableEntity(
                                    item.id,
                                    item.productID,
                                    item.productVariation,
                                    item.productNanme,
                                    item.productImage,
                                    item.productPrice,
                                    item.productSaleprice,
                                    item.stockQuantity,
                                    item.productManageStock,
                                    item.productSoldIndividually,
                                    item.productStatus,
                                    item.productOnsale,
                                    item.productQuantity,
                                    item.productCategory,
                                    item.productParent_id,
                                    item.productRewards,
                                    item.amsPriceToDisplay,
                                    item.variationId,
                                    item.status,
                                    item.virtual,
                                    item._productType,
                                    item._amsDiscountPercentage,
                                    item.regular_price,
                                    item._productRating,
                                    item._productDefault
                                )
                            arrCartData.add(productDataResponse)
                        }
                    }
                    // For example, three rows in the table give a visible badge reading "3". An
                    // empty table hides the badge.
                    if(arrCartData.isEmpty()){
                        cartMarker!!.visibility = View.GONE
                    }
                    else{
                        cartMarker!!.visibility = View.VISIBLE
                        cartMarker!!.text="${arrCartData.size}"
                    }

                }


            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
