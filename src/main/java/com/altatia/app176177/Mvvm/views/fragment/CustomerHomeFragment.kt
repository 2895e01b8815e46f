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

/**
 * Home screen fragment that handles its own page and blog clicks. Its toolbar, adapter and cart
 * fields are nullable, begin null or at fixed defaults, and change only through the public setters
 * below, so every reader has to handle the null case.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface {
    private var _view1: View? = null
    private var _view2: View? = null
    private var _view3: View? = null
    private var _view4: View? = null
    private var _view5: View? = null
    private var _view6: View? = null
    private var _view7: View? = null
    private var _view8: View? = null
    private var _view9: View? = null
    private var _view10: View? = null
    private var _view11: View? = null
    private var _view12: View? = null
    private var facebook: ImageView? = null


    private var googlePlus: ImageView? = null
    private var instagram: ImageView? = null
    private var linkdIn: ImageView? = null
    private var pintrest: ImageView? = null
    private var tumbLr: ImageView? = null
    private var twitter: ImageView? = null
    private var youtube: ImageView? = null
    private lateinit var socialIconLinear: LinearLayout
    private lateinit var settingviewModel: SettingViewModel
    private lateinit var blogViewModel: BlogListViewModel


    private var arrayListenable: ArrayList<String>? = null
    private var _searchIcon: ImageView?=null
    private var _imageHamburger: ImageView?=null
    private var imageCartIcon: ImageView? =null
    private var _tootlbarHeading:TextView?=null
    private var _relativeToolbar:RelativeLayout?=null
    private var relateCart: RelativeLayout? =null
    private var relativeSearch:RelativeLayout?=null
    private var relateHamburger:RelativeLayout?=null
    private var _text1: TextView? = null
    private var _text2: TextView? = null
    private var _text3: TextView? = null
    private var _text4: TextView? = null
    private var _text5: TextView? = null
    private var _text6: TextView? = null
    private var _text7: TextView? = null
    private var _text8: TextView? = null
    private var _text9: TextView? = null
    private var _text10: TextView? = null
    private var _text11: TextView? = null
    private var _text12: TextView? = null
    private var _text13: TextView? = null

    private var poweredLin: RelativeLayout? = null
    private var cartMarker:TextView?=null
    private lateinit var dashboardViewModel: DashboardViewModel
    private var adapterCartListing:DashBoardCartListAdapter?=null

    /**
     * getArrCartData returns this same list, not a copy, so a caller that edits it changes the
     * fragment's cart data. setArrCartData keeps the caller's list rather than copying it.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    companion object {
        // No arguments bundle is attached. The framework recreates fragments through the
        // no-argument constructor, so a recreated instance starts from the field defaults and
        // every value stored through the setters has to be set again.
        fun newInstance(): Fragment {
            return CustomerHomeFragment()
        }
    }

    private var _swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Nullable Boolean that starts as false. setSetup_home accepts null, so readers cannot assume
     * a non-null value.
     */
    private var setup_home: Boolean? = false
    /**
     * Starts as "1" until setStatus replaces it. Despite its name, isStatus() returns this string,
     * not a Boolean.
     */
    private var isStatus:String="1"


    private var shimmer_view_container: ShimmerFrameLayout? = null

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



    private var recyclerView1: RecyclerView? = null
    private var recyclerView2: RecyclerView? = null
    private var recyclerView3: RecyclerView? = null
    private var recyclerView4: RecyclerView? = null
    private var recyclerView5: RecyclerView? = null
    private var recyclerView6: RecyclerView? = null
    private var recyclerView7: RecyclerView? = null
    private var recyclerView8: RecyclerView? = null
    private var recyclerView9: RecyclerView? = null
    private var recyclerView10: RecyclerView? = null
    private var recyclerView11: RecyclerView? = null
    private var recyclerView12: RecyclerView? = null
    private var recyclerView13: RecyclerView? = null

    private var nested: NestedScrollView? = null
    /**
     * These three start as empty strings rather than null, and their setters accept only non-null
     * values, so they never hold null.
     */
    private var blogValue: String = ""
    private var blogId: String = ""
    private var blogTitle: String = ""
    private lateinit var viewModel: PageDetailsViewModel
    private var pageClick:PageClickInterface?=null
    private var blogClick:BlogClickInterface?=null




    /**
     * Starts null until setBaseStyle is called, and setBaseStyle accepts null.
     */
    private var baseStyle:BaseStyle?=null
    /**
     * lateinit with no initializer, so getDashboardResponseModel throws
     * UninitializedPropertyAccessException until setDashboardResponseModel has run at least once.
     * Callers must set the list before reading it.
     */
    private lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * lan, first and second start null, and only their setters change them.
     */
    private var lan:String?=null
    private var first:String?=null
    private var second:String?=null

    private var relateBack:RelativeLayout?=null
    /**
     * Stored as a string and starts as "0" until setPriceIncludeOrExclude stores another value.
     */
    private var priceIncludeOrExclude: String = "0"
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

    fun getDashboardResponseModel(): List<DashboardResponseModel> {
        return dashboardResponseModel
    }

    fun setDashboardResponseModel(dashboardResponseModel: List<DashboardResponseModel>) {
        this.dashboardResponseModel = dashboardResponseModel
    }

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
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment registers itself as its own page and blog click handler here. getPageClick
        // and getBlogClick return null until onCreate has run, and any earlier setPageClick or
        // setBlogClick value is overwritten.
        pageClick=this
        blogClick=this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would make inflate return the container instead, and
        // adding that to the container would then fail.
        val view: View = inflater.inflate(R.layout.fragment_customer_home, container, false)

        try{
            // Every view creation replaces the list with a fresh empty one, so entries added
            // through getArrayListenable do not outlive a recreated view. Before the first
            // onCreateView the field is still null.
            arrayListenable= ArrayList()

        }catch (e:Exception){}

        return view
    }

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        super.setHasOptionsMenu(hasMenu)
        // The super call runs first, so the menu flag is already updated when this line is logged.
        // The log is at error level and is written on every call.
        Log.e("checkig","1")
    }
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The framework calls setMenuVisibility whenever the fragment's menu visibility changes,
        // so this line can be logged many times during one session.
        Log.e("checkig","2")
    }
    }
