/*
 * Shows a paged list of blog posts in a fragment, with an optional banner ad placed above or below
 * it according to the selected store's monetization settings. onViewCreated places the ad, copies
 * the host activity's "blogs" bundle into fields, and then calls initViews, which picks a one- or
 * two-column grid from the store's posts view style and binds the injected paging adapter wrapped
 * with retry header and footer rows. Post data flows from PostPaggingViewModel's flow into that
 * adapter only when the bundle has no "taxonomy" key and STICKY is true. The observe methods
 * instead feed BlogListViewModel LiveData into CustomerBlogListAdapter. They share the
 * isLoadStatus preference flag, the progress dialog and the search history held in
 * NewSharedPreference.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.altatia.app176177.R
import com.altatia.app176177.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.altatia.app176177.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.altatia.app176177.Mvvm.adapter.Search.CustomerSearchAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.presenter.AppsLoadMore
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.RemoveSearchItemClick
import com.altatia.app176177.Mvvm.presenter.SearchItemClick
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.NoInternetActivityNew
import com.altatia.app176177.Mvvm.utils.Progress
import com.altatia.app176177.Mvvm.utils.RecyclerViewLoadMoreScroll
import com.altatia.app176177.Mvvm.viewmodel.PostPaggingViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerBlogListFragment : Hilt_CustomerBlogListFragment(),
    BlogClickInterface, RemoveSearchItemClick,
    SearchItemClick, AppsLoadMore {
    var scrollOutItems: Int? = 0
    var mprogress: Progress? = null
    var recycler: RecyclerView? = null
    var recyclerPost: RecyclerView? = null
    var b: Bundle? = null
    var loadMore: AppsLoadMore? = null
    private var baseStyle: BaseStyle? = null
    /**
     * A second BlogListViewModel reference, separate from viewModel; observeBlogListScrollData
     * reads it, so it must be assigned before that method runs or the call throws
     * UninitializedPropertyAccessException outside any try.
     */
    private lateinit var viewModelBlogSearch: BlogListViewModel
    /**
     * The observers call setLoaded on this only inside try blocks, so an unassigned listener is
     * caught and logged there instead of ending the observer.
     */
    lateinit var scrollListener: RecyclerViewLoadMoreScroll
    var adapterClick: BlogClickInterface? = null
    var searchItemClick: SearchItemClick? = null
    var removeSearch: RemoveSearchItemClick? = null
    var customerBlogListAdapter: CustomerBlogListAdapter? = null
    lateinit var mLayoutManager: RecyclerView.LayoutManager

    var searchSelect: ArrayList<String>? = null
    var searchList: ArrayList<String>? = null
    private lateinit var viewModel: BlogListViewModel
    var arrCartData = ArrayList<CartTableEntity>()
    var justArrayList: ArrayList<String>? = null

    /**
     * Starts as "list" but is overwritten in initViews from the store's posts_view_style; any
     * value other than "list" gives two columns there.
     */
    var patterType = "list"

    var blogValue = ""
    var blogId = ""
    var blogTitle = ""
    var CATEGORIES_ID: String? = ""
    var STICKY: Boolean? = false
    var searchKeyword: String? = null

    internal var PAGE = 1
    internal var PER_PAGE = 20
    /**
     * Set back to true by the blog list observers once a pending load has been applied.
     */
    var isLoading: Boolean? = true
    var currentItems: Int? = 0
    var totalItems: Int? = 0

    companion object {
        fun newInstance(): Fragment {
            return CustomerBlogListFragment()
        }
    }

    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter
    /**
     * Scoped to this fragment by viewModels(), so the same PostPaggingViewModel and its
     * getAllPostType flow survive a configuration change.
     */
    private val mainViewModel by viewModels<PostPaggingViewModel>()

    var page_id: String? = ""
    var rest_base: String? = ""
    var object_: String? = ""
    var title: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_blog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the stored PatternType preference each time the view is built.
        NewSharedPreference.getInstance().putString("PatternType", "")
        // Every step of this chain uses !! and blog_lists_page_ads[0]; a missing store, theme or
        // setting, or an empty ad list, throws, and the catch then skips the ad while the rest of
        // onViewCreated still runs.
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                    .app_monetization != null)
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_monetization!!.android!!.blog_lists_page_toggle != null)
                    // Ads appear only when the toggle equals 1, and only the first ad entry is
                    // read: position "top" goes into adViewTop, "bottom" into adViewBottom, and
                    // any other value adds no view.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                            .app_monetization!!.android!!.blog_lists_page_toggle == 1) {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                .theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0]
                                .ad_position == "top"
                        ) {
                            // The Mobile Ads SDK needs the size and the ad unit id set on an
                            // AdView before loadAd is called, so both are set first.
                            val mAdView = AdView(requireActivity())
                            mAdView.setAdSize(AdSize.BANNER)
                            mAdView.adUnitId = NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0].ad_unit_id!!
                            view.findViewById<RelativeLayout>(R.id.adViewTop).addView(mAdView)
                            val adRequest = AdRequest.Builder().build()
                            mAdView.loadAd(adRequest)
                        } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                .theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0]
                                .ad_position == "bottom"
                        ) {
                            val mAdView = AdView(requireActivity())
                            mAdView.setAdSize(AdSize.BANNER)
                            mAdView.adUnitId = NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0].ad_unit_id!!
                            view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(mAdView)
                            val adRequest = AdRequest.Builder().build()
                            mAdView.loadAd(adRequest)
                        }
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // getBundleExtra returns null when the intent has no "blogs" extra; the fields then keep
        // their defaults, so STICKY stays false and initViews starts no paging collection.
        b = requireActivity().intent!!.getBundleExtra("blogs")
        if (b != null) {
            title = b!!.getString(Constants.SECTION_NAME_LABEL)
            CATEGORIES_ID = b!!.getString(Constants.CATEGORIES_ID)
            // getBoolean returns false when the key is absent, which also leaves the paging list
            // unloaded.
            STICKY = b!!.getBoolean(Constants.STICKY)
            page_id = b!!.getString("page_id")
            rest_base = b!!.getString("rest_base")
            object_ = b!!.getString("object")
        }

        // Must follow the bundle read, because initViews branches on b and STICKY.
        initViews(view)
        setUiColor()
    }

    /**
     * Tints the grid and list toggle icons: the one matching patterType is set to #000000 and the
     * other to #8f98a3; for example, "grid" darkens _imageGridByBlog.
     */
    private fun _setCategoryListAdapter() {
        val   imageGridByBlog  = requireView().findViewById<ImageView>(R.id._imageGridByBlog);
        val   imageListByBlog  = requireView().findViewById<ImageView>(R.id._imageListByBlog);
        if (patterType == "grid") {
            imageGridByBlog.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            imageListByBlog.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        } else {
            imageGridByBlog.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            imageListByBlog.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }
    }

    fun setUiColor() {
    }

    private fun initViews(view: View) {
        mprogress = Progress(requireActivity())
        viewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        // The fragment is its own listener for the search-history rows.
        removeSearch = this
        searchItemClick = this
        justArrayList = ArrayList()

        recycler = view.findViewById(R.id.recycler)

        // Read outside any try, so a missing store, theme or post settings makes initViews throw.
        patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
            .app_settings!!.post_settings!!.posts_view_style.toString()

        recycler = view.findViewById<View>(R.id.recycler) as RecyclerView
        recyclerPost = view.findViewById<View>(R.id.recyclerPost) as RecyclerView

        // Tells RecyclerView that adapter changes never alter its own size, so item updates skip a
        // full relayout.
        recyclerPost!!.setHasFixedSize(true)

        // "list" gives one column; every other style, such as "grid" or an unknown value, gives
        // two.
        if (patterType == "list") {
            recyclerPost!!.setLayoutManager(GridLayoutManager(requireActivity(), 1))
        } else {
            recyclerPost!!.setLayoutManager(GridLayoutManager(requireActivity(), 2))
        }

        // withLoadStateHeaderAndFooter returns a ConcatAdapter in which the header shows the
        // prepend load state and the footer shows the append state; either retry lambda re-runs
        // the failed page load.
        recyclerPost!!.setAdapter(paggingPostAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { paggingPostAdapter.retry() },
            footer = LoaderStateAdapter { paggingPostAdapter.retry() }
        ))

        // The blog list observers apply data only while this flag is "1", so resetting it to "0"
        // makes them ignore responses until something sets it again.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0");

        if (b != null && b!!.containsKey("taxonomy")) {
            // Only the dialog is shown in this branch; the observe methods call hide() when their
            // response arrives.
            mprogress!!.show()

        } else {
            if (STICKY!!) {
                // Builds the sticky-posts URL from the stored blogs API, e.g. a base value X
                // becomes X/?&sticky=true, because STICKY is always true in this branch.
                NewSharedPreference.getInstance().putString(Constants.finalUrl,
                    NewSharedPreference.getInstance().getString(Constants.getBlogsApi) +
                            "/?&sticky=" + STICKY)

                Log.e("FINALURL",
                    NewSharedPreference.getInstance().getString(Constants.finalUrl))

                // collectLatest cancels the previous submitData when new PagingData arrives.
                // submitData suspends while its generation is live, so a plain collect would block
                // later emissions. launchWhenStarted pauses collection while the fragment's view is
                // below STARTED, and the collection ends with the view.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllPostType.collectLatest { data ->
                        recyclerPost!!.visibility = View.VISIBLE;

                        // Handler() binds to the calling thread's looper, which is the main thread
                        // here because lifecycleScope dispatches on Dispatchers.Main; the runnable
                        // sets the list visible again 3000 ms later.
                        val handler = Handler()
                        handler.postDelayed(Runnable {
                            recyclerPost!!.visibility = View.VISIBLE
                        }, 3000)

                        paggingPostAdapter.submitData(pagingData = data)
                    }
                }
            }
        }
    }

    /**
     * Requests the taxonomy list and registers two observers on the same LiveData: one pushes the
     * data into CustomerBlogListAdapter and the other hides the progress dialog and attaches the
     * adapter with a layout manager. The observers use the activity as lifecycle owner, so each
     * call adds another set that stays active as long as the activity does.
     */
    private fun observeTaxonomyListData(value_: String) {
        viewModel.fetchTaxonomyList(value_)
        viewModel.taxonomyResponseModel.observe(requireActivity()) {
            try {
                customerBlogListAdapter!!.updateBlogList(it!!)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        viewModel.defaultLoadError.observe(requireActivity()) {}
        viewModel.loading.observe(requireActivity()) {}
        viewModel.taxonomyResponseModel.observe(requireActivity()) {
            try {
                mprogress!!.hide()

                recycler!!.layoutManager = LinearLayoutManager(requireActivity())
                // Each assignment replaces the previous layout manager, so only the grid chosen
                // below stays in effect.
                recycler!!.layoutManager = LinearLayoutManager(requireActivity(),
                    LinearLayoutManager.VERTICAL, false)
                recycler!!.isNestedScrollingEnabled = true

                patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                    .app_settings!!.post_settings!!.posts_view_style.toString()

                // "list" gives one column, "grid" gives two, and any other style also falls back
                // to two.
                if (patterType == "list") {
                    recycler!!.setLayoutManager(GridLayoutManager(requireActivity(), 1))
                } else if (patterType == "grid") {
                    recycler!!.setLayoutManager(GridLayoutManager(requireActivity(), 2))
                } else {
                    recycler!!.setLayoutManager(GridLayoutManager(requireActivity(), 2))
                }
                recycler!!.setAdapter(customerBlogListAdapter)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        }
    }

    /**
     * Requests a blog list page and applies each response only when recycler exists and
     * isLoadStatus is "1". Resetting the flag to "0" first means a value redelivered to an
     * observer is not appended a second time. Failures in the first block hide both progress
     * indicators, so the screen does not stay in a loading state.
     */
    private fun observeBlogListData(value_: String) {
        viewModel.fetchBlogList(value_)
        viewModel.blogListResponseModel.observe(requireActivity()) {}
        viewModel.defaultLoadError.observe(requireActivity()) {}
        viewModel.loading.observe(requireActivity()) {}

        viewModel.blogListResponseModel.observe(requireActivity()) {
            try {
                mprogress!!.hide()

                if (recycler != null && NewSharedPreference.getInstance()
                        .getString(Constants.isLoadStatus).equals("1")) {
                    NewSharedPreference.getInstance()
                        .putString(Constants.isLoadStatus, "0")
                    isLoading = true
                    requireView().findViewById<ImageView>(R.id._progressBarLoadMoreBlog).visibility =
                        View.GONE
                    customerBlogListAdapter!!.updateBlogList(it!!)

                    customerBlogListAdapter!!.notifyDataSetChanged()
                    recycler!!.isNestedScrollingEnabled = true
                }
            } catch (e: java.lang.Exception) {
                mprogress!!.hide()
                requireView().findViewById<ImageView>(R.id._progressBarLoadMoreBlog).visibility =
                    View.GONE
            }

            // Runs on every response, whether or not the flag was set: it hides the progress bar,
            // releases the scroll listener for the next load and records searchKeyword in the
            // stored history only if that exact term is not already there, so history entries stay
            // unique.
            try {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                scrollListener.setLoaded()
                customerBlogListAdapter!!.notifyDataSetChanged()
                if (searchKeyword != "") {
                    searchList =
                        NewSharedPreference.getInstance().getSearchBlogArrayList()
                    if (!searchList!!.contains(searchKeyword.toString())) {
                        searchList!!.add(searchKeyword.toString())
                        NewSharedPreference.getInstance().setSearchBlogArrayList(searchList!!)
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        }
    }

    /**
     * Same flow as observeBlogListData, but it fetches through fetchBlogListScroll and observes
     * viewModelBlogSearch, so it shares the isLoadStatus flag, the progress views and the
     * search-history update with that method.
     */
    private fun observeBlogListScrollData(value_: String) {
        viewModelBlogSearch.fetchBlogListScroll(value_)
        viewModelBlogSearch.blogListResponseModel.observe(requireActivity()) {}
        viewModelBlogSearch.defaultLoadError.observe(requireActivity()) {}
        viewModelBlogSearch.loading.observe(requireActivity()) {}

        viewModelBlogSearch.blogListResponseModel.observe(requireActivity()) {
            try {
                mprogress!!.hide()

                if (recycler != null && NewSharedPreference.getInstance()
                        .getString(Constants.isLoadStatus).equals("1")) {
                    NewSharedPreference.getInstance()
                        .putString(Constants.isLoadStatus, "0")
                    isLoading = true
                    requireView().findViewById<ImageView>(R.id._progressBarLoadMoreBlog).visibility =
                        View.GONE
                    customerBlogListAdapter!!.updateBlogList(it!!)

                    customerBlogListAdapter!!.notifyDataSetChanged()
                    recycler!!.isNestedScrollingEnabled = true
                }
            } catch (e: java.lang.Exception) {
                mprogress!!.hide()
                requireView().findViewById<ImageView>(R.id._progressBarLoadMoreBlog).visibility =
                    View.GONE
            }

            try {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                scrollListener.setLoaded()
                customerBlogListAdapter!!.notifyDataSetChanged()
                if (searchKeyword != "") {
                    searchList =
                        NewSharedPreference.getInstance().getSearchBlogArrayList()
                    if (!searchList!!.contains(searchKeyword.toString())) {
                        searchList!!.add(searchKeyword.toString())
                        NewSharedPreference.getInstance().setSearchBlogArrayList(searchList!!)
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        }
    }

    /**
     * Stores the clicked row's values and acts only when value is "blog". Without a connection it
     * opens NoInternetActivityNew; otherwise it requests the post with a query such as id 42 and
     * title News giving "blog_id=42&blog_title=News&include[]=42".
     */
    override fun adapterClickBlog(value: String, id: String, title: String) {
        blogValue = value
        blogId = id
        blogTitle = title
        if (blogValue == "blog") {
            val isInternetConnected: Boolean =
                Helper.isConnected(requireActivity())
            if (!isInternetConnected) {
                startActivity(Intent(requireActivity(),
                    NoInternetActivityNew::class.java))
            } else {
                viewModel.fetchBlogData(
                    "blog_id=" + blogId + "&blog_title=" + blogTitle + "&include[]=" + blogId)
            }
        }
    }

    private fun getDataFromCartTable() {
    }

    /**
     * Drops a term from the stored search history and rebinds history_recycler with what remains.
     * For example, stored ["shoes","hat"] with any "hat": pass 0 adds "shoes"; pass 1 adds "hat"
     * and removes it again; so the list shown is ["shoes"]. Each pass also removes one occurrence
     * from searchSelect and saves it, so every copy of the term is gone once the passes outnumber
     * its occurrences. Any exception leaves the history view as it was.
     */
    override fun remove(any: String) {
        try {
            justArrayList!!.clear()
            searchSelect = NewSharedPreference.getInstance().getSearchBlogArrayList()
            // The range's upper bound is read once, before the loop starts, and the rows are read
            // from a copy, because the term is removed from searchSelect inside the loop.
            val stored = ArrayList(searchSelect!!)
            for (pos in 0 until NewSharedPreference.getInstance().getSearchBlogArrayList().size) {
                try {
                    justArrayList!!.add(stored[pos])
                    justArrayList!!.remove(any)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                searchSelect!!.remove(any)
                NewSharedPreference.getInstance().setSearchBlogArrayList(searchSelect!!)
            }
            justArrayList!!.distinct()
            // A HashSet drops duplicate terms but does not keep their order, so the rebuilt
            // history may appear in a different order from the stored one.
            val unique = HashSet(justArrayList!!)
            val arr = ArrayList(unique)
            // The adapter receives the fragment's own listeners, assigned in initViews, so row
            // taps reach searchClick and remove on this fragment.
            val adapterS = CustomerSearchAdapter(arr, searchItemClick!!, removeSearch!!)
            // The fragment's own context is Hilt's wrapper, not an Activity, so the host activity
            // is taken.
            requireView().findViewById<RecyclerView>(R.id.history_recycler).layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.history_recycler).adapter = adapterS
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, including the first show after onViewCreated.
        getDataFromCartTable()
    }

    override fun searchClick(value_: String, text: String) {
    }

    override fun _loadmore(value: Int) {

    }
}
