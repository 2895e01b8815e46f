/*
 * Shows the signed-in customer's orders in a themed screen, with a login prompt instead when the
 * guest flag is unset. The list comes from MyOrderPaggingViewModel's paging flow, which the
 * injected adapter renders with load-state header and footer rows. A second path asks
 * CustomerMyOrdersViewModel for the next page whenever the outer NestedScrollView reaches its end
 * while scrolling down; the isLoading and _page fields let only one such request run at a time.
 * NewSharedPreference holds the shared state: the order API address, load-status flags and the
 * store theme that colours the toolbar and buttons.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.altatia.app176177.R
import com.altatia.app176177.Mvvm.adapter.MyOrders.MyOrderListPageAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.presenter.CancelClick
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.NoInternetActivityNew
import com.altatia.app176177.Mvvm.utils.Progress
import com.altatia.app176177.Mvvm.viewmodel.CustomerAttributesViewModel
import com.altatia.app176177.Mvvm.viewmodel.CustomerMyOrdersViewModel
import com.altatia.app176177.Mvvm.viewmodel.MyOrderPaggingViewModel
import com.altatia.app176177.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

/**
 * Implements CancelClick and hands itself on through the cancelClick field, but its cancelClick
 * method does nothing.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerMyOrdersFragment : Hilt_CustomerMyOrdersFragment(),
    CancelClick {
    internal lateinit var myOrdersLay: SwipeRefreshLayout
    var myOrdersRecyclerView: RecyclerView? = null
    private var noOrderLay: LinearLayout? = null
    var progress: ProgressBar? = null
    var myOrderListAdapter: MyOrderListPageAdapter? = null
    var _progressBarLoadMoreOrderList: ImageView?= null
    var _imageBack: ImageView?= null
    var _imageHamburger: ImageView?= null
    var _relativeToolbar: RelativeLayout?= null
    var _tootlbarHeading: TextView?= null
    var _nestedOrderScroll: NestedScrollView?= null
    var btn_addtoCart: TextView? = null
    var btn_login: TextView? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var order_id = ""
    var cancelClick: CancelClick? = null
    private lateinit var viewModelOrderList: CustomerMyOrdersViewModel
    private lateinit var viewModelAttributes: CustomerAttributesViewModel
    private var viewModelOrderScrollList: CustomerMyOrdersViewModel? = null
    var mprogress: Progress? = null
    internal var bundle: Bundle? = null
    /**
     * True while a scroll-end request may be sent; it turns false when one starts and true again
     * when the view model's loading value turns false.
     */
    var isLoading : Boolean?=true
    private var bundleValue: String? = ""
    private var status: String? = ""
    private var animationUp: Animation? = null
    private var animationDown: Animation? = null
    /**
     * Scoped to this fragment through the viewModels delegate, so it lives as long as the fragment
     * does.
     */
    private val myOrderPaggingViewModel by viewModels<MyOrderPaggingViewModel>()
    private var baseStyle: BaseStyle? = null
    var pos: Int = 0
    /**
     * Page number appended to the order API address; it starts at 1 and each scroll-end request
     * adds one before use.
     */
    var _page: Int? =1
    /**
     * Page size sent as per_page in every order request.
     */
    var _limit: Int? =20
    var currentItems: Int? =0
    var totalItems: Int? =0
    var scrollOutItems: Int? =0
    /**
     * Hilt sets this adapter through the generated base class; it is read in initview, so it must
     * be in place before the view is created.
     */
    @Inject
    lateinit var myOrderListPageAdapter: MyOrderListPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_customer_my_orders, container, false)
        // Stores the host activity in the companion so appContext can return it; reading
        // appContext before any instance reaches this line throws, because the property is
        // lateinit.
        Companion.context = requireActivity()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity's intent may carry an "extra" bundle: "iv_back" equal to "yes" shows
        // the back button and fixed heading, and "status" equal to "1" makes leaving the screen
        // open NewMainActivity.
        bundle = requireActivity().intent.getBundleExtra("extra")
        if (bundle != null) {
            bundleValue = bundle!!.getString("iv_back")
            status = bundle!!.getString("status")
        }
        initview(view)
        setUiColor()
    }

    fun initview(v: View) {

        try {
            NewSharedPreference.instance.putString("isVisible", "1")
        } catch (e: Exception) {
        }
        // Resets the load status to "0"; a scroll-end request sets it to "2".
        NewSharedPreference.instance.putString(Constants.isLoadStatus, "0")

        cancelClick = this
        // ViewModelProvider(this) binds to the fragment, so viewModelOrderList and the later
        // viewModelOrderScrollList are the same instance.
        viewModelOrderList = ViewModelProvider(this).get(
            CustomerMyOrdersViewModel::class.java)

        viewModelAttributes = ViewModelProvider(this).get(
            CustomerAttributesViewModel::class.java)
        _imageBack  = v.findViewById(R.id.backBtn)
        _progressBarLoadMoreOrderList = v.findViewById(R.id._progressBarLoadMoreOrderList)

        _imageHamburger  = v.findViewById(R.id._imageHamburger)
        relateBack  = v.findViewById(R.id.relateBack)
        relateHamburger  = v.findViewById(R.id.relateHamburger)
        _relativeToolbar  = v.findViewById(R.id._relativeToolbar)
        _tootlbarHeading  = v.findViewById(R.id._tootlbarHeading)
        _nestedOrderScroll  = v.findViewById(R.id._nestedOrderScroll)
        btn_addtoCart = v.findViewById(R.id.btn_addtoCart)
        btn_login = v.findViewById(R.id.btn_login)
        noOrderLay = v.findViewById(R.id.noOrderLay)
        myOrdersRecyclerView = v.findViewById(R.id.myOrdersRecyclerView)
        myOrdersRecyclerView!!.layoutManager = LinearLayoutManager(requireContext(),  LinearLayoutManager.VERTICAL, false)
        // The same retry call is attached to both load-state rows, so a failed first page and a
        // failed later page are retried the same way.
        myOrdersRecyclerView!!.adapter = myOrderListPageAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { myOrderListPageAdapter.retry() },
            footer = LoaderStateAdapter { myOrderListPageAdapter.retry() },
        )
        try {
            val _finalUrl = NewSharedPreference.instance.getString(Constants.getMyOrderApi)
            // Saves the order API address with a trailing "?" under finalUrl for other readers of
            // the preferences.
            NewSharedPreference.instance.putString(Constants.finalUrl, "$_finalUrl?")
            Log.e("_finalUrl",_finalUrl)
            // collectLatest cancels the pending submitData when a newer PagingData arrives.
            // launchWhenStarted pauses collection while the fragment's view is below STARTED; it
            // ends with the view.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                myOrderPaggingViewModel.getAllMyOrder.collectLatest { data ->
                    myOrdersRecyclerView!!.visibility = View.VISIBLE
                    // Handler() takes the looper of the current thread, which here is the main
                    // thread of lifecycleScope, so the progress bar is hidden there three seconds
                    // after each PagingData arrives.
                    val handler = Handler()
                    handler.postDelayed({
                        progress!!.visibility = View.GONE

                    }, 3000)
                    Log.e("response", "$data")
                    // submitData suspends while this PagingData is the adapter's current one, so a
                    // newer emission cancels it through collectLatest.
                    myOrderListPageAdapter.submitData(data)

                }
            }
        } catch (e: Exception) {
            Log.e("inner", "2")
        }
        progress  = v.findViewById(R.id.progress)
        relateBack!!.setOnClickListener {
            if (status == "1") {
                startActivity(Intent(context, NewMainActivity::class.java))
                requireActivity().finish()
            } else {
                requireActivity().finish()
            }
        }

        // With "yes" the screen acts as a pushed page: the back button is shown and the heading is
        // the string resource.
        if (bundleValue.equals("yes")) {
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.text = resources.getString(R.string.myOrders)
        }else{
            try {
                // Each enabled bottom-menu item whose type contains "orders" sets the heading, so
                // if more than one matches the last one wins; a null anywhere in the chain throws
                // and ends the block, so the visibility changes below it are not applied.
                for (i in NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                    if (i.item_type.contains("orders")) {
                        if ((i.status==1)) {
                            _tootlbarHeading!!.text=i.item_name.toString()
                        }
                    }
                }
                relateBack!!.visibility = View.GONE
                // The hamburger is shown only when menu_type is neither empty nor null.
                if ((NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type!= "")) {
                    if ((NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null)) {
                        relateHamburger!!.visibility = View.VISIBLE
                    } else {
                        relateHamburger!!.visibility = View.GONE
                    }
                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            }catch (e: Exception) {
            }

        }

        relateHamburger!!.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))

        }

        // CLEAR_TOP with NEW_TASK brings NewMainActivity forward, clearing the activities above
        // it, before the host activity is finished.
        btn_addtoCart!!.setOnClickListener {
            val intent = Intent(context as Activity, NewMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            (context as Activity).finish()
        }

        // Load the next page once the list has been scrolled to its end
        _nestedOrderScroll!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (v.getChildAt(v.childCount - 1) != null) {
                // True only when scrolling down at the bottom: with a child 2400 px tall in a
                // scroll view 800 px tall, the threshold is scrollY of at least 1600.
                if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                    val linearLayoutManager = myOrdersRecyclerView!!.layoutManager as LinearLayoutManager?
                    currentItems = linearLayoutManager!!.childCount
                    totalItems = linearLayoutManager.itemCount
                    scrollOutItems = linearLayoutManager.findFirstVisibleItemPosition()
                    // Asks for more once the last item is on screen: with 20 items, 8 attached
                    // rows and first visible position 12, 20 <= 8 + 12 holds.
                    if (totalItems!! <= currentItems!! + scrollOutItems!!) {
                        if (isLoading == true) {
                            ViewCompat.setNestedScrollingEnabled(myOrdersRecyclerView!!, false)

                            // Inside this lambda this is still the fragment, so the provider
                            // returns the same CustomerMyOrdersViewModel as viewModelOrderList.
                            viewModelOrderScrollList = ViewModelProvider(this).get(
                                CustomerMyOrdersViewModel::class.java)
                            isLoading = false
                            // The page goes up before the request, so the first scroll-end request
                            // is for page 2, as in "<api>?page=2&per_page=20".
                            _page = _page!!.plus(1)
                            _progressBarLoadMoreOrderList!!.visibility = View.VISIBLE
                            NewSharedPreference.instance.putString(Constants.isLoadStatus,"2")
                            observeMyOrderScrollListData(
                                NewSharedPreference.instance.getString(Constants.getMyOrderApi).toString() +
                                        "?page=$_page&per_page=$_limit")
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs on every return to the screen: when the IS_GUEST flag is false and the screen was not
     * opened with "yes", the list is hidden and a login button is shown; when the flag is false
     * but "yes" was passed, nothing is done; otherwise orders are requested.
     */
    override fun onResume() {
        super.onResume()

        if (!NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
            if (bundleValue != "yes") {
                btn_addtoCart!!.visibility = View.GONE
                _nestedOrderScroll!!.visibility = View.GONE
                noOrderLay!!.visibility = View.VISIBLE
                btn_login!!.visibility = View.VISIBLE
                btn_login!!.setOnClickListener {
                    startActivity(Intent(context, NewCustomerLoginActivity::class.java))
                    NewSharedPreference.instance.putString("bottom","bottom")

                }

            }
        }else{
            getMyOrders()
        }

    }

    /**
     * Without a connection it opens NoInternetActivityNew and makes no request; otherwise it asks
     * once for product attributes, marked by the "Atributes" preference being "hit", then asks for
     * the current page.
     */
    private fun getMyOrders() {
        if (!Helper.isConnected(requireContext())){
            startActivity(Intent(context, NoInternetActivityNew::class.java))
        }else{
            if (NewSharedPreference.instance.getString("Atributes") != "hit") {
                observeAttributesData("products/attributes")
                NewSharedPreference.instance.putString("Atributes","hit")
            }

            observeMyOrderListData(
                NewSharedPreference.instance.getString(Constants.getMyOrderApi).toString() +
                        "?page=$_page&per_page=$_limit"
            )

        }

    }

    /**
     * The observer uses the activity as owner, so it stays active while the activity does, not
     * only while this view exists.
     */
    fun observeAttributesData(value_: String) {
        viewModelAttributes.fetchAttributesData(value_)
        viewModelAttributes.attributesResponse.observe(requireActivity(), {  })
    }

    /**
     * Fetches the page for the given address; only errorLoading has an effect, hiding the main
     * progress bar when it holds any non-null value.
     */
    fun observeMyOrderListData(value_: String) {
        viewModelOrderList.fetchMyOrders(value_)
        viewModelOrderList.myOrdersResponse.observe(requireActivity(), {  })
        viewModelOrderList.loading.observe(requireActivity(), { isLoading ->
            if (isLoading != null) {

            }
        })
        viewModelOrderList.errorLoading.observe(requireActivity(), { isLoading ->
            if (isLoading != null) {
                progress!!.visibility = View.GONE
            }
        })
        viewModelOrderList.myOrdersResponse.observe(requireActivity(), {  })
    }
    /**
     * Same observers as observeMyOrderListData but calls fetchMyOrdersScroll, and here the loading
     * value, not errorLoading, resets the scroll state.
     */
    fun observeMyOrderScrollListData(value_: String) {
        viewModelOrderList.fetchMyOrdersScroll(value_)
        viewModelOrderList.myOrdersResponse.observe(requireActivity(), {  })
        viewModelOrderList.loading.observe(requireActivity(), { loading ->
            // false: the page's request has ended, so the next scroll to the end may ask for the
            // page after it
            if (loading == false) {
                isLoading = true
                _progressBarLoadMoreOrderList!!.visibility = View.GONE
            }
        })
        viewModelOrderList.errorLoading.observe(requireActivity(), { isLoading ->
            if (isLoading != null) {

            }
        })
        viewModelOrderList.myOrdersResponse.observe(requireActivity(), {  })
    }

    override fun cancelClick(orderId: String) {
    }

    /**
     * Same exit rule as the back button: status "1" opens NewMainActivity before the host
     * finishes, any other value just finishes it.
     */
    fun onBackPressed() {
        if (status == "1") {
            startActivity(Intent(context, NewMainActivity::class.java))
            requireActivity().finish()
        } else {
            (context as Activity).finish()
        }
    }
    /**
     * Every colour passes through Helper.colorcodeverify before Color.parseColor; this reads the
     * theme with !!, so a missing store or theme throws here.
     */
    fun setUiColor(){
        baseStyle = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        try {
            // The font file is header_font_name plus ".ttf" under assets/fonts; if it cannot be
            // loaded the heading keeps its default typeface.
            val headerfont =
                NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/$headerfont")
            _tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }

        // One drawable backs both buttons, so changing it later changes both at once.
        val buttonbg = GradientDrawable()
        buttonbg.shape = GradientDrawable.RECTANGLE
        buttonbg.cornerRadius = 10f
        buttonbg.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.button_color)))
        btn_addtoCart!!.background = buttonbg
        btn_login!!.background = buttonbg

        btn_addtoCart!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        btn_login!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

    }

    companion object {
        /**
         * Returns a fragment with no arguments; the screen's options come from the host activity's
         * intent instead.
         */
        fun newInstance(): Fragment {
            return CustomerMyOrdersFragment()
        }

        private lateinit var context: Context
        val appContext: Context
            get() = context
    }
}
