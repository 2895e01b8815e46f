/*
 * Shows a list of blog categories, and the banner ad, toolbar and cart badge around it.
 * onCreateView places an optional banner ad, reads the "categories" bundle from the host
 * activity's intent, builds the adapter and the progress dialog, then starts the view model load
 * and the cart read. onViewCreated then themes the toolbar from the selected store and picks which
 * of the back, hamburger and cart buttons show. Both customerCategoryRespnse observers act on each
 * emission: one fills the adapter, the other attaches it to the RecyclerView. Row taps come back
 * through _categoryClickMethod, because the fragment hands itself to the adapter as the
 * CategoryClickMethod.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.altatia.app176177.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.presenter.CategoryClickMethod
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.Progress
import com.altatia.app176177.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel
import com.altatia.app176177.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerBlogCategoryFragment : Fragment(), CategoryClickMethod {

    companion object {
        /**
         * Takes no arguments. Every input this screen reads comes from the host activity's intent,
         * not from fragment arguments.
         */
        fun newInstance(): Fragment = CustomerBlogCategoryFragment()
    }

    /**
     * The "categories" bundle from the host activity's intent. It stays null when the intent has
     * no such extra.
     */
    internal var b: Bundle? = null
    var categoryClickMethod: CategoryClickMethod? = null
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategoryFirstAdapter? = null
    var mprogress: Progress? = null
    private lateinit var viewModel: CustomerBlogCategoryViewModel
    /**
     * Rebuilt on each cart read. Its size is the badge number, which counts rows and not the sum
     * of their quantities.
     */
    var arrCartData: ArrayList<CartTableEntity> = arrayListOf()
    /**
     * The value "yes" makes initView use the nested layout: back button, section title and cart.
     * Any other value, including null when the key is missing, gives the top-level layout with the
     * bottom-menu title and the hamburger.
     */
    private var bundleValue: String? = ""
    /**
     * The toolbar title in nested mode. It falls back to the blog_categories string only when the
     * read throws, which happens when b is null. A bundle that exists but lacks the key gives
     * null.
     */
    private var _sectionName: String? = ""
    /**
     * Set in initView from the store theme. Its header colours are used for the toolbar
     * background, the icons and the heading.
     */
    var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_customer_blog_category, container, false)

        //for Ads
        MobileAds.initialize(requireContext()){}
        // A missing setting anywhere along the !! chain, an empty ads list or a null unit id
        // throws here and is caught, so the screen then loads without an ad. Only the first entry
        // of blog_categories_page_ads is used, and only when blog_categories_page_toggle is 1.
        try {
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_monetization != null && NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_toggle == 1) {
                // A position of "top" puts the banner into adViewTop and "bottom" puts it into
                // adViewBottom. Any other value adds no banner at all.
                if(NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_position.equals(
                        "top")){
                    val adView = AdView(requireContext())
                    // The size and unit id are set before loadAd because the ads SDK needs both
                    // before a request is made.
                    adView.setAdSize(AdSize.BANNER)
                    adView.setAdUnitId(NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_unit_id!!)
                    view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }else if(NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_position.equals(
                        "bottom")){
                    val adView = AdView(requireContext())
                    adView.setAdSize(AdSize.BANNER)
                    adView.setAdUnitId(NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_unit_id!!)
                    view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Read from the activity's intent, so every instance of this fragment in the same activity
        // sees the same bundle.
        b = requireActivity().intent.getBundleExtra("categories")
        if (b != null) {
            bundleValue = b!!.getString("iv_back")
        }
        try {
            // When b is null, the !! throws and the catch supplies the default title. For example,
            // opening from a bottom menu with no bundle gives blog_categories.
            _sectionName = b!!.getString(Constants.SECTION_NAME_LABEL)
        } catch (e: Exception) {
            _sectionName = getString(R.string.blog_categories)
        }
        // The cast requires the host context to be a FragmentActivity, and it throws otherwise.
        mprogress = Progress(context as FragmentActivity)
        mprogress?.setCancelable(false)
        // The view model is scoped to this fragment, so a new view created while the fragment
        // lives gets the same instance and its LiveData.
        viewModel = ViewModelProviders.of(this).get(CustomerBlogCategoryViewModel::class.java)
        categoryClickMethod = this
        // The adapter starts with an empty list. The first customerCategoryRespnse observer fills
        // it, and the second attaches it to the RecyclerView.
        cutomerBlogCategoryFirstAdapter = CustomeBlogListCategoryFirstAdapter(
            arrayListOf(),
            requireContext(), categoryClickMethod!!
        )
        // The dialog is non-cancelable and shown before loading starts. The second
        // customerCategoryRespnse observer hides it, on success or on exception, and the
        // defaultLoadError observer when the load fails.
        mprogress?.show()
        // Starts the load and registers the observers on the view's lifecycle. They are dropped
        // when the view is destroyed and registered again with the next onCreateView.
        observeLoadCategoryData()
        // The badge update is posted through a Handler, so it runs after this method has returned
        // the view.
        getDataFromCartTable()

        return view
    }


    /**
     * Reads every cart row on the io thread, then posts the result to the main thread through a
     * Handler. The Handler is created here during onCreateView or onResume, so it is bound to the main looper.
     * The post also runs only after onCreateView has returned, which is why requireView() is
     * usable inside it; a view destroyed before the read completes is left alone.
     */
    private fun getDataFromCartTable() {
        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        // fromCallable emits the row list once. doOnNext sits before observeOn, so it runs on the
        // io thread; that is why the UI work inside it goes through mHandler instead of touching
        // views directly.
        Observable
            .fromCallable {
                // Runs on the io scheduler set by subscribeOn. Room refuses queries on the main
                // thread by default.
                val rooms = db?.roomDao()?.getProducts()
                return@fromCallable rooms
            }
            .doOnNext { rooms ->
                mHandler.post(Runnable {
                    if (view == null) return@Runnable
                    // Cleared first, because onResume repeats the read. Without this, every resume
                    // would append the same rows again and inflate the count.
                    arrCartData.clear()
                    // With an empty table, the badge is hidden.
                    if (rooms!!.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE

                    } else {
                        // Each row is copied into a new CartTableEntity and appended, and the
                        // badge text is rewritten after each append. With three rows it reads "1",
                        // then "2", then "3", and ends at 3.
                        for (item in rooms) {
                            val user = CartTableEntity(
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
                            item.productQuantity.toInt()
                            arrCartData.add(user)
                            Log.e("string", arrCartData.toString())
                            if (arrCartData.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                    View.VISIBLE
                                requireView().findViewById<TextView>(R.id.cartMarker)
                                    .setText(arrCartData.size.toString())
                            }

                        }
                    }
                })
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

    /** Reads the cart again on every resume, so the badge follows changes made in the cart screen. */
    override fun onResume() {
        // onResume also runs right after the first view is created, so the cart is read twice when
        // the screen first appears. Both reads clear the list first, so the count stays the same.
        super.onResume()
        getDataFromCartTable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the view, which is what makes the requireView()
        // calls in initView valid.
        initView(view)

    }

    @SuppressLint("ResourceAsColor")
    fun initView(v: View) {
        // The theme colours go through colorcodeverify, which adds a missing "#" and gives
        // "#000000" for a missing colour, before Color.parseColor reads them.
        DrawableCompat.setTint(
            DrawableCompat.wrap(requireView().findViewById<TextView>(R.id.cartMarker).getBackground()),

            Color.parseColor(com.altatia.app176177.Utils.Helper.colorcodeverify(NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour))
        )
        // The badge text colour comes from cart_badge_counter_text_colour, and its background tint
        // from the counter background colour above.
        requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
            Color.parseColor(
                com.altatia.app176177.Utils.Helper.colorcodeverify(
                    NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                )
            )
        )
        // Precondition: the selected store must have theme.base_style and the header colours.
        // Nothing from here to the font block catches a missing value, so it would fail
        // onViewCreated.
        baseStyle = NewSharedPreference.instance!!.selectedNewStore!!.theme!!.base_style
        // setup customize view
        requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
            Color.parseColor(
                com.altatia.app176177.Utils.Helper.colorcodeverify(
                baseStyle!!.header_primary_color.toString())
                )
        )
        // The back, cart and search icons and the heading all use header_secondary_color. Only the
        // toolbar background uses header_primary_color.
        requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
            Color.parseColor(
                com.altatia.app176177.Utils.Helper.colorcodeverify(
                baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
            Color.parseColor(
                com.altatia.app176177.Utils.Helper.colorcodeverify(
                baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
            Color.parseColor(
                com.altatia.app176177.Utils.Helper.colorcodeverify(
                baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
            Color.parseColor(
                com.altatia.app176177.Utils.Helper.colorcodeverify(
                baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        // Loads fonts/<header_font_name>.ttf from assets, so a name "X" reads "fonts/X.ttf". A
        // missing file or name throws and is swallowed, and the heading keeps its default
        // typeface.
        try {
            val customFont = Typeface.createFromAsset(
                getContext()!!.getAssets(), "fonts/" +
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            )
            requireView().findViewById<TextView>(R.id._tootlbarHeading).setTypeface(customFont)
        } catch (e: Exception) {

        }
        // Nested mode shows the back button and the section title. It never changes the
        // hamburger's visibility, which keeps its layout default.
        if (bundleValue == "yes") {
            requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(_sectionName)

            // Cart visibility: a badge setting other than 1 hides it. Otherwise it shows when the
            // web view flag is 0 or login is not disabled. Else service_type must fall between "1"
            // and "3" as a string, so "2" and "10" pass and "4" fails.
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
            } else {
                if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        if (NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString()
                                .compareTo("1") >= 0 && NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString()
                                .compareTo("3") <= 0
                        ) {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                View.GONE

                        }


                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.VISIBLE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                        View.VISIBLE
                }

            }

        } else {
            // Every enabled bottom menu item whose type contains "post_categories" sets the title,
            // so the last match wins. If none match, the layout's own text stays.
            NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.forEach {
                if (it.item_type.contains("post_categories") && it.status == 1) {
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(it.item_name.toString())
                }
            }


            // The hamburger shows only when menu_type is neither empty nor null.
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility = View.GONE
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility = View.GONE
            }

            // In the top-level branch, the cart shows whenever the badge is enabled. With the
            // badge off, it shows unless the web view flag is non-zero and
            // disable_login_signup_module is 1.
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 1) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                }

            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
            }

            // There is no parent screen to return to in top-level mode, so the back button is
            // hidden.
            requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility = View.GONE
        }


        // Back finishes the whole host activity instead of popping a fragment. It requires the
        // context to be an Activity.
        requireView().findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            val hostActivity: Activity = getContext() as Activity
            hostActivity.finish()
        }
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger).setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
        try {
            // Opens the cart with an "extra" bundle holding iv_back "yes". That is the same key
            // and value this fragment reads from "categories" to choose nested mode.
            requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
                try {
                    val intent = Intent(getContext(), CustomerCartActivity::class.java)
                    val b = Bundle()
                    b.putString("iv_back", "yes")
                    intent.putExtra("extra", b)
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }

        } catch (e: Exception) {

        }

        // Runs in both modes after the branches above, so its result is the cart visibility that
        // stays on screen. In top-level mode it replaces what the top-level branch set. Any
        // exception leaves the earlier visibility in place.
        try {
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
            } else {
                if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        if (NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString()
                                .compareTo("1") >= 0 && NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString()
                                .compareTo("3") <= 0
                        ) {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                View.GONE

                        }


                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.VISIBLE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                        View.VISIBLE
                }

            }
        } catch (e: Exception) {

        }
    }

    private fun observeLoadCategoryData() {
        viewModel.categoryLoadData()
        // Passes each non-null list to the adapter. A failure inside updateAppList is swallowed,
        // and the list keeps its old contents.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                try {
                    cutomerBlogCategoryFirstAdapter!!.updateAppList(it)
                } catch (e: Exception) {

                }
            }

        })
        // A failed load only hides the dialog. The adapter keeps whatever it last held, which on a
        // first load is the empty list.
        viewModel.defaultLoadError.observe(viewLifecycleOwner, Observer {
            mprogress?.hide()
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it!!.equals(false)) {

                } else {

                }
            }

        })
        // Has no null check, so even a null emission attaches the adapter and hides the dialog.
        // Both paths, success and exception, end with the dialog hidden.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner, Observer {
            try {
                // findViewById returns null when the layout lacks this id. In that case the block
                // is skipped and only the dialog is hidden.
                if (requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData) != null) {
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData)
                        .layoutManager = LinearLayoutManager(requireContext())
                    // One divider between rows, however often the categories arrive.
                    if (requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).itemDecorationCount == 0)
                        requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData)
                            .addItemDecoration(
                                DividerItemDecoration(
                                    requireView().findViewById<RecyclerView>(
                                        R.id._customerBlogCategoryData
                                    ).context, DividerItemDecoration.VERTICAL
                                )
                            )
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).isNestedScrollingEnabled =
                        true

                    // The last of the three layout managers set here is the one that stays. A
                    // single-span GridLayoutManager lays rows out as one vertical column.
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).layoutManager =
                        GridLayoutManager(requireContext(), 1)
                    // The same adapter instance is attached again on each emission. Its contents
                    // come from the other observer.
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).adapter =
                        cutomerBlogCategoryFirstAdapter
                }
                mprogress?.hide()
            } catch (e: java.lang.Exception) {
                mprogress?.hide()
                Log.e("Testaw", e.toString())
            }


        })
    }

    /**
     * A position equal to 5 opens the blog list for that category, with its arguments in a "blogs"
     * bundle. Any other position opens the next category level with all four values as extras.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        if (position == 5) {
            val intent = Intent(getContext(), CustomerBlogListActivity::class.java)
            val args: Bundle = Bundle()
            args.putString(Constants.SECTION_NAME, name)
            args.putString(Constants.SECTION_NAME_LABEL, name)
            // The id travels as a string. For example, value 12 is stored as "12" under
            // CATEGORIES_ID.
            args.putString(Constants.CATEGORIES_ID, value.toString())
            args.putBoolean(Constants.STICKY, false)
            intent.putExtra("blogs", args)
            requireContext().startActivity(intent)
        } else {
            val intent = Intent(getContext(), NewCustomerBlogCategoryFirstLevel::class.java)
            // Every extra is written as a string, including the ints, so the receiving activity
            // has to parse value, type and position back.
            intent.putExtra("value", value.toString())
            intent.putExtra("name", name)
            intent.putExtra("type", type.toString())
            intent.putExtra("position", position.toString())
            startActivity(intent)
        }

    }

}
