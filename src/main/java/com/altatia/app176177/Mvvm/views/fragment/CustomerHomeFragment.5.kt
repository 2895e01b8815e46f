package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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

/**
 * Serves as its own page and blog click listener. pageClick and blogClick are separate nullable
 * fields that must be assigned before setUpAdapters runs.
 */
class CustomerHomeFragment : Fragment() , PageClickInterface, BlogClickInterface  {

    private lateinit var _swipeRefresh: SwipeRefreshLayout
    /**
     * Stays null until assigned. setUpAdapters dereferences it with !!, so calling that method
     * first throws NullPointerException.
     */
    private var pageClick: PageClickInterface?=null
    private var blogClick: BlogClickInterface?=null

    private lateinit var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter
    private lateinit var dashBoardBannerAdapter: DashBoardBannerAdapter
    private lateinit var dashBoardBlogAdapter: DashBoardBlogAdapter
    private lateinit var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter
    private lateinit var dashBoardCartAdapter: DashBoardCartAdapter
    private lateinit var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter
    private lateinit var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter
    private lateinit var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter
    private lateinit var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter
    private lateinit var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter
    private lateinit var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter
    private lateinit var dashBoardWebViewAdapter: DashBoardWebViewAdapter
    private lateinit var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter


    // Pull-to-refresh is only enabled while the content is scrolled to the top
    private fun handleScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The catch also covers _swipeRefresh not yet being initialized. Reading an unset lateinit
        // throws UninitializedPropertyAccessException, and that is swallowed here.
        try {
            if (scrollY > 0) {
                _swipeRefresh.setEnabled(false)
            } else {
                _swipeRefresh.setEnabled(true)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Must run while the fragment is attached, because requireActivity() throws
     * IllegalStateException otherwise. Each adapter gets its own new empty list, so no two
     * adapters share backing data.
     */
    private fun setUpAdapters() {
        //DashBoard Adapters

        val pagesLst = ArrayList<DashboardResponseModel>()
        dashBoardBannerAdapter = DashBoardBannerAdapter(pagesLst, requireActivity() as Context)


        val blogLst = ArrayList<DashboardResponseModel>()
        // Needs a non-null pageClick; "dashboard" is passed as a fixed string argument.
        dashBoardAllPagesAdapter = DashBoardAllPagesAdapter(
            blogLst,
            requireActivity() as Context,
            "dashboard",
            pageClick!!
        )


        val featuresLst = ArrayList<DashboardResponseModel>()
        dashBoardFeaturesAdapter = DashBoardFeaturesAdapter(
            featuresLst,
            requireActivity() as Context
        )


        val saleProductLst = ArrayList<DashboardResponseModel>()
        dashBoardSaleProductAdapter =
            DashBoardSaleProductAdapter(saleProductLst, requireActivity() as Context)

        val blogNewsLst = ArrayList<DashboardResponseModel>()
        // This adapter and the cart, recent-view and popular-blog adapters all require blogClick
        // to be non-null at this point.
        dashBoardNewBlogAdapter =
            DashBoardNewBlogAdapter(blogNewsLst, requireActivity() as Context,blogClick!!)


        val cartLst = ArrayList<DashboardResponseModel>()
        // The cart and recent-view adapters take the Activity type itself rather than a plain
        // Context.
        dashBoardCartAdapter =
            DashBoardCartAdapter(cartLst, requireActivity() as Activity,blogClick!!)

        val recentLst = ArrayList<DashboardResponseModel>()
        dashBoardRecentViewAdapter =
            DashBoardRecentViewAdapter(recentLst, requireActivity() as Activity,blogClick!!)


        val blogFeaturesLst = ArrayList<DashboardResponseModel>()
        dashBoardBlogAdapter = DashBoardBlogAdapter(blogFeaturesLst, requireActivity() as Context)

        val blogPopularLst = ArrayList<DashboardResponseModel>()
        dashBoardPopularBlogAdapter = DashBoardPopularBlogAdapter(
            blogPopularLst,
            requireActivity() as Context,
            blogClick!!
        )


        val blogBannerLst = ArrayList<DashboardResponseModel>()
        dashBoardBlogBannerListAdapter =
            DashBoardBlogBannerListAdapter(blogBannerLst, requireActivity() as Context)


        val newProductLst = ArrayList<DashboardResponseModel>()
        dashBoardNewProductListAdapter =
            DashBoardNewProductListAdapter(newProductLst, requireActivity() as Context)


        val recentBannerLst = ArrayList<DashboardResponseModel>()
        dashBoardNewProductListAdapter =
            DashBoardNewProductListAdapter(recentBannerLst, requireActivity() as Context)

        val salesFeaturesLst = ArrayList<DashboardResponseModel>()
        dashboardProductCategoryAdapter =
            DashBoardProductCategoryAdapter(salesFeaturesLst, requireActivity() as Context)


        val webviewFeaturesLst = ArrayList<DashboardResponseModel>()
        dashBoardWebViewAdapter = DashBoardWebViewAdapter(webviewFeaturesLst, requireActivity() as Context)

        // Runs only after every lateinit adapter above has been assigned. The empty model list is
        // set before observation starts.
        setDashboardResponseModel(ArrayList())
        observeDashBaordData()
    }

}
