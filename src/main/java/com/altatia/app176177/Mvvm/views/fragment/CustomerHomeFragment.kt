/*
 * Renders the customer dashboard as up to thirteen list sections, plus a toolbar, social-link
 * icons, a cart badge and optional banner ads. On view creation it builds one adapter per section
 * type. It then either draws the dashboard JSON cached in NewSharedPreference at once, or shows a
 * shimmer until DashboardViewModel emits. setupHome parses that cached JSON and fills each adapter
 * by item_type, and onDashBoardDataSet puts each entry in the slot its position names. The flag
 * setup_home decides whether an emission redraws, and the badge counts Room cart rows read on an
 * io thread.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardCartListAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.viewmodel.DashboardViewModel
import com.altatia.app176177.Mvvm.viewmodel.SettingViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.CartTableEntity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Vibrator
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.wacApp
import com.altatia.app176177.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.altatia.app176177.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.Utils.Helper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Locale

/**
 * Also acts as its own page and blog click handler: onCreate stores this in pageClick and
 * blogClick, and initAdapters hands those to the section adapters that report clicks.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface {
    /**
     * Row that holds the social icons; setupHome makes it visible as soon as any one link differs
     * from the empty string.
     */
    private lateinit var socialIconLinear: LinearLayout
    private lateinit var settingviewModel: SettingViewModel
    /**
     * Scoped to this fragment and used only by adapterClickBlog to request a blog.
     */
    private lateinit var blogViewModel: BlogListViewModel


    /**
     * Receives one "1" per enabled dashboard entry in setupHome, and the count of "1"s decides
     * whether the separators are hidden. A new list is made in onCreateView each time a view is
     * created.
     */
    private var arrayListenable: ArrayList<String>? = null
    private var _searchIcon: ImageView?=null
    private var _imageHamburger: ImageView?=null
    private var imageCartIcon: ImageView? =null
    private var _tootlbarHeading:TextView?=null
    /**
     * Header bar that the theme's is_enable_header flag shows or hides in initViews, and that
     * setUiColor colours.
     */
    private var _relativeToolbar:RelativeLayout?=null
    private var relateCart: RelativeLayout? =null
    private var relativeSearch:RelativeLayout?=null
    private var relateHamburger:RelativeLayout?=null

    /**
     * Custom-branding watermark; initAdapters shows it only when the white-label add-on status is
     * 0.
     */
    private var poweredLin: RelativeLayout? = null
    /**
     * Badge over the cart icon that shows the number of cart rows. It is hidden while the cart
     * table is empty.
     */
    private var cartMarker:TextView?=null
    private lateinit var dashboardViewModel: DashboardViewModel
    private var adapterCartListing:DashBoardCartListAdapter?=null

    /**
     * Copy of the Room cart rows. Each getDataFromCartTable run clears and refills it on the main
     * thread.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    companion object {
        // Returns a fresh instance with no arguments; the fragment reads all of its settings from
        // NewSharedPreference rather than from a Bundle.
        fun newInstance(): Fragment {
            return CustomerHomeFragment()
        }


        //Click Listeners of Social Links

        private fun openFacebook(fragment: CustomerHomeFragment, view: View?) {
            // Opens the selected store's facebook link in a Custom Tab over the fragment's
            // activity. A null anywhere in the theme chain, or a failed launch, is caught and its
            // stack trace printed.
            try{
                var customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(
                    fragment.requireActivity(),
                    Uri.parse(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
                    ))
            }catch (e:Exception){
                e.printStackTrace()
            }


        }

        // Opens the given link in a Custom Tab hosted by the fragment's activity. requireActivity
        // throws when the fragment is detached, and that exception is caught too.
        private fun openLinkedin(fragment: CustomerHomeFragment, linkedin: String?, view: View?) {
            try{
                var customTabsIntent = CustomTabsIntent.Builder().build()
                // Any exception from parsing or launching is caught and the tap does nothing.
                customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(linkedin))
            }catch (e:Exception){

            }

        }

        // Same Custom Tab launch as openLinkedin, for the instagram link; any failure is swallowed
        // silently.
        private fun openInstagram(fragment: CustomerHomeFragment, instagram: String?, view: View?) {
           try{
               var customTabsIntent = CustomTabsIntent.Builder().build()
               customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(instagram))
           }catch (e:Exception){

           }
        }

        // Custom Tab launch for the twitter link; a parse or launch failure leaves the tap without
        // effect.
        private fun openTwitter(fragment: CustomerHomeFragment, twitter: String?, view: View?) {
            try{
                var customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(twitter))
            }catch (e: Exception) {

            }
        }

        // Custom Tab launch for the pintrest link, with failures swallowed like the other link
        // openers.
        private fun openPintrest(fragment: CustomerHomeFragment, pintrest: String?, view: View?) {
           try{
               var customTabsIntent = CustomTabsIntent.Builder().build()
               customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(pintrest))
            }catch (e:Exception){

            }

        }

        // Custom Tab launch for the youtube link; requireActivity or launch failures are caught
        // and ignored.
        private fun openYoutube(fragment: CustomerHomeFragment, youtube: String?, view: View?) {
            try{
                var customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(youtube))
            }catch (e: Exception) {

            }
        }
    }

    /**
     * True once the cached dashboard has been drawn. The observer in observeDashBaordData calls
     * setupHome only while this is false, and onRefreshRequested clears it.
     */
    private var setup_home: Boolean? = false
    /**
     * Defaults to "1" and is read and written only through isStatus and setStatus.
     */
    private var isStatus:String="1"



    private var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    private var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    private var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    private var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    private var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    private var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    private var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    private var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    private var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null




    /**
     * The three blog fields hold the last blog click arguments, which adapterClickBlog stores
     * whatever their value.
     */
    private var blogValue: String = ""
    private var blogId: String = ""
    private var blogTitle: String = ""
    /**
     * Fragment-scoped; adapterClick asks it for page data.
     */
    private lateinit var viewModel: PageDetailsViewModel




    /**
     * Set from the selected store's theme in setUiColor; the header colours and the heading text
     * come from it.
     */
    private var baseStyle:BaseStyle?=null
    /**
     * lateinit, so reading it before initAdapters assigns an empty list throws
     * UninitializedPropertyAccessException. setupHome replaces it with the parsed cache, and
     * onDashBoardDataSet indexes into it.
     */
    private lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Language code from preferences; onResume splits it on "-" into first and second.
     */
    private var lan:String?=null
    private var first:String?=null
    private var second:String?=null

    private var relateBack:RelativeLayout?=null
    /**
     * Defaults to "0" and is reached only through its accessor pair.
     */
    private var priceIncludeOrExclude: String = "0"
    /**
     * The accessor pairs from here on read or replace fields unchanged. None of them touches a
     * view, refreshes an adapter or persists anything, so replacing an adapter through them does
     * not attach it to any RecyclerView.
     */
    fun getArrayListenable(): ArrayList<String>? {
        return arrayListenable
    }
    fun setArrayListenable(arrayListenable: ArrayList<String>?) {
        this.arrayListenable = arrayListenable
    }

    fun getArrCartData(): ArrayList<CartTableEntity> {
            return arrCartData
        }

        fun setArrCartData(arrCartData: ArrayList<CartTableEntity>) {
            this.arrCartData = arrCartData
        }

        fun getSetup_home(): Boolean? {
            return setup_home
        }

        fun setSetup_home(setup_home: Boolean?) {
            this.setup_home = setup_home
        }

        fun isStatus(): String {
            return isStatus
        }

        fun setStatus(status: String) {
            isStatus = status

        }
        fun getAdapterCartListing(): DashBoardCartListAdapter? {
            return adapterCartListing
        }

        fun setAdapterCartListing(adapterCartListing: DashBoardCartListAdapter?) {
            this.adapterCartListing = adapterCartListing
        }
    fun get_relativeToolbar(): RelativeLayout? {
        return _relativeToolbar
    }
    fun set_relativeToolbar(_relativeToolbar: RelativeLayout?) {
        this._relativeToolbar = _relativeToolbar
    }
    fun getRelateBack(): RelativeLayout? {
        return relateBack
    }

    fun setRelateBack(relateBack: RelativeLayout?) {
        this.relateBack = relateBack
    }
    fun getRelateHamburger(): RelativeLayout? {
        return relateHamburger
    }

    fun setRelateHamburger(relateHamburger: RelativeLayout?) {
        this.relateHamburger = relateHamburger
    }
    fun getRelativeSearch(): RelativeLayout? {
        return relativeSearch
    }

    fun setRelativeSearch(relativeSearch: RelativeLayout?) {
        this.relativeSearch = relativeSearch
    }
    fun getRelateCart(): RelativeLayout? {
        return relateCart
    }

    fun setRelateCart(relateCart: RelativeLayout?) {
        this.relateCart = relateCart
    }

    fun get_searchIcon(): ImageView? {
        return _searchIcon
    }

    fun set_searchIcon(_searchIcon: ImageView?) {
        this._searchIcon = _searchIcon
    }

    fun getImageCartIcon(): ImageView? {
        return imageCartIcon
    }

    fun setImageCartIcon(imageCartIcon: ImageView?) {
        this.imageCartIcon = imageCartIcon
    }

    fun get_imageHamburger(): ImageView? {
        return _imageHamburger
    }

    fun set_imageHamburger(_imageHamburger: ImageView?) {
        this._imageHamburger = _imageHamburger
    }

    fun get_tootlbarHeading(): TextView? {
        return _tootlbarHeading
    }

    fun set_tootlbarHeading(_tootlbarHeading: TextView?) {
        this._tootlbarHeading = _tootlbarHeading
    }
    fun getBaseStyle(): BaseStyle? {
        return baseStyle
    }

    fun setBaseStyle(baseStyle: BaseStyle?) {
        this.baseStyle = baseStyle
    }


    fun getBlogValue(): String {
        return blogValue
    }

    fun setBlogValue(blogValue: String) {
        this.blogValue = blogValue
    }

    fun getBlogId(): String {
        return blogId
    }

    fun setBlogId(blogId: String) {
        this.blogId = blogId
    }

    fun getBlogTitle(): String {
        return blogTitle
    }

    fun setBlogTitle(blogTitle: String) {
        this.blogTitle = blogTitle
    }

    /**
     * Throws UninitializedPropertyAccessException if called before initAdapters has run.
     */
    fun getDashboardResponseModel(): List<DashboardResponseModel> {
        return dashboardResponseModel
    }

    fun setDashboardResponseModel(dashboardResponseModel: List<DashboardResponseModel>) {
        this.dashboardResponseModel = dashboardResponseModel
    }

    /**
     * Returns null until initAdapters binds the shimmer view.
     */
    fun getShimmer_view_container(): ShimmerFrameLayout? {
        return shimmer_view_container
    }

    fun setShimmer_view_container(shimmer_view_container: ShimmerFrameLayout?) {
        this.shimmer_view_container = shimmer_view_container
    }

    fun getDashBoardBannerAdapter(): DashBoardBannerAdapter? {
        return dashBoardBannerAdapter
    }

    fun setDashBoardBannerAdapter(dashBoardBannerAdapter: DashBoardBannerAdapter?) {
        this.dashBoardBannerAdapter = dashBoardBannerAdapter
    }

    fun getDashBoardAllPagesAdapter(): DashBoardAllPagesAdapter? {
        return dashBoardAllPagesAdapter
    }

    fun setDashBoardAllPagesAdapter(dashBoardAllPagesAdapter: DashBoardAllPagesAdapter?) {
        this.dashBoardAllPagesAdapter = dashBoardAllPagesAdapter
    }

    fun getDashBoardFeaturesAdapter(): DashBoardFeaturesAdapter? {
        return dashBoardFeaturesAdapter
    }

    fun setDashBoardFeaturesAdapter(dashBoardFeaturesAdapter: DashBoardFeaturesAdapter?) {
        this.dashBoardFeaturesAdapter = dashBoardFeaturesAdapter
    }

    fun getDashBoardSaleProductAdapter(): DashBoardSaleProductAdapter? {
        return dashBoardSaleProductAdapter
    }

    fun setDashBoardSaleProductAdapter(dashBoardSaleProductAdapter: DashBoardSaleProductAdapter?) {
        this.dashBoardSaleProductAdapter = dashBoardSaleProductAdapter
    }

    fun getDashBoardNewBlogAdapter(): DashBoardNewBlogAdapter? {
        return dashBoardNewBlogAdapter
    }

    fun setDashBoardNewBlogAdapter(dashBoardNewBlogAdapter: DashBoardNewBlogAdapter?) {
        this.dashBoardNewBlogAdapter = dashBoardNewBlogAdapter
    }

    fun getDashBoardCartAdapter(): DashBoardCartAdapter? {
        return dashBoardCartAdapter
    }

    fun setDashBoardCartAdapter(dashBoardCartAdapter: DashBoardCartAdapter?) {
        this.dashBoardCartAdapter = dashBoardCartAdapter
    }

    fun getDashBoardRecentViewAdapter(): DashBoardRecentViewAdapter? {
        return dashBoardRecentViewAdapter
    }

    fun setDashBoardRecentViewAdapter(dashBoardRecentViewAdapter: DashBoardRecentViewAdapter?) {
        this.dashBoardRecentViewAdapter = dashBoardRecentViewAdapter
    }

    fun getDashBoardBlogAdapter(): DashBoardBlogAdapter? {
        return dashBoardBlogAdapter
    }

    fun setDashBoardBlogAdapter(dashBoardBlogAdapter: DashBoardBlogAdapter?) {
        this.dashBoardBlogAdapter = dashBoardBlogAdapter
    }

    fun getDashboardProductCategoryAdapter(): DashBoardProductCategoryAdapter? {
        return dashboardProductCategoryAdapter
    }

    fun setDashboardProductCategoryAdapter(dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter?) {
        this.dashboardProductCategoryAdapter = dashboardProductCategoryAdapter
    }

    fun getDashBoardPopularBlogAdapter(): DashBoardPopularBlogAdapter? {
        return dashBoardPopularBlogAdapter
    }

    fun setDashBoardPopularBlogAdapter(dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter?) {
        this.dashBoardPopularBlogAdapter = dashBoardPopularBlogAdapter
    }

    fun getDashBoardBlogBannerListAdapter(): DashBoardBlogBannerListAdapter? {
        return dashBoardBlogBannerListAdapter
    }

    fun setDashBoardBlogBannerListAdapter(dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter?) {
        this.dashBoardBlogBannerListAdapter = dashBoardBlogBannerListAdapter
    }

    fun getDashBoardNewProductListAdapter(): DashBoardNewProductListAdapter? {
        return dashBoardNewProductListAdapter
    }

    fun setDashBoardNewProductListAdapter(dashBoardNewProductListAdapter: DashBoardNewProductListAdapter?) {
        this.dashBoardNewProductListAdapter = dashBoardNewProductListAdapter
    }

    fun getDashBoardWebViewAdapter(): DashBoardWebViewAdapter? {
        return dashBoardWebViewAdapter
    }

    fun setDashBoardWebViewAdapter(dashBoardWebViewAdapter: DashBoardWebViewAdapter?) {
        this.dashBoardWebViewAdapter = dashBoardWebViewAdapter
    }
    fun getPoweredLin(): RelativeLayout? {
        return poweredLin
    }
    fun setPoweredLin(poweredLin: RelativeLayout?) {
        this.poweredLin = poweredLin
    }

    fun getCartMarker(): TextView? {
        return cartMarker
    }

    fun setCartMarker(cartMarker: TextView?) {
        this.cartMarker = cartMarker
    }
    fun getPriceIncludeOrExclude(): String {
        return priceIncludeOrExclude
    }

    fun setPriceIncludeOrExclude(priceIncludeOrExclude: String) {
        this.priceIncludeOrExclude = priceIncludeOrExclude
    }

    /**
     * Returns null until onCreate stores this fragment.
     */
    fun getPageClick(): PageClickInterface? {
            return pageClick
        }

        fun setPageClick(pageClick: PageClickInterface?) {
            this.pageClick = pageClick
        }

    fun getBlogClick(): BlogClickInterface? {
        return blogClick
    }

    fun setBlogClick(blogClick: BlogClickInterface?) {
        this.blogClick = blogClick
    }

    fun getLan(): String? {
        return lan
    }

    fun setLan(lan: String?) {
        this.lan = lan
    }
    fun getFirst(): String? {
        return first
    }

    fun setFirst(first: String?) {
        this.first = first
    }

    fun getSecond(): String? {
        return second
    }

    fun setSecond(second: String?) {
        this.second = second
    }
    /**
     * pageClick and blogClick are set here, before onViewCreated, because initAdapters passes them
     * to the section adapters with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageClick=this
        blogClick=this
    }

    /**
     * Inflates the layout without attaching it to container and leaves all binding to
     * onViewCreated. arrayListenable is made new with each view, so counts from an earlier view
     * are dropped.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_customer_home, container, false)

        try{
            arrayListenable= ArrayList()

        }catch (e:Exception){}

        return view
    }

    /**
     * Keeps the superclass behaviour and only adds an error-level log marker; setMenuVisibility
     * below does the same.
     */
    override fun setHasOptionsMenu(hasMenu: Boolean) {
        super.setHasOptionsMenu(hasMenu)
        Log.e("checkig","1")
    }
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        Log.e("checkig","2")
    }

    // Fills the dashboard adapters from the stored response and shows the social links that are set.
    fun setupHome() {
        // Resets the stored post_type to an empty string each time the dashboard is drawn.
        NewSharedPreference.getInstance().putString(Constants.post_type,"")
        // Reads the cached response, not the value the ViewModel emitted. The observer therefore
        // redraws from whatever is stored under "responseDashBoardData" at that moment.
        val json = NewSharedPreference.getInstance().getString("responseDashBoardData")
        // Parsed as a JSON array. The list keeps the array order, which is the order in which the
        // adapters are filled and the slots are bound.
        val products = Gson().fromJson(json, Array<DashboardResponseModel>::class.java);
        dashboardResponseModel = products.toList()
        // First pass: each entry goes to the adapter for its item_type. For section types inside
        // an inner try, a null value (caught) or an empty value leaves that adapter untouched.
        try {
            for(i in dashboardResponseModel.indices) {
                // main_banner and new_pages, like cart and recently_viewed_products below, have no
                // inner try and no emptiness test. An exception in them reaches the outer catch
                // and ends this loop for all later entries.
                if(dashboardResponseModel[i].item_type.toString() == "main_banner"){
                    dashBoardBannerAdapter!!.updateAppList(dashboardResponseModel[i]) }
                if(dashboardResponseModel[i].item_type.toString() == "new_pages"){
                    dashBoardAllPagesAdapter!!.updateAppList(dashboardResponseModel[i]) }
                if(dashboardResponseModel[i].item_type.toString() == "featured_products"){
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardFeaturesAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if(dashboardResponseModel[i].item_type.toString() == "sale_products"){
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardSaleProductAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "new_blogs") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardNewBlogAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }

                }
                if (dashboardResponseModel[i].item_type.toString() == "blog_categories") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardBlogAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "product_categories") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            // updateAppList gets the whole entry and its label once for each slug
                            // that is not "uncategorized". With slugs [a, uncategorized, b], it is
                            // called twice with the same entry. The slug test sets the number of
                            // calls; it does not remove items from the entry.
                            for(j in dashboardResponseModel[i].value!!.indices){
                                // "uncategorized" entries are skipped
                                if(dashboardResponseModel[i].value!![j].slug.equals("uncategorized")){}
                    else{
                                dashboardProductCategoryAdapter!!.updateAppList(
                                    dashboardResponseModel[i],
                                    dashboardResponseModel[i].label.toString())
                            }
                        } }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "sticky_blogs") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardPopularBlogAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "blog_banner") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardBlogBannerListAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }                }
                if (dashboardResponseModel[i].item_type.toString() == "new_products") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardNewProductListAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }                }

                if (dashboardResponseModel[i].item_type.toString() == "web_view") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "cart") {
                    dashBoardCartAdapter!!.updateAppList(dashboardResponseModel[i]) }
                if (dashboardResponseModel[i].item_type.toString() == "recently_viewed_products") {
                    dashBoardRecentViewAdapter!!.updateAppList(dashboardResponseModel[i]) }
            }}catch (e: Exception) {
            e.printStackTrace()
        }

        // Second pass, run after every adapter is filled, binds each entry to its slot. Each entry
        // has its own try, so a null or out-of-range position skips only that entry. For example,
        // positions "2", null and "14" bind slot 2 and log "Fail" for the other two.
        for (i in 0 until dashboardResponseModel.size) {
            try {
                Log.e("firstposition",dashboardResponseModel[i].position!!.toString())
                onDashBoardDataSet(dashboardResponseModel[i].position!!.toString(),i,requireActivity())
            }catch (e: Exception) {
                Log.e("Fail","FailHpo Gya")
            }

        }
        try {
            // Counts enabled entries by adding one "1" for each entry whose enable is exactly 1;
            // null or any other number adds nothing.
            for (j in 0 until dashboardResponseModel.size) {
                val enable: Int? = dashboardResponseModel[j].enable
                if (enable != null&&enable==1) {
                    arrayListenable!!.add(
                        dashboardResponseModel[j].enable.toString(),
                )
                }
            }
            // With exactly one "1" in the list, all twelve separators are hidden. Enable values
            // [1, 0, null] give one "1" and hide them, while [1, 1, 0] give two and leave the
            // separators as laid out. Zero enabled entries also leave them alone.
            if (Collections.frequency(arrayListenable, "1").equals(1)) {
                _view1.visibility = View.GONE
                _view2.visibility = View.GONE
                _view3.visibility = View.GONE
                _view4.visibility = View.GONE
                _view5.visibility = View.GONE
                _view6.visibility = View.GONE
                _view7.visibility = View.GONE
                _view8.visibility = View.GONE
                _view9.visibility = View.GONE
                _view10.visibility = View.GONE
                _view11.visibility = View.GONE
                _view12.visibility = View.GONE
            }
        }catch (e: Exception) {
        }
        try {

            // All seven links come from the selected store's social settings. A null anywhere in
            // that chain throws, and the catch at the end then skips every icon and listener
            // below.
            var facebook = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook
            var google = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.google
            var twitter = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.twitter
            var instagram = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.instagram
            var pintrest = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.pintrest
            var youtube = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.youtube
            var linkedin = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.linkedin

                // Each icon, and the shared row, is revealed when its link differs from the empty
                // string. An icon whose link is empty keeps its layout visibility.
                if(!facebook.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.facebook.visibility=View.VISIBLE
                }
                if(!google.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    googlePlus.visibility=View.VISIBLE
                }
                if(!twitter.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.twitter.visibility=View.VISIBLE
                }
            if(!instagram.equals("")){
                socialIconLinear.visibility=View.VISIBLE
                this.instagram.visibility=View.VISIBLE
            }
            if(!instagram.equals("")){
                socialIconLinear.visibility=View.VISIBLE
                this.instagram.visibility=View.VISIBLE
            }
            if(!pintrest.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.pintrest.visibility=View.VISIBLE
                }
                if(!youtube.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.youtube.visibility=View.VISIBLE
                }
                if(!linkedin.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.linkdIn.visibility=View.VISIBLE
            }
            // Listeners open the link with an ACTION_VIEW intent. The facebook one re-reads the
            // link from preferences at tap time, while the others use the values captured above. A
            // parse failure, or no app to handle the link, is caught and the tap does nothing.
            this.facebook.setOnClickListener { view: View ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook))
                    requireActivity().startActivity(intent)                    }
                catch (e: Exception) {
                }
            }
            linkdIn.setOnClickListener { view: View ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(linkedin)
                        )
                        requireActivity().startActivity(intent)                    }
                    catch (e: Exception) {
                    }
            }
            this.instagram.setOnClickListener { view: View ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(instagram)
                        )
                        requireActivity().startActivity(intent)                    }
                    catch (e: Exception) {
                    }
            }
            this.twitter.setOnClickListener { view: View ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(twitter)
                        )
                        requireActivity().startActivity(intent)                    }
                    catch (e: Exception) {
                    }
            }
            this.pintrest.setOnClickListener { view: View ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(pintrest)
                        )
                        requireActivity().startActivity(intent)                    }
                    catch (e: Exception) {
                    }
            }
            this.youtube.setOnClickListener { view: View ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(youtube)
                    )
                    requireActivity().startActivity(intent)                    }
                catch (e: Exception) {
                }
            }
        }catch (e: Exception) {
        }
        Log.e("DoneYet", "Done")
        // The lists sit inside the NestedScrollView. Turning off their own nested scrolling lets
        // the outer view scroll the whole dashboard as one page.
        recyclerView1.isNestedScrollingEnabled = false
        recyclerView2.isNestedScrollingEnabled = false
        recyclerView3.isNestedScrollingEnabled = false
        recyclerView4.isNestedScrollingEnabled = false
        recyclerView5.isNestedScrollingEnabled = false
        recyclerView6.isNestedScrollingEnabled = false
        recyclerView7.isNestedScrollingEnabled = false
        recyclerView8.isNestedScrollingEnabled = false
        recyclerView9.isNestedScrollingEnabled = false
        recyclerView10.isNestedScrollingEnabled = false
        recyclerView11.isNestedScrollingEnabled=false
        recyclerView12.isNestedScrollingEnabled=false
        recyclerView13.isNestedScrollingEnabled=false


    }

    // Shows the dashboard entry at index in the slot its position names (1 to 13): the section's
    // adapter in recyclerViewN and its label in _textN. A disabled entry's slot is hidden.
    private fun onDashBoardDataSet(position: String, index: Int, activity: FragmentActivity) {
        // The index picks the entry; the position only picks the slot.
        val entry = dashboardResponseModel[index]
        // Maps position "1" to array index 0, so position "5" gives slot 4, that is recyclerView5
        // and _text5. A non-numeric string throws NumberFormatException, and anything outside 1 to
        // 13 throws ArrayIndexOutOfBoundsException; the caller in setupHome catches both.
        val slot = position.toInt() - 1
        val recyclerView = arrayOf(recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6,
            recyclerView7, recyclerView8, recyclerView9, recyclerView10, recyclerView11, recyclerView12, recyclerView13)[slot]
        val label = arrayOf(_text1, _text2, _text3, _text4, _text5, _text6, _text7, _text8, _text9, _text10, _text11,
            _text12, _text13)[slot]
        // enable must be exactly 1 to show the list, so null or 0 hides it. The label also needs
        // non-empty text, so an enabled section with a blank label shows its list without a
        // heading.
        recyclerView.visibility = if (entry.enable == 1) View.VISIBLE else View.GONE
        label.visibility = if (entry.enable == 1 && !entry.label.isNullOrEmpty()) View.VISIBLE else View.GONE
        label.text = entry.label
        // Each bind replaces any earlier layout manager with a fresh vertical LinearLayoutManager.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Picks the adapter that setupHome filled for this item_type, and an unknown type sets a
        // null adapter, leaving the slot empty. If two entries share a position, the later one in
        // the array wins the slot.
        recyclerView.adapter = when (entry.item_type) {
            "main_banner" -> dashBoardBannerAdapter
            "new_pages" -> dashBoardAllPagesAdapter
            "featured_products" -> dashBoardFeaturesAdapter
            "sale_products" -> dashBoardSaleProductAdapter
            "new_blogs" -> dashBoardNewBlogAdapter
            "blog_categories" -> dashBoardBlogAdapter
            "product_categories" -> dashboardProductCategoryAdapter
            "sticky_blogs" -> dashBoardPopularBlogAdapter
            "blog_banner" -> dashBoardBlogBannerListAdapter
            "new_products" -> dashBoardNewProductListAdapter
            "web_view" -> dashBoardWebViewAdapter
            "cart" -> dashBoardCartAdapter
            "recently_viewed_products" -> dashBoardRecentViewAdapter
            else -> null
        }
    }

    /**
     * Order matters. initAdapters binds the lists, badge and shimmer and may already draw the
     * cached dashboard, and initViews binds the toolbar views. setUiColor needs both the toolbar
     * views and cartMarker, so it must run last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapters(view)
        initViews(view)
        setUiColor()

    }

    /**
     * Both are set to this fragment in onCreate and handed to the adapters that report page and
     * blog clicks.
     */
    private var blogClick: BlogClickInterface? = null
    private var pageClick: PageClickInterface? = null
    /**
     * Thirteen list slots, which onDashBoardDataSet addresses by an entry's position, 1 to 13.
     */
    private lateinit var recyclerView1: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    private lateinit var recyclerView3: RecyclerView
    private lateinit var recyclerView4: RecyclerView
    private lateinit var recyclerView5: RecyclerView
    private lateinit var recyclerView6: RecyclerView
    private lateinit var recyclerView7: RecyclerView
    private lateinit var recyclerView8: RecyclerView
    private lateinit var recyclerView9: RecyclerView
    private lateinit var recyclerView10: RecyclerView
    private lateinit var recyclerView11: RecyclerView
    private lateinit var recyclerView12: RecyclerView
    private lateinit var recyclerView13: RecyclerView
    /**
     * Section headings, matched to recyclerView1 to recyclerView13 by number.
     */
    private lateinit var _text1: TextView
    private lateinit var _text2: TextView
    private lateinit var _text3: TextView
    private lateinit var _text4: TextView
    private lateinit var _text5: TextView
    private lateinit var _text6: TextView
    private lateinit var _text7: TextView
    private lateinit var _text8: TextView
    private lateinit var _text9: TextView
    private lateinit var _text10: TextView
    private lateinit var _text11: TextView
    private lateinit var _text12: TextView
    private lateinit var _text13: TextView
    /**
     * Twelve separators, hidden together in setupHome when exactly one section is enabled.
     */
    private lateinit var _view1: View
    private lateinit var _view2: View
    private lateinit var _view3: View
    private lateinit var _view4: View
    private lateinit var _view5: View
    private lateinit var _view6: View
    private lateinit var _view7: View
    private lateinit var _view8: View
    private lateinit var _view9: View
    private lateinit var _view10: View
    private lateinit var _view11: View
    private lateinit var _view12: View
    /**
     * Social icons; setupHome reveals them by link and sets their tap listeners.
     */
    private lateinit var facebook: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var instagram: ImageView
    private lateinit var twitter: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var youtube: ImageView
    private lateinit var tumbLr: ImageView
    /**
     * Pull-to-refresh container; handleScrollChange sets its enabled state from the scroll offset.
     */
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    /**
     * Loading placeholder, shown only while no cached dashboard exists.
     */
    private var shimmer_view_container: ShimmerFrameLayout? = null
    private lateinit var nested: NestedScrollView

    private fun initAdapters(view: View) {
        // Starts the Mobile Ads SDK with an empty completion callback, ahead of the banner ads
        // that observeDashBaordData builds.
        MobileAds.initialize(requireContext()) { initializationStatus: InitializationStatus? -> }
        // ViewModelProvider(this) scopes all four ViewModels to this fragment, so they survive a
        // configuration change but not the fragment itself.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        blogViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)

        // Each adapter starts with an empty list, plus a click interface where it needs one;
        // setupHome later fills them through updateAppList.
        dashBoardBannerAdapter = DashBoardBannerAdapter(ArrayList(), requireActivity())
        dashBoardAllPagesAdapter =
                DashBoardAllPagesAdapter(ArrayList(), requireActivity(), "dashboard", pageClick!!)
        dashBoardFeaturesAdapter = DashBoardFeaturesAdapter(ArrayList(), requireActivity())
        dashBoardSaleProductAdapter =
                DashBoardSaleProductAdapter(ArrayList(), requireActivity())
        dashBoardNewBlogAdapter =
                DashBoardNewBlogAdapter(ArrayList(), requireActivity(), blogClick!!)
        dashBoardCartAdapter = DashBoardCartAdapter(ArrayList(), requireActivity(), blogClick!!)
        dashBoardRecentViewAdapter =
                DashBoardRecentViewAdapter(ArrayList(), requireActivity(), blogClick!!)
        dashBoardBlogAdapter = DashBoardBlogAdapter(ArrayList(), requireActivity())
        dashBoardPopularBlogAdapter =
                DashBoardPopularBlogAdapter(ArrayList(), requireActivity(), blogClick!!)
        dashBoardBlogBannerListAdapter =
                DashBoardBlogBannerListAdapter(ArrayList(), requireActivity())
        dashBoardNewProductListAdapter =
                DashBoardNewProductListAdapter(ArrayList(), requireActivity())
        dashBoardNewProductListAdapter =
                DashBoardNewProductListAdapter(ArrayList(), requireActivity())
        dashboardProductCategoryAdapter =
                DashBoardProductCategoryAdapter(ArrayList(), requireActivity())
        dashBoardWebViewAdapter = DashBoardWebViewAdapter(ArrayList(), requireActivity())

        // Gives the lateinit list a value, so reads made before the cache is parsed see an empty
        // list instead of an exception.
        setDashboardResponseModel(ArrayList<DashboardResponseModel>())
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container)
        recyclerView9 = view.findViewById(R.id.recyclerView9)
        recyclerView1 = view.findViewById(R.id.recyclerView1)
        recyclerView2 = view.findViewById(R.id.recyclerView2)
        recyclerView3 = view.findViewById(R.id.recyclerView3)
        recyclerView4 = view.findViewById(R.id.recyclerView4)
        recyclerView5 = view.findViewById(R.id.recyclerView5)
        recyclerView6 = view.findViewById(R.id.recyclerView6)
        recyclerView7 = view.findViewById(R.id.recyclerView7)
        recyclerView8 = view.findViewById(R.id.recyclerView8)
        recyclerView10 = view.findViewById(R.id.recyclerView10)
        recyclerView11 = view.findViewById(R.id.recyclerView11)
        recyclerView12 = view.findViewById(R.id.recyclerView12)
        recyclerView13 = view.findViewById(R.id.recyclerView13)
        _swipeRefresh = view.findViewById(R.id._swipeRefresh)
        nested = view.findViewById(R.id.nested)
        // Every scroll change is forwarded to handleScrollChange.
        nested.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                handleScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)

            }
        })

        _swipeRefresh.setOnRefreshListener {
            onRefreshRequested(this)
        }

        _text1 = view.findViewById<TextView>(R.id._text1)
        _text2 = view.findViewById<TextView>(R.id._text2)
        _text3 = view.findViewById<TextView>(R.id._text3)
        _text4 = view.findViewById<TextView>(R.id._text4)
        _text5 = view.findViewById<TextView>(R.id._text5)
        _text6 = view.findViewById<TextView>(R.id._text6)
        _text7 = view.findViewById<TextView>(R.id._text7)
        _text8 = view.findViewById<TextView>(R.id._text8)
        _text9 = view.findViewById<TextView>(R.id._text9)
        _text10 = view.findViewById<TextView>(R.id._text10)
        _text11 = view.findViewById<TextView>(R.id._text11)
        _text12 = view.findViewById<TextView>(R.id._text12)
        _text13 = view.findViewById<TextView>(R.id._text13)

        _view1 = view.findViewById<View>(R.id._view1)
        _view2 = view.findViewById<View>(R.id._view2)
        _view3 = view.findViewById<View>(R.id._view3)
        _view4 = view.findViewById<View>(R.id._view4)
        _view5 = view.findViewById<View>(R.id._view5)
        _view6 = view.findViewById<View>(R.id._view6)
        _view7 = view.findViewById<View>(R.id._view7)
        _view8 = view.findViewById<View>(R.id._view8)
        _view9 = view.findViewById<View>(R.id._view9)
        _view10 = view.findViewById<View>(R.id._view10)
        _view11 = view.findViewById<View>(R.id._view11)
        _view12 = view.findViewById<View>(R.id._view12)

        socialIconLinear = view.findViewById<LinearLayout>(R.id.socialIconLinear)
        facebook = view.findViewById<ImageView>(R.id.facebook)
        googlePlus = view.findViewById<ImageView>(R.id.googlePlus)
        linkdIn = view.findViewById<ImageView>(R.id.linkdIn)

        nested = view.findViewById<NestedScrollView>(R.id.nested)
        instagram = view.findViewById<ImageView>(R.id.instagram)
        twitter = view.findViewById<ImageView>(R.id.twitter)
        pintrest = view.findViewById<ImageView>(R.id.pintrest)
        youtube = view.findViewById<ImageView>(R.id.youtube)
        tumbLr = view.findViewById<ImageView>(R.id.tumbLr)
        googlePlus = view.findViewById<ImageView>(R.id.googlePlus)
        // Hidden by default; the no-cache branch below shows it.
        shimmer_view_container!!.visibility = View.GONE
        val responsePortalData =
                NewSharedPreference.getInstance().getString("responseDashBoardData")
        Log.e("AsyncDahsboard", responsePortalData.toString())
        // An empty cache means there is nothing to draw yet, so the shimmer shows and the page
        // waits for the fetch; the observer then calls setupHome because setup_home is still
        // false. With a cache, the page is drawn now and setup_home is set, so the fresh response
        // does not redraw until a pull to refresh clears the flag.
        if (responsePortalData == "") {
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            observeDashBaordData()
        } else {
            getDataFromCartTable()
            setupHome()
            setup_home = true
            observeDashBaordData()
        }

        poweredLin = view.findViewById<RelativeLayout>(R.id.poweredLin)
        cartMarker = view.findViewById<TextView?>(R.id.cartMarker)

        //Show Hide Custom Branding Watermark
        try {
            // Status 0 shows the watermark and any other value hides it. A null anywhere in the
            // chain throws, and the catch hides it too.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                            .getSubscription_add_ons()!!.getWhite_label_feature()!!
                            .getStatus()!! == 0
            ) {
                poweredLin!!.visibility = View.VISIBLE
            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            poweredLin!!.visibility = View.GONE
        }
        // Refreshes the badge; in the cached branch the table was already queried once above.
        getDataFromCartTable()

        try {
            Log.e(
                "_clientId",
                NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            )
        } catch (e: java.lang.Exception) {
        }
    }

    // Pull-to-refresh is only enabled while the content is scrolled to the top
    private fun handleScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        try {
            // scrollY is the offset from the top, so 0 means the page is at the top. Scrolling
            // down to 120 disables refresh and scrolling back to 0 enables it again. This keeps a
            // downward drag in mid-page from starting a refresh.
            if (scrollY > 0) {
                _swipeRefresh.setEnabled(false)
            } else {
                _swipeRefresh.setEnabled(true)
            }
        } catch (e: Exception) {

        }
    }

    // Pull to refresh: fetches the dashboard again. The observer stops the spinner and, with
    // setup_home cleared, draws the sections from the new data.
    private fun onRefreshRequested(fragment: CustomerHomeFragment) {
        // Cleared before the fetch, so the observer sees false when the new response arrives and
        // calls setupHome.
        fragment.setup_home = false
        fragment.dashboardViewModel.fetchDashBoardData()
    }

    /**
     * Rebuilds every section adapter over new empty lists, resets the response list to empty and
     * starts the fetch and observers again. RecyclerViews keep their old adapters until
     * onDashBoardDataSet assigns the new ones, and setup_home is left as it is.
     */
    private fun setUpAdapters() {
        //DashBoard Adapters

        val pagesLst = ArrayList<DashboardResponseModel>()
        dashBoardBannerAdapter = DashBoardBannerAdapter(pagesLst, requireActivity())


        val blogLst = ArrayList<DashboardResponseModel>()
        dashBoardAllPagesAdapter = DashBoardAllPagesAdapter(
            blogLst,
            requireActivity(),
            "dashboard",
            pageClick!!
        )


        val featuresLst = ArrayList<DashboardResponseModel>()
        dashBoardFeaturesAdapter = DashBoardFeaturesAdapter(
            featuresLst,
            requireActivity()
        )


        val saleProductLst = ArrayList<DashboardResponseModel>()
        dashBoardSaleProductAdapter =
            DashBoardSaleProductAdapter(saleProductLst, requireActivity())

        val blogNewsLst = ArrayList<DashboardResponseModel>()
        dashBoardNewBlogAdapter =
            DashBoardNewBlogAdapter(blogNewsLst, requireActivity(),blogClick!!)


        val cartLst = ArrayList<DashboardResponseModel>()
        dashBoardCartAdapter =
            DashBoardCartAdapter(cartLst, requireActivity(),blogClick!!)

        val recentLst = ArrayList<DashboardResponseModel>()
        dashBoardRecentViewAdapter =
            DashBoardRecentViewAdapter(recentLst, requireActivity(),blogClick!!)


        val blogFeaturesLst = ArrayList<DashboardResponseModel>()
        dashBoardBlogAdapter = DashBoardBlogAdapter(blogFeaturesLst, requireActivity())

        val blogPopularLst = ArrayList<DashboardResponseModel>()
        dashBoardPopularBlogAdapter = DashBoardPopularBlogAdapter(
            blogPopularLst,
            requireActivity(),
            blogClick!!
        )


        val blogBannerLst = ArrayList<DashboardResponseModel>()
        dashBoardBlogBannerListAdapter =
            DashBoardBlogBannerListAdapter(blogBannerLst, requireActivity())


        val newProductLst = ArrayList<DashboardResponseModel>()
        dashBoardNewProductListAdapter =
            DashBoardNewProductListAdapter(newProductLst, requireActivity())


        val recentBannerLst = ArrayList<DashboardResponseModel>()
        dashBoardNewProductListAdapter =
            DashBoardNewProductListAdapter(recentBannerLst, requireActivity())

        val salesFeaturesLst = ArrayList<DashboardResponseModel>()
        dashboardProductCategoryAdapter =
            DashBoardProductCategoryAdapter(salesFeaturesLst, requireActivity())


        val webviewFeaturesLst = ArrayList<DashboardResponseModel>()
        dashBoardWebViewAdapter = DashBoardWebViewAdapter(webviewFeaturesLst, requireActivity())

        setDashboardResponseModel(ArrayList())
        observeDashBaordData()
    }

    /**
     * Binds the toolbar views, applies the store's header, menu, search and cart settings, then
     * sets the toolbar click listeners. applyLanguage calls it again on every onResume, which
     * re-binds the same views and replaces the listeners.
     */
    private fun initViews(view: View) {
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        relateCart = view.findViewById(R.id.relateCart)
        _searchIcon = view.findViewById(R.id._searchIcon)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)

        // The heading starts untappable; the demo check further down decides its final state.
        _tootlbarHeading!!.setClickable(false);
        _tootlbarHeading!!.setEnabled(false)


        try {
            // Any non-zero is_enable_header shows the header bar and 0 hides it. A null in the
            // chain leaves the layout's visibility.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_header() != 0) {
                _relativeToolbar!!.visibility = VISIBLE
            } else {
                _relativeToolbar!!.visibility = GONE
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }


        // The back button never shows on the dashboard.
        relateBack!!.visibility = GONE


        try {

            // An empty menu_type means no side menu: the hamburger keeps its layout visibility and
            // the heading moves in by 40 pixels from the left and top. Any other menu_type shows
            // the hamburger.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals("")) {
                val params: ViewGroup.MarginLayoutParams? =
                    _tootlbarHeading!!.layoutParams as? ViewGroup.MarginLayoutParams

                params?.setMargins(40, 40, 0, 0)
                _tootlbarHeading!!.layoutParams = params
            } else {
                relateHamburger!!.visibility = VISIBLE
            }
        }
        catch (e:Exception) {
        }

        try {
      // The search button shows when product search or post search is 1; every other combination
      // hides it.
      if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search()==1) {
          relativeSearch!!.visibility = VISIBLE
        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search()==1) {
            relativeSearch!!.visibility = VISIBLE
        }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search()==0 && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search()==0){
          relativeSearch!!.visibility = View.GONE
        }else{
          relativeSearch!!.visibility = View.GONE
      }
        }
        catch (e:Exception) {
        }


        // The cart button needs enable_cart_badge 1 and then any one of: web-view interface 0,
        // login/sign-up module not disabled (0), or service_type from "1" to "3". && binds tighter
        // than ||, so the two service_type tests form one clause. They compare strings, so "2"
        // passes and "4" does not.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0 ||
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0 ||
                NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().compareTo("1") >= 0
                 && NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().compareTo("3") <= 0) {
                relateCart!!.visibility = VISIBLE
            } else {
                relateCart!!.visibility = View.GONE
            }
        } else {
            relateCart!!.visibility = View.GONE
        }

        // Each toolbar button opens its own activity; search and cart also pass a bundle under
        // "extra" that holds iv_back = "yes".
        relateHamburger!!.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
        relativeSearch!!.setOnClickListener {
            // Product search wins when both searches are on. With neither on, the button is
            // hidden, so no tap arrives.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search() == 1) {
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search() == 1) {
                val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }
        }
        relateCart!!.setOnClickListener {
            try {
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }catch (e:Exception){}
        }

        // Only demo builds, per wacApp.IS_DEMO, enable the heading. Elsewhere it stays disabled,
        // so taps never reach the listener below.
        if (wacApp.IS_DEMO) {
            _tootlbarHeading!!.setClickable(true)
            _tootlbarHeading!!.setEnabled(true)
        }else{
            _tootlbarHeading!!.setClickable(false)
            _tootlbarHeading!!.setEnabled(false)
        }
        _tootlbarHeading!!.setOnClickListener {
            // Gives an 80 ms vibration, then opens the portal app list when the portal session
            // flag is set. Otherwise it opens the portal login and finishes the host activity, so
            // back does not return to it.
            val vibeObj = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibeObj.vibrate(80)
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val sIntent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                startActivity(sIntent)
            }else{
                val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                startActivity(intent)
                (context as Activity).finish()
            }

        }
    }

    /**
     * Colours the toolbar from the theme's base_style: header_primary_color for the bar and its
     * three buttons, and header_secondary_color for the heading text and the icon tints. Each of
     * these colours passes through Helper.colorcodeverify before Color.parseColor.
     */
    fun setUiColor() {
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relateHamburger!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relateCart!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        // Tint the cart badge with the store's badge colour
        val drawable = DrawableCompat.wrap(cartMarker!!.background)
        // The badge colour goes straight to Color.parseColor, without colorcodeverify. A null or
        // malformed value is caught, and the badge keeps its layout background.
        try {
            DrawableCompat.setTint(
                drawable,
                Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
            )
        } catch (e: Exception) {
        }
        cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

        _tootlbarHeading!!.text = baseStyle!!.header_app_name!!.toString()
        // The font file is header_font_name plus ".ttf" under the assets fonts folder, so "Roboto"
        // loads fonts/Roboto.ttf; Typeface.createFromAsset throws when that file is absent.
        val foundfont = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
        val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/" + foundfont)
        _tootlbarHeading!!.typeface = typeface

        // setTint changes the drawable each icon currently holds, so the tint lasts until that
        // drawable is replaced.
        _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
    }

    override fun onResume() {
        super.onResume()
        // Forces the cart and recently-viewed sections to rebind their rows each time the fragment
        // returns to the foreground.
        dashBoardCartAdapter!!.notifyDataSetChanged()

        dashBoardRecentViewAdapter!!.notifyDataSetChanged()

        // Re-reads the cart table, so the badge count follows changes made while another screen
        // was in front.
        getDataFromCartTable()
        try {
            Log.e(
                "_clientId",
                NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            )

        } catch (e: Exception) {
        }

        // The stored code is split on "-", so "en-US" gives first "en" and second "US". A code
        // without "-", such as "fr", sets first to "fr"; split[1] then throws, the catch sets
        // first to lan again, and second keeps its old value.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val split = lan!!.split("-")
            first = split[0]
            second = split[1]
        } catch (e: Exception) {
            first = lan
        }

        // Runs on every resume, so the locale is re-applied and the toolbar re-initialised each
        // time.
        applyLanguage(requireActivity(), first!!)
    }

    private fun applyLanguage(context: Activity, language: String) {
        //Change the app language to Specified Locale
        // Set Locale resources
        val locale = Locale(language)
        val res = resources

        // Change locale settings in the app.
        val dm = res.displayMetrics
        // Sets the JVM default locale and the configuration of this fragment's resources. Strings
        // loaded afterwards use the new language, while views already inflated keep their text.
        Locale.setDefault(locale)
        val conf = res.configuration
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
        // Re-running initViews re-applies the toolbar settings and listeners after the locale
        // change.
        initViews(requireView())
    }

    private fun observeDashBaordData() {
        // Starts the request before the observers are attached. If the LiveData value is set
        // first, it is still delivered to each new observer once that observer is active.
        dashboardViewModel.fetchDashBoardData()
        // The observers use the activity as lifecycle owner, so they stay registered for the
        // activity's life rather than for this fragment's view. The error and loading observers do
        // nothing.
        dashboardViewModel.defaultLoadError.observe(requireActivity())
        {
        }
        dashboardViewModel.loading.observe(requireActivity())
        {
        }
        dashboardViewModel.dashboardResponseModel.observe(requireActivity())
        {

            Log.e("respect", it.toString())
            // Every emission hides the shimmer, whether or not the sections are redrawn.
            shimmer_view_container!!.setVisibility(View.GONE);
            try {
                // Ads appear only when app_monetization exists and its dashboard_page_toggle is
                // present and equals 1 after toInt.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle != null &&
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle!!.toInt() == 1
                ) {

                    // Only the first configured ad is read. ad_position "top" puts a banner in
                    // adViewTop, "bottom" puts one in adViewBottom, and any other value adds none.
                    // An empty list or a missing unit id throws and is printed, leaving the page
                    // without an ad.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                            "top"
                        )
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!)


                        val relativeLayout =
                            requireView().findViewById<RelativeLayout>(R.id.adViewTop)

                        relativeLayout.addView(adView)

                        // A plain AdRequest with no extras; the ad loads asynchronously after the
                        // view has been added to its container.
                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                            "bottom"
                        )
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!)


                        val relativeLayout =
                            requireView().findViewById<RelativeLayout>(R.id.adViewBottom)

                        relativeLayout.addView(adView)

                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Stops the refresh spinner that onRefreshRequested started.
            _swipeRefresh.isRefreshing = false;
            // setupHome redraws from the cached JSON only while setup_home is false, that is on a
            // first load without a cache or after a pull to refresh.
            if (setup_home == false) {
                setupHome();

            }



        }


    }

    /**
     * Called by the pages adapter, and only value "page" triggers a request. For id "12" and title
     * "About", the query is page_id=12&page_title=About&include[]=12.
     */
    override fun adapterClick(value: String, id: String, title: String) {
        if (value == "page") {
            viewModel.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
        }
    }

    /**
     * Stores all three arguments first, even when value is not "blog". Only "blog" sends a
     * request, built like adapterClick's: id "7" and title "News" give
     * blog_id=7&blog_title=News&include[]=7.
     */
    override fun adapterClickBlog(value: String, id: String, title: String) {
        blogValue = value
        blogId = id
        blogTitle = title
        if (value == "blog") {
            blogViewModel.fetchBlogData("blog_id=" + blogId + "&blog_title=" + blogTitle + "&include[]=" + blogId)
        }
    }

    /**
     * Loads every cart row from Room off the main thread and mirrors the rows into arrCartData and
     * the badge. The Handler is created on the calling thread, which is the main one for the
     * lifecycle callers here, so its posts update views on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun getDataFromCartTable() {
        try {

            val mainHandler = Handler() //UI thread handler
            val appDb: AppDataBase? = AppDataBase.getAppDatabase(
                context = requireActivity()
            )

            // subscribeOn puts the query on the io scheduler, and doOnNext runs there as well.
            // That is why the view work is posted to mainHandler instead of relying on observeOn.
            Observable.fromCallable {
                appDb?.roomDao()
                    ?.getProducts()
            }.doOnNext { returnProductFromDb ->
                mainHandler.post {
                    // Clearing first makes each run replace the list instead of appending to the
                    // previous one.
                    arrCartData.clear()
                    // An empty result hides the badge; the loop shows it again for any row.
                    cartMarker!!.visibility = View.GONE
                    if (returnProductFromDb?.isNotEmpty()!!) {
                        // Each row is copied field by field into a new CartTableEntity before
                        // being added.
                        for (i in returnProductFromDb) {
                            @SuppressLint("SuspiciousIndentation") val data = CartTableEntity(
                                i.id,
                                i.productID,
                                i.productVariation,
                                i.productNanme,
                                i.productImage,
                                i.productPrice,
                                i.productSaleprice,
                                i.stockQuantity,
                                i.productManageStock,
                                i.productSoldIndividually,
                                i.productStatus,
                                i.productOnsale,
                                i.productQuantity,
                                i.productCategory,
                                i.productParent_id,
                                i.productRewards,
                                i.amsPriceToDisplay,
                                i.variationId,
                                i.status,
                                i.virtual,
                                i._productType,
                                i._amsDiscountPercentage,
                                i.regular_price,
                                i._productRating,
                                i._productDefault
                            )
                            val quantity = i.productQuantity.toInt()
                            arrCartData.add(data)
                            Log.e("string", arrCartData.toString())
                            // The badge shows the number of rows, not their quantities: three rows
                            // with quantities 2, 1 and 5 show "3". The badge is rewritten on every
                            // pass, so the last pass leaves the final count.
                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = View.GONE
                            } else {
                                cartMarker!!.visibility = View.VISIBLE
                                cartMarker!!.text = arrCartData.size.toString()
                            }
                        }
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
