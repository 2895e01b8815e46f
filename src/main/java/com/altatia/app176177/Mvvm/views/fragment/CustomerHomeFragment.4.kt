package com.altatia.app176177.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.DashboardViewModel
import com.altatia.app176177.Mvvm.viewmodel.SettingViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.altatia.app176177.R

/**
 * Home screen made of several RecyclerView sections, each with its own adapter. It acts as both
 * the page and the blog click handler for those adapters.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface {
    private lateinit var dashBoardBannerAdapter: DashBoardBannerAdapter
    private lateinit var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter
    private lateinit var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter
    private lateinit var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter
    private lateinit var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter
    private lateinit var dashBoardCartAdapter: DashBoardCartAdapter
    private lateinit var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter
    private lateinit var dashBoardBlogAdapter: DashBoardBlogAdapter
    private lateinit var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter
    private lateinit var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter
    private lateinit var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter
    private lateinit var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter
    private lateinit var dashBoardWebViewAdapter: DashBoardWebViewAdapter

    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var viewModel: PageDetailsViewModel
    private lateinit var settingviewModel: SettingViewModel
    private var blogViewModel: BlogListViewModel? = null

    /**
     * Must be non-null before initAdapters runs; four adapters receive it through !!.
     */
    private var blogClick: BlogClickInterface? = null
    /**
     * Must be non-null before initAdapters runs; DashBoardAllPagesAdapter receives it through !!.
     */
    private var pageClick: PageClickInterface? = null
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
    private lateinit var socialIconLinear: LinearLayout
    private lateinit var facebook: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var instagram: ImageView
    private lateinit var twitter: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var youtube: ImageView
    private lateinit var tumbLr: ImageView
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    /**
     * Declared nullable, but initAdapters asserts it with !!, so the layout must contain
     * R.id.shimmer_view_container.
     */
    private var shimmer_view_container: ShimmerFrameLayout? = null
    private lateinit var nested: NestedScrollView
    /**
     * Nullable but starts as false; it only becomes true when the home screen was built from
     * cached data.
     */
    private var setup_home: Boolean? = false
    private var poweredLin: RelativeLayout? = null
    private var cartMarker: TextView? = null

    /**
     * Needs an attached activity, because requireContext and requireActivity throw otherwise.
     * pageClick and blogClick must be set before this runs, or the !! on them throws a
     * NullPointerException while the adapters are built.
     */
    private fun initAdapters(view: View) {
        // The completion callback is empty, so nothing here waits for ad initialization to finish.
        MobileAds.initialize(requireContext()) { initializationStatus: InitializationStatus? -> }
        // ViewModelProvider(this) scopes these view models to this fragment, so they survive
        // configuration changes but not removal of the fragment.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        blogViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)

        // Every adapter starts with an empty list and is filled once dashboard data arrives.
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

        // Runs before the RecyclerView, TextView and View fields below are assigned. Reading any
        // of those lateinit fields from here would throw UninitializedPropertyAccessException.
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
        // Every scroll change is forwarded with this fragment as the first argument, so the
        // handler can reach its fields.
        nested.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                onNestedScrollChanged(this@CustomerHomeFragment, v, scrollX, scrollY, oldScrollX, oldScrollY)

            }
        })

        // A pull-to-refresh gesture is delegated to onRefreshRequested with this fragment.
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
        // Hidden by default; it is shown and started only when no cached dashboard exists.
        shimmer_view_container!!.visibility = View.GONE
        val responsePortalData =
                NewSharedPreference.getInstance().getString("responseDashBoardData")
        // Logs the whole cached dashboard payload at error level, including an empty one.
        Log.e("AsyncDahsboard", responsePortalData.toString())
        // Only an empty string counts as having no cached dashboard; any other stored value takes
        // the cached branch. Both branches call observeDashBaordData, so fresh data is always
        // requested. The cached branch also renders from the cache first.
        if (responsePortalData == "") {
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            observeDashBaordData()
        } else {
            getDataFromCartTable()
            setupHome()
            // Records that setupHome has already run from cached data. In this method it is set
            // only on the cached branch and otherwise stays false.
            setup_home = true
            observeDashBaordData()
        }

        // setupHome and getDataFromCartTable above run while poweredLin and cartMarker are still
        // null, so anything they reach through these fields sees null.
        poweredLin = view.findViewById<RelativeLayout>(R.id.poweredLin)
        cartMarker = view.findViewById<TextView?>(R.id.cartMarker)

        //Show Hide Custom Branding Watermark
        try {
            // Any null link in this chain throws at the !! and lands in the catch, which hides the
            // watermark. A status of 0 shows the watermark, and any other status such as 1 hides
            // it. A missing store, theme, add-on or status also hides it.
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
        // Runs on both cache branches, so on the cached path the cart data is read a second time,
        // after poweredLin and cartMarker are bound.
        getDataFromCartTable()

        try {
            Log.e(
                "_clientId",
                NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            )
        } catch (e: java.lang.Exception) {
        }
    }

    companion object {
        /**
         * Returns a new instance with no arguments bundle; all setup happens once the view exists.
         */
        fun newInstance(): Fragment {
            return CustomerHomeFragment()
        }
    }
}
