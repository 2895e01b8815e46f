/*
 * Builds the side menu opened from the bottom navigation and sends each tap to another screen.
 * onCreateView binds views and picks a menu source in _iniytViews, then colours the views in
 * setUiColor, which also fills baseStyle for later use. onResume then applies the stored language
 * and runs defalutMenuCondition to decide which rows are visible. Menu lists come from JSON cached
 * in NewSharedPreference or, when that is empty or fails, from an activity-scoped
 * SideMenuViewModel whose LiveData is observed on the view lifecycle. The fragment is the click
 * callback for all three adapters, so menuClick, menuClickInclude and menuClickCategoryInclude
 * pick the activity to start, while onClick handles the fixed rows.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.altatia.app176177.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.altatia.app176177.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.altatia.app176177.Mvvm.presenter.MenuClickICategoryInterface
import com.altatia.app176177.Mvvm.presenter.MenuClickIncludeInterface
import com.altatia.app176177.Mvvm.presenter.MenuClickInterface
import com.altatia.app176177.Mvvm.services.AmsApi
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.NoInternetActivityNew
import com.altatia.app176177.Mvvm.utils.UtilsValidation
import com.altatia.app176177.Mvvm.utils.wacApp
import com.altatia.app176177.Mvvm.viewmodel.SideMenuViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.altatia.app176177.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Const
import com.altatia.app176177.Utils.Helper

import java.util.Locale

/**
 * Serves as the click listener for all three menu adapters and for the fixed rows. The order of
 * calls matters: onCreateView must run before onResume, because defalutMenuCondition reads
 * baseStyle and only setUiColor assigns it.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface {
    var _relativeMenuBackground: RelativeLayout? = null
    var _imageCall: ImageView? = null
    var _imageCross: ImageView? = null
    var _imageEmail: ImageView? = null
    var _imageSetting: ImageView? = null
    var _imageShare: ImageView? = null
    var _progressBar: ProgressBar? = null
    var _textVersionName: TextView? = null
    var _imageUser: ImageView? = null
    var _linearblog: RelativeLayout? = null
    var _menuItemCall: TextView? = null
    var _menuItemName: TextView? = null
    var _relativeShare: RelativeLayout? = null
    var _relativeCall: RelativeLayout? = null
    var _relativeEmail: RelativeLayout? = null
    var _menuItemNameBlog: TextView? = null
    var _menuItemNameMyAccont: TextView? = null
    var _menuItemNameMyApps: TextView? = null
    var _menuItemNamesetting: TextView? = null
    var _menuItemShare: TextView? = null
    var _recyclerMenu: RecyclerView? = null
    var _recyclerMenuCategory: RecyclerView? = null
    var _recyclerMenuData: RecyclerView? = null
    var _relateSkip: RelativeLayout? = null
    var mainLaymyaccount: LinearLayout? = null
    var mainLaysetting: LinearLayout? = null
    var mainLayMyApps: LinearLayout? = null
    var amsApi: AmsApi? = null
    var arrayList: ArrayList<String>? = null
    private var baseStyle: BaseStyle? = null
    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null
    var customerMenuListAdapter: CustomerMenuListAdapter? = null
    /**
     * Assigned only from a Gson parse of cached preference JSON in _iniytViews; reading one before
     * that assignment throws UninitializedPropertyAccessException. The network path passes its
     * data straight to the adapters and never sets these fields.
     */
    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>
    /**
     * Once _iniytViews runs, all three point at this fragment, and they are handed to the adapters
     * as their click callbacks.
     */
    var menuClickInterface: MenuClickInterface? = null
    var menuClickIncludeInterface: MenuClickIncludeInterface? = null
    var menuClickICategoryInterface: MenuClickICategoryInterface? = null
    var poweredLin: RelativeLayout? = null
    var powered_text: TextView? = null
    /**
     * lan holds the stored language code, and first and second hold its parts before and after a
     * hyphen; only first is passed to applyLanguage.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * Obtained in _iniytViews from the host activity's provider, so this instance and its LiveData
     * outlive this view and are shared with anything else that uses the same activity.
     */
    private lateinit var viewModel: SideMenuViewModel
    /**
     * Query of include[]=value& segments built from the custom pages include setting. It starts
     * empty and is only ever appended to, by the page branch of _iniytViews, by setUpMenu and by
     * the category observer; nothing here clears it.
     */
    var finalvalue = ""
    /**
     * This fixed query is what gets passed to observeSideMenuPagesLoadData when no include pages
     * are configured.
     */
    var finalvalueBalnk = "include[]"
    /**
     * Set to true when a bottom menu item has item_type main_menu; _iniytViews then hides the
     * _relateSkip close control.
     */
    var _crossVisible: Boolean? = false
    /**
     * Used only by menuClick, which starts page and blog fetches through these two view models
     * before it opens the detail screens.
     */
    private lateinit var viewModelPages: PageDetailsViewModel
    private lateinit var viewModelPost: BlogListViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs _iniytViews before setUiColor, because the first binds the views that the second
     * colours; setUiColor also assigns baseStyle, which defalutMenuCondition needs on resume.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.new_activity_new_side_menu, container, false)
        _iniytViews(view)
        setUiColor()
        return view
    }

    /**
     * Paints the header background with header_primary_color and the labels and icons with
     * header_secondary_color. Each value passes through Helper.colorcodeverify before
     * Color.parseColor, and parseColor throws IllegalArgumentException for text it cannot read, so
     * after that call the theme colours must be in a form it accepts.
     */
    private fun setUiColor() {
        val storeModel = NewSharedPreference.getInstance().selectedNewStore
        // baseStyle is stored in the field here so that defalutMenuCondition can later read
        // header_app_name from it.
        val theme = storeModel!!.theme
        baseStyle = theme!!.base_style
        _relativeMenuBackground!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color
                )
            )
        )
        // The label reads Version followed by Constants.APP_CODE_VERSION; defalutMenuCondition
        // only changes its visibility.
        _textVersionName!!.text = "Version " + Constants.APP_CODE_VERSION
        _textVersionName!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _menuItemName!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _menuItemCall!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _menuItemShare!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _menuItemNamesetting!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _menuItemNameBlog!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _menuItemNameMyAccont!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _menuItemNameMyApps!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _imageShare!!.setColorFilter(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _imageCall!!.setColorFilter(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _imageEmail!!.setColorFilter(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _imageCross!!.setColorFilter(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // The safe call skips tinting when _relateSkip has no background drawable.
        _relateSkip!!.background?.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _imageUser!!.setColorFilter(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _imageSetting!!.setColorFilter(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // Alpha is set on the same background drawable that was tinted just above.
        _relateSkip!!.background.alpha = 61
        // These strings are resolved when the view is created, before onResume applies the stored
        // language, so they use the locale the resources held at that moment.
        _menuItemShare!!.text = getString(R.string.share)
        _menuItemCall!!.text = getString(R.string.call)
        _menuItemName!!.text = getString(R.string.userEmail)
        _menuItemNameBlog!!.text = getString(R.string.Blogs)
    }

    /**
     * Sets the JVM default Locale and writes the same locale into this fragment's Resources
     * configuration through updateConfiguration. getString calls made afterwards, such as the
     * greeting and label strings in defalutMenuCondition, then resolve against that locale.
     */
    private fun applyLanguage(context: Activity, language: String) {
        val locale = Locale(language)
        val res = resources
        val dm = res.displayMetrics
        Locale.setDefault(locale)
        val conf = res.configuration
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
    }

    /**
     * Runs on every resume, so the language and the row visibility are worked out again each time
     * the fragment returns; the menu lists are loaded only when the view is created.
     */
    override fun onResume() {
        super.onResume()
        try {
            // Example: a stored code en-US splits into first en and second US. A code without a
            // hyphen, such as fr, sets first to fr, and then parts[1] throws
            // IndexOutOfBoundsException. The catch then sets first to the whole code, which is
            // again fr.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val parts = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        } catch (e: Exception) {
            first = lan
        }
        // The language must be applied before defalutMenuCondition, whose greeting and My Account
        // labels come from getString.
        applyLanguage(requireActivity(), first!!)
        defalutMenuCondition()
    }

    /**
     * Binds the views, registers click listeners, gets the view models and creates the adapters
     * with empty lists, then picks where the menu data comes from. A menu_type of custom loads
     * categories and include pages, and any other value loads the default named menus. Last, it
     * decides whether the close control is shown.
     */
    private fun _iniytViews(view: View?) {
        _menuItemNameMyAccont = view!!.findViewById(R.id._menuItemNameMyAccont)
        _imageCall = view.findViewById(R.id._ImageView_CallNow)
        _imageEmail = view.findViewById(R.id._imageEmail)
        _imageShare = view.findViewById(R.id._imageShare)
        _imageSetting = view.findViewById(R.id._imageSetting)
        _imageUser = view.findViewById(R.id._imageUser)
        _recyclerMenu = view.findViewById(R.id._recyclerMenu)
        _recyclerMenuCategory = view.findViewById(R.id._recyclerMenuCategory)
        _recyclerMenuData = view.findViewById(R.id._recyclerMenuData)
        _menuItemNameBlog = view.findViewById(R.id._menuItemNameBlog)
        _menuItemCall = view.findViewById(R.id._menuItemCall)
        _menuItemShare = view.findViewById(R.id._menuItemShare)
        _imageCross = view.findViewById(R.id._imageCross)
        _progressBar = view.findViewById(R.id._progressBar)
        _menuItemName = view.findViewById(R.id._menuItemName)
        _menuItemNamesetting = view.findViewById(R.id._menuItemNamesetting)
        _menuItemNameMyApps = view.findViewById(R.id._menuItemNameMyApps)
        _relateSkip = view.findViewById(R.id._relateSkip)
        poweredLin = view.findViewById(R.id.poweredLin)
        powered_text = view.findViewById(R.id.powered_text)
        _textVersionName = view.findViewById(R.id._textVersionName)
        _linearblog = view.findViewById(R.id._linearblog)
        mainLaymyaccount = view.findViewById(R.id.mainLaymyaccount)
        mainLaysetting = view.findViewById(R.id.mainLaysetting)
        mainLayMyApps = view.findViewById(R.id.mainLayMyApps)
        _relativeCall = view.findViewById(R.id._relativeCall)
        _relativeMenuBackground = view.findViewById(R.id._relativeMenuBackground)
        _relativeEmail = view.findViewById(R.id._relativeEmail)
        _relativeShare = view.findViewById(R.id._relativeShare)
        // Ten views send their taps to onClick, which switches on the view id, so a new clickable
        // row needs a listener here and a matching id branch there.
        _linearblog!!.setOnClickListener(this)
        _relativeCall!!.setOnClickListener(this)
        _relativeEmail!!.setOnClickListener(this)
        _relativeShare!!.setOnClickListener(this)
        mainLaymyaccount!!.setOnClickListener(this)
        mainLayMyApps!!.setOnClickListener(this)
        mainLaysetting!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)
        _imageUser!!.setOnClickListener(this)
        _imageSetting!!.setOnClickListener(this)
        // All three view models are scoped to the host activity through requireActivity(), which
        // needs the fragment to be attached; that holds during onCreateView.
        viewModel = ViewModelProviders.of(requireActivity()).get(
            SideMenuViewModel::class.java
        )
        viewModelPages = ViewModelProvider(requireActivity()).get(
            PageDetailsViewModel::class.java
        )
        viewModelPost = ViewModelProvider(requireActivity()).get(
            BlogListViewModel::class.java
        )
        menuClickInterface = this
        menuClickIncludeInterface = this
        menuClickICategoryInterface = this
        // The adapters start with empty lists; updateAppList later replaces their contents with
        // data from the cache or from the view model.
        val menuItems: ArrayList<CustomerSideMenuRespnse> = ArrayList()
        customerMenuListAdapter = CustomerMenuListAdapter(
            menuItems,
            requireActivity(), menuClickInterface!!
        )
        val menuCategories: ArrayList<CustomerSideMenuCategoryRespnse> = ArrayList()
        customerMenuCategoryListAdapter = CustomerMenuCategoryListAdapter(
            menuCategories, requireActivity(),
            menuClickICategoryInterface!!
        )
        val menuPages: ArrayList<CustomerSideMenuIncludeRespnse> = ArrayList()
        customerMenuCategoryIncludeListAdapter = CustomerMenuIncludeListAdapter(
            menuPages,
            requireActivity(), menuClickIncludeInterface!!
        )
        arrayList = ArrayList()
        val storeModel = NewSharedPreference.getInstance().selectedNewStore
        val theme = storeModel!!.theme
        val app_Settings = theme!!.app_settings
        val menu = app_Settings!!.menu
        // A custom menu can show two lists, categories in _recyclerMenuCategory and include pages
        // in _recyclerMenuData, and each has its own enable flag checked below.
        if (menu!!.menu_type == "custom") {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                val storeMode = NewSharedPreference.getInstance().selectedNewStore
                // service_type becomes an int through its text. Example: a value whose text is 2.0
                // becomes 2, and one that reads 3 stays 3. Text that is still not an integer after
                // .0 is removed throws NumberFormatException, and this line sits outside the try
                // below. Categories load only when the result is 3 or less.
                val serviceID = storeMode!!.service_type.toString().replace(".0", "").toInt()
                if (serviceID <= 3) {
                    try {
                        val _menuCategoryData =
                            NewSharedPreference.getInstance().getString("_menuCategoryData")

                        // Cache first: the JSON saved under _menuCategoryData is parsed into the
                        // list. A non-empty list is shown at once through setUpMenu, and an empty
                        // one shows the progress bar and fetches from the view model. An exception
                        // while reading or parsing also fetches, but does not make the progress
                        // bar visible.
                        val gson = Gson()
                        customerSideMenuCategoryRespnse = gson.fromJson(
                            _menuCategoryData,
                            Array<CustomerSideMenuCategoryRespnse>::class.java
                        ).toList()
                        Log.e(
                            "customerSideMenuCategoryRespnse",
                            customerSideMenuCategoryRespnse.toString()
                        )

                        if (customerSideMenuCategoryRespnse.isNullOrEmpty()) {
                            _progressBar!!.visibility = (View.VISIBLE)
                            observeSideMenuCategoryLoadData()
                        } else {
                            setUpMenu(customerSideMenuCategoryRespnse)
                        }
                    } catch (e: Exception) {
                        observeSideMenuCategoryLoadData()
                    }
                }

            }
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                    val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include
                    // The include setting is turned into a query through its text. Example: if
                    // that text is [12,34], stripping the brackets and splitting on commas gives
                    // 12 and 34, and finalvalue gains include[]=12&include[]=34&. Spaces are kept,
                    // so [12, 34] gives a second segment of include[]= 34&.
                    val stringArray = include!!.toString().replace("[", "").replace("]", "")
                        .split(",")
                    Log.e("StringArray", stringArray.toString())
                    if (!stringArray.isNullOrEmpty()) {
                        for (i in stringArray.indices) {
                            finalvalue = finalvalue + "include[]=" + stringArray[i] + "&"
                        }
                        try {
                            // Same cache-first pattern as the categories, with the
                            // _menuIncludeData key. A fetch sends finalvalue as it stands now,
                            // including any segments appended before this point.
                            val _menuCategoryData =
                                NewSharedPreference.getInstance().getString("_menuIncludeData")
                            val gson = Gson()
                            customerSideIncludeRespnse = gson.fromJson(
                                _menuCategoryData,
                                Array<CustomerSideMenuIncludeRespnse>::class.java
                            ).toList()
                            if (customerSideIncludeRespnse.isNullOrEmpty()) {
                                observeSideMenuPagesLoadData(finalvalue)
                            } else {
                                setUpLoadData(customerSideIncludeRespnse)
                            }
                        } catch (e: Exception) {
                            observeSideMenuPagesLoadData(finalvalue)
                        }
                    } else {
                        // This branch uses the fixed finalvalueBalnk query in place of finalvalue,
                        // and it shows the progress bar before each fetch.
                        try {
                            val _menuCategoryData =
                                NewSharedPreference.getInstance().getString("_menuIncludeData")

                            val gson = Gson()
                            customerSideIncludeRespnse = gson.fromJson(
                                _menuCategoryData,
                                Array<CustomerSideMenuIncludeRespnse>::class.java
                            ).toList()
                            if (customerSideIncludeRespnse.isNullOrEmpty()) {
                                _progressBar!!.visibility = (View.VISIBLE)
                                observeSideMenuPagesLoadData(finalvalueBalnk)
                            } else {
                                setUpLoadData(customerSideIncludeRespnse)
                            }
                        } catch (e: Exception) {
                            _progressBar!!.visibility = (View.VISIBLE)
                            observeSideMenuPagesLoadData(finalvalueBalnk)
                        }
                    }
                }
            }
        } else {
            // The default menu path needs a connection, and the check comes before the cache is
            // read. When offline, it opens NoInternetActivityNew and loads no menu, even if a
            // cached one exists.
            if (UtilsValidation.isOnline(requireActivity())) {
                _progressBar!!.visibility = (View.VISIBLE)
                // Example: if default_menus reads [main,footer] as text, menuNAme becomes
                // menu_name=main,footer. The progress bar is made visible before the cache is
                // checked, and setupMenuData hides it when the cached list is used.
                val menuNAme = "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString().replace("[", "")
                    .replace("]", "")
                try {
                    val _menuCategoryData =
                        NewSharedPreference.getInstance().getString("_menuData")

                    val gson = Gson()
                    // The cache key here is _menuData. An empty list or a parse failure fetches
                    // with menuNAme.
                    customerSideRespnse = gson.fromJson(
                        _menuCategoryData,
                        Array<CustomerSideMenuRespnse>::class.java
                    ).toList()
                    if (customerSideRespnse.isNullOrEmpty()) {
                        _progressBar!!.visibility = (View.VISIBLE)
                        observeLoadMenuData(menuNAme)
                    } else {
                        setupMenuData(customerSideRespnse)
                    }
                } catch (e: Exception) {
                    observeLoadMenuData(menuNAme)
                }
            } else {
                startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
            }
        }
        // Checks every bottom menu item and does not stop at the first match. Any exception, such
        // as a missing bottom menu, sets _crossVisible to false.
        try {
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                    _crossVisible = true
                }
            }
        } catch (e: Exception) {
            _crossVisible = false
        }
        // When the bottom menu already has a main_menu item, the close control that finishes the
        // activity is hidden; otherwise it is shown.
        if (_crossVisible == true) {
            _relateSkip!!.visibility = View.GONE
        } else {
            _relateSkip!!.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a cached default menu. The layout manager is assigned three times, and only the last,
     * a one-column GridLayoutManager, stays in effect. Each call adds one more divider decoration,
     * because addItemDecoration appends to the list of decorations rather than replacing it.
     */
    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>) {
        try {
            _progressBar!!.visibility = (View.GONE)
            if (_recyclerMenu != null) {
                _progressBar!!.visibility = (View.GONE)
                _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
                _recyclerMenu!!.addItemDecoration(
                    DividerItemDecoration(
                        _recyclerMenu!!.context,
                        DividerItemDecoration.HORIZONTAL
                    )
                )
                _recyclerMenu!!.layoutManager = LinearLayoutManager(
                    requireActivity(),
                    LinearLayoutManager.VERTICAL, false
                )
                _recyclerMenu!!.isNestedScrollingEnabled = true
                _recyclerMenu!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                // The adapter's data is replaced before the adapter is attached, so the first
                // layout pass already has the cached items.
                customerMenuListAdapter!!.updateAppList(customerSideRespnse)
                _recyclerMenu!!.adapter = customerMenuListAdapter
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    /**
     * Same setup as setupMenuData, applied to _recyclerMenuData with the include-page adapter. An
     * exception is logged and swallowed, and the list stays as it was.
     */
    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        try {
            if (_recyclerMenuData != null) {
                _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())
                val dividerItemDecoration = DividerItemDecoration(
                    _recyclerMenuData!!.context,
                    DividerItemDecoration.HORIZONTAL
                )
                _recyclerMenuData!!.addItemDecoration(dividerItemDecoration)
                _recyclerMenuData!!.layoutManager = LinearLayoutManager(
                    requireActivity(),
                    LinearLayoutManager.VERTICAL, false
                )
                _recyclerMenuData!!.isNestedScrollingEnabled = true
                _recyclerMenuData!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                customerMenuCategoryIncludeListAdapter!!.updateAppList(customerSideIncludeRespnse)
                _recyclerMenuData!!.adapter = customerMenuCategoryIncludeListAdapter
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    /**
     * Shows cached categories, then appends include segments to the shared finalvalue in the same
     * format as the page branch of _iniytViews.
     */
    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>) {
        try {
            if (_recyclerMenuCategory != null) {
                _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity())
                val dividerItemDecoration = DividerItemDecoration(
                    _recyclerMenuCategory!!.context,
                    DividerItemDecoration.HORIZONTAL
                )
                _recyclerMenuCategory!!.addItemDecoration(dividerItemDecoration)
                _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(
                    requireActivity(),
                    LinearLayoutManager.VERTICAL, false
                )
                _recyclerMenuCategory!!.isNestedScrollingEnabled = true
                _recyclerMenuCategory!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                _recyclerMenuCategory!!.adapter = customerMenuCategoryListAdapter
            }
            // Runs even when _recyclerMenuCategory is null. A missing custom_menu_pages or include
            // node throws, and the catch below logs it.
            val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include
            val stringArray = include!!.toString().replace("[", "").replace("]", "").split(",")
            Log.e("StringArray", stringArray.toString())
            for (i in stringArray.indices) {
                finalvalue = finalvalue + "include[]=" + stringArray[i] + "&"
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    /**
     * Sets row visibility and labels from the store settings on each resume. It reads baseStyle,
     * so setUiColor must have run first, and the onCreateView order makes sure it has.
     */
    private fun defalutMenuCondition() {
        // My Apps is hidden in both branches; the demo flag changes only its label text.
        if (wacApp.IS_DEMO == true) {
            mainLayMyApps!!.visibility = View.GONE
            _menuItemNameMyApps!!.setText(R.string.my_apps_side_menu)
        } else {
            mainLayMyApps!!.visibility = View.GONE
        }
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable == true) {
            _linearblog!!.visibility = View.VISIBLE
        } else {
            _linearblog!!.visibility = View.GONE
        }

        val store1 = NewSharedPreference.getInstance().selectedNewStore
        val theme1 = store1!!.theme

        val subscriptionAddOns = theme1!!.subscription_add_ons
        val whiteLabelFeature = subscriptionAddOns!!.white_label_feature

        // The powered-by row is shown only when a white label feature exists and its status is 0;
        // a null feature or any other status hides it.
        if (whiteLabelFeature != null && whiteLabelFeature.status == 0) {
            poweredLin!!.visibility = View.VISIBLE
            powered_text!!.setText(R.string.powered_by)
        } else {
            poweredLin!!.visibility = View.GONE
        }
        val generalSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings
        // A login module flag whose text is 0 shows the account entry points. Any other text shows
        // the settings row instead and hides the user icon.
        if (generalSettings!!.disable_login_signup_module!!.toString() == "0") {
            // Service types 4 and 5 also check store_authorization. Every other service type takes
            // the last branch, which shows the account row, the user icon and the settings icon,
            // and sets the greeting.
            if (NewSharedPreference.getInstance().selectedNewStore!!.service_type
                    .toString() == "4" || NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() == "5"
            ) {
                // Only a store_authorization whose text is 2 sets the greeting label. Other values
                // leave the label text unchanged and show the settings icon.
                if (NewSharedPreference.getInstance().selectedNewStore!!.store_authorization
                        .toString() == "2"
                ) {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE
                    try {
                        val firstname: String =
                            NewSharedPreference.getInstance().getString(Constants.name)
                        val lastname: String =
                            NewSharedPreference.getInstance().getString(Constants.lname)
                        val isGuest: Boolean =
                            NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)
                        // Example: a guest with a stored first and last name sees the hi string
                        // followed by both names, separated by spaces. A guest with an empty first
                        // name, or any user with IS_GUEST false, sees the myAccount string.
                        if (isGuest) {
                            if (!firstname.isEmpty()) {
                                _menuItemNameMyAccont!!.setText(getString(R.string.hi) + " " + firstname + " " + lastname)
                            } else {
                                _menuItemNameMyAccont!!.setText(getString(R.string.myAccount))
                            }
                        } else {
                            _menuItemNameMyAccont!!.setText(getString(R.string.myAccount))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // When header_app_name is set, it replaces the label chosen just above. When
                    // it is null, the !! throws and the empty catch leaves the greeting in place.
                    try {
                        _menuItemNameMyAccont!!.text =
                            baseStyle!!.header_app_name!!.toString()
                    } catch (e: Exception) {
                    }

                } else {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE
                    _imageSetting!!.visibility = View.VISIBLE
                }
            } else {
                mainLaymyaccount!!.visibility = View.VISIBLE
                _imageUser!!.visibility = View.VISIBLE
                mainLaysetting!!.visibility = View.GONE
                _imageSetting!!.visibility = View.VISIBLE
                try {
                    val firstname: String =
                        NewSharedPreference.getInstance().getString(Constants.name)
                    val lastname: String =
                        NewSharedPreference.getInstance().getString(Constants.lname)
                    val isGuest: Boolean =
                        NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)
                    if (isGuest) {
                        if (!firstname.isEmpty()) {
                            _menuItemNameMyAccont!!.setText(getString(R.string.hi) + " " + firstname + " " + lastname)
                        } else {
                            _menuItemNameMyAccont!!.setText(getString(R.string.myAccount))
                        }
                    } else {
                        _menuItemNameMyAccont!!.setText(getString(R.string.myAccount))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    _menuItemNameMyAccont!!.text =
                        baseStyle!!.header_app_name!!.toString()
                } catch (e: Exception) {
                }
            }
        } else {
            // With login and signup disabled, the settings row and icon are shown and the user
            // icon is hidden. The row is hidden again if any active bottom menu item (status 1)
            // has an item_type containing settings. A failure while reading the bottom menu leaves
            // the row visible.
            mainLaysetting!!.visibility = View.VISIBLE
            _imageSetting!!.visibility = View.VISIBLE
            _imageUser!!.visibility = View.GONE
            try {
                val appBottomMenu = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu
                for (bottomMenuItems in appBottomMenu!!.bottom_menu_items!!) {
                    if (bottomMenuItems!!.status == 1) {
                        if (bottomMenuItems.item_type.contains("settings")) {
                            mainLaysetting!!.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // This assignment, unlike the account label above, is not wrapped in a try, so a null
            // header_app_name throws here.
            _menuItemNamesetting!!.text = baseStyle!!.header_app_name!!.toString()
        }

        // The share row is hidden only when app_share_allowed_bool reads 0 as text.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!.toString() == "0") {
            _relativeShare!!.visibility = View.GONE
        } else {
            _relativeShare!!.visibility = View.VISIBLE
        }
        val appBusinessDetails = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details
        // The email and call rows are hidden when the contact value's text is empty and shown
        // otherwise. onClick uses the same values to build the mailto and tel URIs.
        if (appBusinessDetails!!.business_contact_email.toString() == "") {
            _relativeEmail!!.visibility = View.GONE
        } else {
            _relativeEmail!!.visibility = View.VISIBLE
        }
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString() == "") {
            _relativeCall!!.visibility = View.GONE
        } else {
            _relativeCall!!.visibility = View.VISIBLE
        }
        _textVersionName!!.visibility = View.VISIBLE
    } // Func Close

    /**
     * Handles taps from the default-menu adapter. type picks the group (custom, post_type or
     * taxonomy), and objects narrows it inside post_type and taxonomy. Any other type does
     * nothing, because the when has no else branch. Each target screen gets its data in a Bundle
     * put under a key, mostly extra or blogs.
     */
    override fun menuClick(
        objects: String, type: String, url: String, id: String, body: String, title: String,
        date: String
    ) {
        when (type) {
            "custom" -> {
                try {
                    val intent =
                        Intent(
                            requireActivity(),
                            CustomerCustomPageDetailsActivity::class.java
                        )
                    val args = Bundle()
                    args.putString("link", url)
                    intent.putExtra("extra", args)
                    // ContextCompat.startActivity receives args twice, once inside the intent as
                    // the extra Bundle and once as the options Bundle; the link travels in the
                    // extra.
                    ContextCompat.startActivity(
                        requireActivity(), Intent(
                            intent
                        ), args
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "post_type" -> {
                objects.let {
                    when (it) {
                        "post" -> {
                            // The blog fetch starts before navigation, and its result lands in the
                            // activity-scoped BlogListViewModel. Example: id 42 and title News
                            // give blog_id=42&blog_title=News&include[]=42, with the title
                            // inserted as it is, without URL encoding.
                            viewModelPost.fetchBlogData("blog_id=" + id + "&blog_title=" + title + "&include[]=" + id)
                            val postSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings
                            // The native blog details screen opens only when the post setting is
                            // exactly 0. Null or any other value opens the web view screen with
                            // only the link.
                            if (postSettings!!.enable_web_view_interface_bool != null && postSettings.enable_web_view_interface_bool == 0) {
                                val intent =
                                    Intent(
                                        requireActivity(),
                                        CustomerBlogDetailsActivity::class.java
                                    )
                                val args = Bundle()
                                args.putString("blogs", url)
                                args.putString("page_id", id.toString())
                                args.putString("body", body)
                                intent.putExtra("extra", args)
                                startActivity(
                                    Intent(
                                        intent
                                    )
                                )
                            } else {
                                try {
                                    val intent =
                                        Intent(
                                            requireActivity(),
                                            CustomerCustomBlogDetailsActivity::class.java
                                        )
                                    val args = Bundle()
                                    args.putString("link", url)
                                    intent.putExtra("extra", args)
                                    ContextCompat.startActivity(
                                        requireActivity(), Intent(
                                            intent
                                        ), args
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        "page" -> {
                            // Pages use the same query shape, built with page_id and page_title
                            // and sent through PageDetailsViewModel.
                            viewModelPages.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
                            val cmsSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings
                            // The CMS flag is compared with 0 as text. A match opens the native
                            // page screen with link, page_id, slug, date and body; anything else
                            // opens the web view page screen with only the link.
                            if (cmsSettings!!.enable_web_view_interface_bool.equals("0")) {
                                val intent =
                                    Intent(
                                        requireActivity(),
                                        CustomerPageDetailsActivity::class.java
                                    )
                                val args = Bundle()
                                args.putString("link", url)
                                args.putString("page_id", id.toString())
                                args.putString("slug", title)
                                args.putString("date", date)
                                args.putString("body", body)
                                intent.putExtra("extra", args)
                                startActivity(
                                    Intent(
                                        intent
                                    )
                                )
                            } else {
                                try {
                                    val intent =
                                        Intent(
                                            requireActivity(),
                                            CustomerCustomPageDetailsActivity::class.java
                                        )
                                    val args = Bundle()
                                    args.putString("link", url)
                                    intent.putExtra("extra", args)
                                    ContextCompat.startActivity(
                                        requireActivity(), Intent(
                                            intent
                                        ), args
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        "product" -> {
                            // Products follow the post pattern. An int 0 opens
                            // CustomerProductDetailsActivity with id as var_id and type menu,
                            // while null or any other value opens the blog web view screen with
                            // the link.
                            val productSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings
                            if (productSettings!!.enable_web_view_interface_bool != null && productSettings.enable_web_view_interface_bool == 0) {
                                val intent = Intent(
                                    requireActivity(),
                                    CustomerProductDetailsActivity::class.java
                                )
                                val variationId = id
                                try {
                                    intent.putExtra("var_id", variationId.toString())
                                    intent.putExtra("type", "menu")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                startActivity(intent)
                            } else {
                                try {
                                    val intent =
                                        Intent(
                                            requireActivity(),
                                            CustomerCustomBlogDetailsActivity::class.java
                                        )
                                    val args = Bundle()
                                    args.putString("link", url)
                                    intent.putExtra("extra", args)
                                    ContextCompat.startActivity(
                                        requireActivity(), Intent(
                                            intent
                                        ), args
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        else -> {
                            // Other post types also use the post settings but test the web view
                            // case first. Null or non-zero goes to the web view, and 0 goes to the
                            // native blog screen, which here gets the URL under custom_post along
                            // with the object name.
                            val postSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings
                            if (postSettings!!.enable_web_view_interface_bool == null || postSettings.enable_web_view_interface_bool != 0) { // webview
                                try {
                                    val intent =
                                        Intent(
                                            requireActivity(),
                                            CustomerCustomBlogDetailsActivity::class.java
                                        )
                                    val args = Bundle()
                                    args.putString("link", url)
                                    intent.putExtra("extra", args)
                                    ContextCompat.startActivity(
                                        requireActivity(), Intent(
                                            intent
                                        ), args
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else { // native
                                val intent =
                                    Intent(
                                        requireActivity(),
                                        CustomerBlogDetailsActivity::class.java
                                    )
                                val args = Bundle()
                                args.putString("custom_post", url)
                                args.putString("page_id", id.toString())
                                args.putString("object", objects)
                                args.putString("body", body)
                                intent.putExtra("extra", args)
                                startActivity(
                                    Intent(
                                        intent
                                    )
                                )
                            }
                        }
                    }
                }
            }
            "taxonomy" -> {
                // Blog categories write Image_src 0 to the preferences before opening the blog
                // list with the title and term id; other taxonomies that are not product
                // categories write 1.
                if (objects == "category") {
                    val editors =
                        NewSharedPreference.getInstance()
                    editors.putString("Image_src", "0")
                    val intent =
                        Intent(requireActivity(), CustomerBlogListActivity::class.java)
                    val args = Bundle()
                    args.putString(
                        Constants.SECTION_NAME,
                        title
                    )
                    args.putString(
                        Constants.SECTION_NAME_LABEL,
                        title
                    )
                    args.putString(
                        Constants.CATEGORIES_ID,
                        id.toString()
                    )
                    args.putBoolean(
                        Constants.STICKY,
                        false
                    )
                    intent.putExtra("blogs", args)
                    startActivity(intent)
                } else {
                    if (objects == "product_cat") {
                        try {
                            val intent = Intent(requireActivity(), ProductListScreen::class.java)
                            val bundle = Bundle()
                            var categoryId = 0
                            val category_id = id
                            // Example: id 15 opens the product list with category 15. An id that
                            // is not a number makes Integer.valueOf throw NumberFormatException,
                            // and the catch opens the same screen with category 0.
                            categoryId = Integer.valueOf(category_id)
                            bundle.putString(Constants.TITLE, title)
                            bundle.putInt(
                                Constants.CATEGORY_ID,
                                categoryId
                            )
                            intent.putExtra(Const.extra, bundle)
                            startActivity(intent)
                        } catch (e: Exception) {
                            val intent = Intent(requireActivity(), ProductListScreen::class.java)
                            val bundle = Bundle()
                            var categoryId = 0
                            bundle.putString(Constants.TITLE, title)
                            bundle.putInt(
                                Constants.CATEGORY_ID,
                                categoryId
                            )
                            intent.putExtra(Const.extra, bundle)
                            startActivity(intent)
                        }
                    } else {
                        // Finds the post type whose taxonomies contain objects and passes its
                        // rest_base on. The loop does not stop at a match, so with several matches
                        // the last one wins; with none, rest_base stays empty.
                        val store = NewSharedPreference.getInstance().selectedNewStore
                        var rest_base = ""
                        for (model in store!!.post_types!!) {
                            if (model!!.taxonomies!!.contains(objects)) {
                                rest_base = model.rest_base
                            }
                        }
                        try {
                            val editors =
                                NewSharedPreference.getInstance()
                            editors.putString("Image_src", "1")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val intent =
                            Intent(requireActivity(), CustomerBlogListActivity::class.java)
                        val args = Bundle()
                        args.putString(
                            Constants.SECTION_NAME,
                            title
                        )
                        args.putString(
                            Constants.SECTION_NAME_LABEL,
                            title
                        )
                        args.putString(
                            Constants.CATEGORIES_ID,
                            id.toString()
                        )
                        args.putBoolean(
                            Constants.STICKY,
                            false
                        )
                        // Besides the category keys, the blog list receives the taxonomy URL, the
                        // id again as page_id, rest_base, the object name and the body.
                        args.putString("taxonomy", url)
                        args.putString("page_id", id.toString())
                        args.putString("rest_base", rest_base)
                        args.putString("object", objects)
                        args.putString("body", body)
                        intent.putExtra("blogs", args)
                        startActivity(intent)

                    }
                }
            }
        }
    }

    /**
     * Handles the fixed rows by view id. My Account and both portal screens finish the host
     * activity after starting, and the close control finishes it without starting anything.
     * Settings, call, email, share and blogs leave it running.
     */
    override fun onClick(view: View?) {
        when (view!!.getId()) {
            R.id._imageSetting, R.id.mainLaysetting -> {
                val intent = Intent(
                    requireActivity(),
                    CustomerSettingsActivity::class.java
                )
                val args = Bundle()
                args.putString("iv_back", "yes")
                intent.putExtra(
                    "extra",
                    args
                )
                startActivity(intent)
            }
            R.id._imageUser, R.id.mainLaymyaccount -> {
                val intent = Intent(
                    requireActivity(),
                    CustomerMyAccountActivity::class.java
                )
                val args = Bundle()
                args.putString("iv_back", "yes")
                intent.putExtra(
                    "extra",
                    args
                )
                startActivity(intent)
                requireActivity().finish()
            }
            R.id._relateSkip -> requireActivity().finish()
            // Opens the portal apps list when IS_PORTAL_SESSION is true and the portal login
            // otherwise, then finishes the host activity in both cases.
            R.id._imageMyApps -> if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                startActivity(
                    Intent(
                        requireActivity(),
                        Portal_MyApps_Activity::class.java
                    )
                )
                requireActivity().finish()
            } else {
                startActivity(
                    Intent(
                        requireActivity(),
                        Portal_Login_Activity::class.java
                    )
                )
                requireActivity().finish()
            }
            // ACTION_DIAL only puts the number into the dialer and does not place the call. On a
            // device with no dialer, the ActivityNotFoundException is printed and ignored.
            R.id._relativeCall -> try {
                val intent =
                    Intent(Intent.ACTION_DIAL)
                val storeModel =
                    NewSharedPreference.getInstance().selectedNewStore
                val theme = storeModel!!.theme
                val app_Settings = theme!!.app_settings
                val appBusinessDetails = app_Settings!!.app_business_details
                intent.data = Uri.parse("tel:" + appBusinessDetails!!.business_contact_phone)
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
            // ACTION_VIEW with a mailto URI opens a mail app addressed to the configured contact
            // email; if no app can handle it, the exception is printed.
            R.id._relativeEmail -> try {
                val intent =
                    Intent(Intent.ACTION_VIEW)
                val storeModel =
                    NewSharedPreference.getInstance().selectedNewStore
                val theme = storeModel!!.theme
                val app_Settings = theme!!.app_settings
                val appBusinessDetails = app_Settings!!.app_business_details
                intent.data = Uri.parse("mailto:" + appBusinessDetails!!.business_contact_email)
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
            R.id._relativeShare -> {
                val shareLink: String
                val storeModel =
                    NewSharedPreference.getInstance().selectedNewStore
                val theme = storeModel!!.theme
                val app_Settings = theme!!.app_settings
                val generalSettings = app_Settings!!.general_settings
                // An empty app_share_url falls back to a store listing link built from this app's
                // package name; any other value is shared as it is.
                shareLink =
                    if (generalSettings!!.app_share_url.equals("")) "https://play.google.com/store/apps/details?id=" + requireActivity().packageName else {
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url.toString()
                    }
                // The share is sent as plain text through a chooser titled Share via.
                val intent = Intent(Intent.ACTION_SEND)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, shareLink)
                try {
                    startActivity(Intent.createChooser(intent, "Share via"))
                } catch (ex: ActivityNotFoundException) {
                    startActivity(Intent.createChooser(intent, "Share via"))
                }
            }
            // Only the section label is set here, unlike the taxonomy path, so the blog list opens
            // without a category id.
            R.id._linearblog -> {
                val intent = Intent(
                    requireActivity(),
                    CustomerBlogListActivity::class.java
                )
                val args = Bundle()
                args.putString(
                    Constants.SECTION_NAME_LABEL,
                    "Blogs"
                )
                intent.putExtra("blogs", args)
                startActivity(intent)
            }
        }
    }

    /**
     * Starts the default-menu load and observes the results. The fragment's view is the lifecycle
     * owner, so these observers go when the view is destroyed.
     */
    private fun observeLoadMenuData(menuNAme: String) {
        // The fetch starts before the observers attach. LiveData hands its latest value to a newly
        // active observer, so a value already held by the activity-scoped view model is delivered
        // at once. Each call adds a new set of observers.
        viewModel.menuLoadData(menuNAme)
        // This observer copies non-null results into the adapter, and the one below sets up the
        // RecyclerView and attaches the adapter. Both receive every value.
        viewModel.customeSideMenuResponseModel.observe(
            viewLifecycleOwner
        ) { customerSideMenuRespnse ->
            if (customerSideMenuRespnse != null) {
                try {
                    _progressBar!!.visibility = (View.VISIBLE)
                    customerMenuListAdapter!!.updateAppList(customerSideMenuRespnse)

                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(
            viewLifecycleOwner
        ) { isError ->
            if (isError != null) {

            }
        }
        viewModel.loading.observe(
            viewLifecycleOwner
        ) { isLoading ->
            if (isLoading != null) {
                run { isLoading }.run { isLoading }
            }
        }
        // Also runs for null values. It only configures the list and hides the progress bar, so a
        // null result leaves the adapter with its earlier contents.
        viewModel.customeSideMenuResponseModel.observe(
            viewLifecycleOwner
        ) { customerSideMenuRespnse ->
            try {
                _progressBar!!.visibility = (View.GONE)
                if (_recyclerMenu != null) {
                    _progressBar!!.visibility = (View.GONE)
                    _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
                    val dividerItemDecoration = DividerItemDecoration(
                        _recyclerMenu!!.context,
                        DividerItemDecoration.HORIZONTAL
                    )
                    _recyclerMenu!!.addItemDecoration(dividerItemDecoration)
                    _recyclerMenu!!.layoutManager = LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.VERTICAL, false
                    )
                    _recyclerMenu!!.isNestedScrollingEnabled = true
                    _recyclerMenu!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                    _recyclerMenu!!.adapter = customerMenuListAdapter
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Starts the category fetch with an empty query and observes it, with the same two-observer
     * pattern and view lifecycle owner as observeLoadMenuData.
     */
    private fun observeSideMenuCategoryLoadData() {
        // The category request is sent with an empty query string.
        viewModel.sideMenuCatgeGoryData("")
        viewModel.customerSideMenuCategoryRespnse.observe(
            viewLifecycleOwner
        ) { customerSideMenuCategoryRespnse ->
            if (customerSideMenuCategoryRespnse != null) {
                try {
                    customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(
            viewLifecycleOwner
        ) { isError ->
            if (isError != null) {

            }
        }
        viewModel.loading.observe(
            viewLifecycleOwner
        ) { isLoading ->
            if (isLoading != null) {
                run { isLoading }.run { isLoading }
            }
        }
        // Besides attaching the adapter, each category result appends the include list to
        // finalvalue again, in the same format as setUpMenu.
        viewModel.customerSideMenuCategoryRespnse.observe(
            viewLifecycleOwner
        ) { customerSideMenuCategoryRespnse ->
            _progressBar!!.visibility = (View.GONE)
            try {
                if (_recyclerMenuCategory != null) {
                    _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity())
                    val dividerItemDecoration = DividerItemDecoration(
                        _recyclerMenuCategory!!.context,
                        DividerItemDecoration.HORIZONTAL
                    )
                    _recyclerMenuCategory!!.addItemDecoration(dividerItemDecoration)
                    _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.VERTICAL, false
                    )
                    _recyclerMenuCategory!!.isNestedScrollingEnabled = true
                    _recyclerMenuCategory!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                    _recyclerMenuCategory!!.adapter = customerMenuCategoryListAdapter
                }
                val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include
                val stringArray =
                    include!!.toString().replace("[", "").replace("]", "").split(",")
                Log.e("StringArray", stringArray.toString())
                for (i in stringArray.indices) {
                    finalvalue = finalvalue + "include[]=" + stringArray[i] + "&"
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * finalvalues is the query passed straight to sideMenuIncludeData. Observers are registered on
     * the fragment's view, as in the other loaders.
     */
    private fun observeSideMenuPagesLoadData(finalvalues: String) {
        // finalvalues is either the finalvalue built in _iniytViews or the fixed finalvalueBalnk.
        viewModel.sideMenuIncludeData(finalvalues)
        viewModel.customerSideMenuIncludeRespnse.observe(
            viewLifecycleOwner
        ) { customerSideMenuIncludeRespnse ->
            if (customerSideMenuIncludeRespnse != null) {
                try {
                    customerMenuCategoryIncludeListAdapter!!.updateAppList(
                        customerSideMenuIncludeRespnse
                    )
                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(
            viewLifecycleOwner
        ) { isError ->
            if (isError != null) {

            }
        }
        viewModel.loading.observe(
            viewLifecycleOwner
        ) { isLoading ->
            if (isLoading != null) {
                run { isLoading }.run { isLoading }
            }
        }
        // This observer hides the progress bar and attaches the include-page adapter, set up the
        // same way as in setUpLoadData.
        viewModel.customerSideMenuIncludeRespnse.observe(
            viewLifecycleOwner
        ) { customerSideMenuIncludeRespnse ->
            try {
                _progressBar!!.visibility = (View.GONE)
                if (_recyclerMenuData != null) {
                    _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())
                    val dividerItemDecoration = DividerItemDecoration(
                        _recyclerMenuData!!.context,
                        DividerItemDecoration.HORIZONTAL
                    )
                    _recyclerMenuData!!.addItemDecoration(dividerItemDecoration)
                    _recyclerMenuData!!.layoutManager = LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.VERTICAL, false
                    )
                    _recyclerMenuData!!.isNestedScrollingEnabled = true
                    _recyclerMenuData!!.layoutManager = GridLayoutManager(requireActivity(), 1)

                    _recyclerMenuData!!.adapter = customerMenuCategoryIncludeListAdapter
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Handles taps on include pages. The CMS flag, read as text, picks the screen: 1 opens the web
     * view page with the link, and any other value opens the native page with link, page_id, slug,
     * date and body. The page branch of menuClick treats only 0 as native, so a value other than 0
     * or 1 opens different screens in the two paths.
     */
    override fun menuClickInclude(
        link: String,
        slug: String,
        body: String,
        date: String,
        page_id: String
    ) {
        val cmsSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings
        val bool = cmsSettings!!.enable_web_view_interface_bool
        if (bool == "1") { // WebView
            try {
                val intent =
                    Intent(
                        requireActivity(),
                        CustomerCustomPageDetailsActivity::class.java
                    )
                val args = Bundle()
                args.putString("link", link)
                intent.putExtra("extra", args)
                ContextCompat.startActivity(
                    requireActivity(), Intent(
                        intent
                    ), args
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else { // Native
            val intent =
                Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
            val args = Bundle()
            args.putString("link", link)
            args.putString("page_id", page_id)
            args.putString("slug", slug)
            args.putString("date", date)
            args.putString("body", body)
            intent.putExtra("extra", args)
            startActivity(
                Intent(
                    intent
                )
            )
        }
    }

    /**
     * Opens the product list for the tapped category, then finishes the host activity.
     * termId.toInt() throws NumberFormatException for text that is not a number, and unlike the
     * product_cat branch of menuClick there is no fallback to 0.
     */
    override fun menuClickCategoryInclude(name: String, termId: String) {
        val intent = Intent(requireActivity(), ProductListScreen::class.java)
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, name)
        bundle.putInt(Constants.CATEGORY_ID, termId.toInt())
        intent.putExtra(Const.extra, bundle)
        startActivity(intent)
        requireActivity().finish()
    }

    companion object {
        /**
         * Returns a new fragment with no arguments; everything it shows comes from
         * NewSharedPreference and the view models.
         */
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }
}
