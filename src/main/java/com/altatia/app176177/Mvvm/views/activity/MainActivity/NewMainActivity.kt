/*
 * Runs the customer app's main screen. It subscribes the device to a push topic, asks
 * DefaultViewModel for the store configuration, and once a store is selected it preloads
 * countries, settings and side-menu data, builds the bottom navigation bar from the store theme
 * and colours it. applyStoreSettings copies the fetched store's flags, its language choice and
 * every API endpoint URL into NewSharedPreference; setupStore, initview, setUiColor and the tap
 * handler then read the selected store back from there. A tap is resolved by finding the stored
 * bottom-menu item with the same position and swapping the matching fragment into homeContainer.
 */
package com.altatia.app176177.Mvvm.views.activity.MainActivity

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.Utils
import com.altatia.app176177.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.altatia.app176177.Mvvm.viewmodel.DefaultViewModel
import com.altatia.app176177.Mvvm.viewmodel.RewardViewModel
import com.altatia.app176177.Mvvm.viewmodel.SettingViewModel
import com.altatia.app176177.Mvvm.viewmodel.SideMenuViewModel
import android.content.Intent
import android.text.Html
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.views.activity.DefaultFailActivity
import android.app.Activity
import com.altatia.app176177.Mvvm.utils.NoInternetActivityNew
import com.altatia.app176177.Utils.Helper
import java.util.Locale
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.altatia.app176177.Mvvm.utils.NewConstants
import com.altatia.app176177.Mvvm.views.fragment.CustomerHomeFragment
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.WindowManager
import android.view.MenuItem
import com.altatia.app176177.Mvvm.model.response.Rewards.RewardRedeem
import com.altatia.app176177.Mvvm.views.fragment.CustomerAllPagesFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerCartFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerChatFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyAccountFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerPostTypeFregment
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductCategoryFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductSearchFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSettingsFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerWebviewFragment
import com.altatia.app176177.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this activity through the generated Hilt_NewMainActivity base. The activity is also
 * its own item-selected listener, so every bottom-bar tap, and every selectedItemId assignment
 * made in initview, lands in onNavigationItemSelected.
 */
@AndroidEntryPoint(BaseActivity::class)
class NewMainActivity : Hilt_NewMainActivity(), BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * All four view models come from ViewModelProvider(this), so after a configuration change the
     * same instances come back with their LiveData values intact. They are lateinit and are
     * assigned in onCreate before observeViewModel or setupStore reads them; any observe method
     * that ran earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DefaultViewModel
    private lateinit var viewModelCountry: CustomerCountryDataViewModel
    private lateinit var viewModelSideMenu: SideMenuViewModel
    private lateinit var settingviewModel: SettingViewModel
    /**
     * lan holds a full language code such as "en-US", and first and second hold its parts before
     * and after the hyphen, "en" and "US". Both onResume and applyStoreSettings fill these fields,
     * and only first is passed to applyLanguage.
     */
    private var first: String? = null
    private var lan: String? = null
    private var second: String? = null
    /**
     * Folder segment of each bottom-menu icon URL. It is a field and not a local, so a menu item
     * whose icon type is none of light, regular or bold reuses the folder left by the item handled
     * before it, or "" when no earlier item set one.
     */
    var icon_path: String? = ""
    /**
     * Becomes true in setupStore when an active plugin is named exactly "WooCommerce Points and
     * Rewards". Nothing in this class sets it back to false, so once set it stays true for this
     * instance.
     */
    var wooRewardsPoints:Boolean? = false
    /**
     * Filled by setUiColor from the selected store's theme. Its header_primary_color becomes the
     * status bar colour.
     */
    private var baseStyle: BaseStyle?=null
    var _framentStatus: String? = null
    var _intPosition = 0
            private set

    var finalvalueBalnk = "include[]"
    /**
     * lateinit. Only _getCouponRewardData assigns it, and only when the rewards plugin is active,
     * so reading it on any other path throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardViewModel: RewardViewModel
    /**
     * Assigned by initview. setUiColor and the fallback in onNavigationItemSelected both read it,
     * so initview must run before either one; setupStore keeps that order.
     */
    private lateinit var navigationView: BottomNavigationView
    /**
     * Divider view that is hidden together with navigationView in every fallback and coloured with
     * the border colour in setUiColor.
     */
    private lateinit var navigation_line: TextView
    /**
     * The order of steps matters. The layout has to be set before any findViewById, and the view
     * models have to exist before observeViewModel and setupStore use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main)
// Subscribe to this app's push notification topic
        val appCode: String = applicationContext.packageName + "-android"
        Log.e("PackageName",appCode)
        // subscribeToTopic returns a Task that is not observed here, so a failed subscription goes
        // unnoticed by this screen. For the package com.altatia.app176177 the topic is
        // com.altatia.app176177-android.
        Firebase.messaging.subscribeToTopic(appCode)
        // Each ViewModelProvider(this).get returns the instance already held for this activity, or
        // creates it on first use.
        viewModelCountry =
            ViewModelProvider(this).get(CustomerCountryDataViewModel::class.java)
        viewModelSideMenu =
            ViewModelProvider(this).get(SideMenuViewModel::class.java)
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        viewModel = ViewModelProvider(this).get(DefaultViewModel::class.java)
        // Starts the store request and registers its observer. LiveData delivers nothing until the
        // activity is started, so on a start with a saved store the setupStore call just after
        // this runs first, and updateStoreData arrives later and only refreshes preferences.
        observeViewModel()
        // A saved store lets the bar and preloads come up right away from cached data. Without
        // one, updateStoreData calls setupStore once the first store has been applied. Every later
        // step reads the store again from NewSharedPreference with !!.
        if (NewSharedPreference.getInstance().getSelectedNewStore() != null) setupStore()

        try {


            // The screen height is stored under Constants.screenSize. Any exception from the
            // measurement or the write is swallowed and onCreate simply ends.
            NewSharedPreference.getInstance().putInt(Constants.screenSize,(Utils.getScreenHeight(this)))

        }catch (e:Exception){

        }


    }

    // The steps that need the selected store: onCreate runs them when a store is saved already,
    // updateStoreData on a first start, once the loaded store is applied.
    private fun setupStore() {
        // One try covers all five preloads. A null anywhere in the store, theme, app_settings,
        // menu or custom_menu_pages chain throws at that point and skips the remaining preloads,
        // while the bar setup after the catch still runs.
        try {


            // service_type is compared as text, so the order is by characters and not by numeric
            // value: "1", "2" or "3" give a negative result and run the preloads, "4" gives 0 and
            // "5" a positive value, and both skip them.
            if(NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString().compareTo("4")<0){
                // Each observe method starts its request before registering its observers; because
                // LiveData keeps its latest value, a response that arrives in between is still
                // delivered once the activity is started.
                observeCountryData("countries")
                observeSettingData()
                observeSideMenuCategoryLoadData()
                // default_menus is sent as its text form with the square brackets removed. A value
                // that prints as [primary, footer] becomes menu_name=primary, footer, with the
                // comma and space kept; a null value prints as null and gives menu_name=null.
                observeLoadMenuData("menu_name=" + (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                    .replace("[", "").replace("]", "")))
                // The pages the store's custom menu includes: [400, 401] asks "include[]=400&include[]=401&"
                observeSideMenuPagesLoadData(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.joinToString("") { "include[]=$it&" })

            }

        }catch (e:Exception){

        }
        // initview and setUiColor run after the catch, so the bar is built for every service_type,
        // including stores whose preloads were skipped or failed.
        initview()
        // Must follow initview: setUiColor colours navigationView and navigation_line, which
        // initview assigns.
        setUiColor()
        try {

            // Walks every active plugin without stopping at a match. A null list or a null entry
            // throws, and the catch leaves wooRewardsPoints as it was.
            for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.active_plugins!!.size) {

                // The match is exact and case-sensitive, so a plugin whose name differs in case or
                // spacing does not enable rewards.
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.active_plugins!![i]!!.name.equals("WooCommerce Points and Rewards")){
                    wooRewardsPoints = true
                }
            }
        }catch (e:Exception){

        }
        // rewardViewModel is created only when the rewards plugin is active, so it stays unset
        // otherwise.
        if(wooRewardsPoints==true){
            // The reward request starts only for stores where that plugin was found.
            _getCouponRewardData()
        }
    }

    /**
     * Creates the reward view model before observeRewardsData reads rewardViewModel; reversing the
     * two calls would read the unset lateinit and throw.
     */
    private fun _getCouponRewardData() {

        // Scoped to this activity like the other view models, so a second call in the same
        // activity returns the same instance.
        rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)
        observeRewardsData()
    }


    /**
     * Starts the settings request and attaches observers bound to this activity; they are removed
     * automatically when it is destroyed. Calling the method again would add a second set of
     * observers.
     */
    private fun observeSettingData() {



        settingviewModel.fetchSetingData()




        // This first observer has an empty body. The observer added at the end of the method is
        // the one that forwards each non-null list to updateList.
        settingviewModel.customerSettingModel.observe(this, Observer { country ->

        })

        // The error and loading observers have empty bodies, so a failed or pending settings
        // request changes nothing on this screen.
        settingviewModel.defaultLoadError.observe(this, Observer { isError ->
            isError?.let {
            }
        })

        settingviewModel.loading.observe(this, Observer { isLoading ->
            isLoading?.let {


            }
        })

        // Observe update
        settingviewModel.customerSettingModel.observe(this, Observer { it?.let { updateList(it)  } })





    }


    /**
     * Requests side-menu categories with an empty string as its argument, then forwards each
     * non-null list to updateListSideMenuCategory.
     */
    private fun observeSideMenuCategoryLoadData() {
        viewModelSideMenu.sideMenuCatgeGoryData("")
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this, Observer { country ->

        })

        // defaultLoadError and loading on viewModelSideMenu are shared by the category, menu and
        // pages requests. Each of the three methods adds its own observer to them, so after
        // setupStore every emission reaches three observers, all with empty bodies.
        viewModelSideMenu.defaultLoadError.observe(this, Observer { isError ->
            isError?.let {
            }
        })

        viewModelSideMenu.loading.observe(this, Observer { isLoading ->
            isLoading?.let {

                // Both branches are empty; the loading state is observed but nothing on screen
                // reacts to it.
                if (it) {
                } else {
                }
            }
        })


        // Observe update
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this, Observer { it?.let { updateListSideMenuCategory(it)  } })




    }


    /**
     * menuValue arrives from setupStore already prefixed with menu_name=. It is passed to
     * menuLoadData unchanged, and each non-null response goes to updateListPopulate.
     */
    private fun observeLoadMenuData(menuValue: String) {

        // The request starts before the observers attach; the latest response is still delivered
        // to them once the activity is started.
        viewModelSideMenu.menuLoadData(menuValue)
        viewModelSideMenu.customeSideMenuResponseModel.observe(this, Observer { country ->

        })

        viewModelSideMenu.defaultLoadError.observe(this, Observer { isError ->
            isError?.let {
            }
        })

        viewModelSideMenu.loading.observe(this, Observer { isLoading ->
            isLoading?.let {

                if (it) {
                } else {
                }
            }
        })


        // Observe update
        viewModelSideMenu.customeSideMenuResponseModel.observe(this, Observer { it?.let { updateListPopulate(it)  } })




    }

    /**
     * finalvalues is the query text built in setupStore from the custom menu's page ids, for
     * example include[]=400&include[]=401& for two ids; an empty include list gives an empty
     * string.
     */
    private fun observeSideMenuPagesLoadData(finalvalues: String) {

        // The text, trailing & included, is passed to sideMenuIncludeData as it is.
        viewModelSideMenu.sideMenuIncludeData(finalvalues)
        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this, Observer { country ->

        })

        viewModelSideMenu.defaultLoadError.observe(this, Observer { isError ->
            isError?.let {
            }
        })

        viewModelSideMenu.loading.observe(this, Observer { isLoading ->
            isLoading?.let {
                if (it) {
                } else {
                }
            }
        })

        // Each non-null page list is forwarded to updateListSideMenuPages; the observer registered
        // earlier in this method does nothing.
        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this, Observer { it?.let { updateListSideMenuPages(it)  } })




    }


    /**
     * Starts the store request and routes each emitted store to updateStoreData. Because the
     * observer is bound to this activity, a recreated activity observes again and receives the
     * latest value once started, which reruns applyStoreSettings.
     */
    private fun observeViewModel() {

        // defaultData is called on every onCreate, so each new instance asks for the store again
        // even when one is saved.
        viewModel.defaultData()

        // The lambda gets only what the LiveData emits; applyStoreSettings also reads preferences,
        // so the result depends on both.
        viewModel.storeDataModel.observe(this) { store -> updateStoreData(store) }
        }

    // On a first start onCreate found no saved store, so the bar and the preloads wait for this one
    // (none when the store could not be loaded: DefaultFailActivity shows then).
    private fun updateStoreData(store: DataStore) {
        // firstStart has to be read before applyStoreSettings writes the selected store. Read
        // afterwards, it would see a store whenever one was applied, and setupStore would never
        // run on a first start.
        val firstStart = NewSharedPreference.getInstance().getSelectedNewStore() == null
        // applyStoreSettings takes the selected store from the JSON saved under
        // responseDefaultModel, not from store itself, so the check that follows depends on that
        // saved JSON.
        applyStoreSettings(this, store)
        // Both conditions are needed. A first start whose saved JSON gives no store still skips
        // setupStore, and the next emission then finds firstStart true again and tries once more.
        // On a start with a saved store firstStart is false, so setupStore from onCreate is not
        // repeated.
        if (firstStart && NewSharedPreference.getInstance().getSelectedNewStore() != null) setupStore()
    }

    // SettingViewModel and SideMenuViewModel already cache these lists where their readers look.
    private fun updateList(list: List<*>) {}

    private fun updateListSideMenuCategory(list: List<*>) {}

    private fun updateListPopulate(list: List<*>) {}

    private fun updateListSideMenuPages(list: List<*>) {}

    /**
     * Holds applyStoreSettings. It is private to the class, so it can write the activity's private
     * language fields lan, first and second through the activity passed in.
     */
    companion object {
        // Saves the fetched store's theme, app settings and API endpoints into preferences,
        // then picks and applies the app language.
        private fun applyStoreSettings(activity: NewMainActivity, response: DataStore) {
            // sharedData is the store JSON saved earlier under responseDefaultModel. It, not
            // response, becomes the selected store a few steps below.
            val sharedData = NewSharedPreference.getInstance()?.getString("responseDefaultModel")

            val gson = Gson()
            // Gson returns null for null input, so with no saved JSON storeObj is null and the
            // selected store is cleared.
            val storeObj = gson.fromJson(sharedData, DataStore::class.java)
            try {
                // A non-empty defaultFail value is cleared before DefaultFailActivity starts, so
                // that screen opens once per value set. The method does not return afterwards; the
                // settings below are still written.
                if (NewSharedPreference.getInstance()?.getString(Constants.defaultFail) != "") {
                    NewSharedPreference.getInstance()
                        ?.putString(Constants.defaultFail, "")
                    activity.startActivity(
                        Intent(
                            activity,
                            DefaultFailActivity::class.java
                        )
                    )
                }

            } catch (ex: Exception) {
            }
            // Replaced on every call, including with null; setupStore, initview and the tap
            // handler all read this value back.
            NewSharedPreference.getInstance()?.selectedNewStore = storeObj
            // Consent status has its own try, so a store without consent data does not stop the
            // login-screen keys that follow.
            try {
                NewSharedPreference.getInstance()
                    .putString(
                        "ConsentForm",
                        response.theme!!.subscription_add_ons!!.consent_form_feature!!.status.toString()
                    )
            } catch (ex: Exception) {
            }
            // Every key in this block shares one try: the first !! that meets null stops all the
            // keys after it. Example: with subscription_add_ons null, ButtonTextColor and
            // ButtonColor are written, ConsentFormTitle throws, and the colours, endpoints-related
            // menu keys and everything else below keep the values they held before.
            try {
                // toString on a null field stores the text null instead of throwing; only the
                // links followed by !! stop the block.
                NewSharedPreference.getInstance()
                    .putString(
                        "ButtonTextColor",
                        response.theme!!.loginsignup_screen!!.login_screen_button_text_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "ButtonColor",
                        response.theme!!.loginsignup_screen!!.login_screen_button_color.toString()
                    )
                // data!! sits inside the consent chain, so consent data without its data section
                // stops the block here even though ConsentForm above was written.
                NewSharedPreference.getInstance()
                    .putString(
                        "ConsentFormTitle",
                        response.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_title.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "ConsentFormDescription",
                        response.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_description.toString()
                    )
                // The colour field itself carries !!, so a missing primary colour stops the block,
                // unlike the button colours above which would store the text null.
                NewSharedPreference.getInstance()
                    .putString(
                        "PrimaryColor",
                        response.theme!!.loginsignup_screen!!.login_screen_primary_color!!.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "SecondaryColor",
                        response.theme!!.loginsignup_screen!!.login_screen_secondary_color!!.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginBackGroundColor",
                        response.theme!!.loginsignup_screen!!.login_screen_bg_color!!.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginBackGroundImage",
                        response.theme!!.loginsignup_screen!!.login_screen_bg_image!!.toString()
                    )

                // Reads aws_directory instead of theme, so a store without aws_directory,
                // loginRegister or loginBackground stops the block here.
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginScreenBackground",
                        response.aws_directory!!.loginRegister!!.loginBackground!!.background.toString()
                    )


                NewSharedPreference.getInstance()
                    .putString(
                        "LoginScreenAppId",
                        response.theme!!.loginsignup_screen!!.app_id!!.toString()
                    )


                // initview builds icon URLs from the selected store's aws_url directly, not from
                // this key, so the two can differ if the saved JSON and response disagree.
                NewSharedPreference.getInstance()
                    .putString(
                        "AwsUrl",
                        response.aws_url!!.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "UserId",
                        response.theme!!.loginsignup_screen!!.user_id.toString()
                    )


                NewSharedPreference.getInstance()
                    .putString(
                        "LoginOpacityColor",
                        response.theme!!.loginsignup_screen!!.opacity_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginOpacityPercent",
                        response.theme!!.loginsignup_screen!!.opacity_percent.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogoImage",
                        response.theme!!.loginsignup_screen!!.login_screen_app_logo_image.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogoText",
                        response.theme!!.loginsignup_screen!!.login_screen_app_logo_text.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogoTextColor",
                        response.theme!!.loginsignup_screen!!.login_screen_app_logo_text_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogo",
                        response.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString()
                    )
                // Values are stored as toString text: a Boolean true becomes "true" and an Int 1
                // becomes "1", so readers of these keys compare text.
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginPageDisplay",
                        response.theme!!.app_settings!!.general_settings!!.is_login_first_screen.toString()
                    )
                // guest_browsing_allowed_bool is stored under DisPlaySkip as text, like the other
                // flags of general_settings.
                NewSharedPreference.getInstance()
                    .putString(
                        "DisPlaySkip",
                        response.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "FaceBookAllowed",
                        response.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "GoogleAllowed",
                        response.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "RegistrationAllowed",
                        response.theme!!.app_settings!!.general_settings!!.user_registration_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "CustomerTermsAndCondition",
                        response.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
                    )
                // The same disable_login_signup_module value is written again under
                // DisableLoginSignUpModule further down; when the block gets that far, both keys
                // hold the same text.
                NewSharedPreference.getInstance()
                    .putString(
                        "SignInUpModule",
                        response.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
                    )
                // app_share_allowed_bool is also written under AppShareOption below, so
                // DisplayShareOption and AppShareOption match whenever both writes are reached.
                NewSharedPreference.getInstance()
                    .putString(
                        "DisplayShareOption",
                        response.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "DisplayShareUrl",
                        response.theme!!.app_settings!!.general_settings!!.app_share_url.toString()
                    )

                // Header colours are stored from base_style; setUiColor reads header_primary_color
                // from the selected store for the status bar instead of this key.
                NewSharedPreference.getInstance()
                    .putString(
                        "HeaderPrimaryColor",
                        response.theme!!.base_style!!.header_primary_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "HeaderSecondaryColor",
                        response.theme!!.base_style!!.header_secondary_color.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "DisableLoginSignUpModule",
                        response.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
                    )


                NewSharedPreference.getInstance()
                    .putString(
                        "AppShareOption",
                        response.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
                    )


                // Business contact details are stored as text; a null email or phone becomes the
                // text null rather than stopping the block.
                NewSharedPreference.getInstance()
                    .putString(
                        "AppBusinessEmail",
                        response.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "AppBusinessCall",
                        response.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString()
                    )

                // Stored as text. setupStore compares the selected store's service_type by its
                // text form in the same way.
                NewSharedPreference.getInstance()
                    .putString(
                        "ServiceType",
                        response.service_type.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "StoreAuthorization",
                        response.store_authorization.toString()
                    )

                /*Below lines are for the menu */
                NewSharedPreference.getInstance()
                    .putString(
                        "MenuType",
                        response.theme!!.app_settings!!.menu!!.menu_type.toString()
                    )
                // enable!! makes a missing enable flag stop the block, leaving
                // CustomMenuCategoriesPages and every key after it unchanged.
                NewSharedPreference.getInstance()
                    .putString(
                        "CustomMenuCategories",
                        response.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable!!.toString()
                    )


                // Stores the list's own text form, for example [400, 401], not the include[] query
                // that setupStore builds from the same list.
                NewSharedPreference.getInstance()
                    .putString(
                        "CustomMenuCategoriesPages",
                        response.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "CustomMenuBlog",
                        response.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable!!.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "CustomMenuCategoriesPagesEnable",
                        response.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable!!.toString()
                    )
                // Stored with its brackets, whereas setupStore strips them when building the
                // menu_name query.
                NewSharedPreference.getInstance()
                    .putString(
                        "DefaultMenu",
                        response.theme!!.app_settings!!.menu!!.default_menus.toString()
                    )

                // The whole app_bottom_menu object's toString is stored. initview and
                // onNavigationItemSelected do not read this key; they read the bottom menu from
                // the selected store.
                NewSharedPreference.getInstance()
                    .putString(
                        "BottomMenuItem",
                        response.theme!!.app_settings!!.app_bottom_menu!!.toString()
                    )

            } catch (ex: Exception) {
            }
            try {
                // Reads the symbol from the selected store that was just set, not from response; a
                // null selected store throws here and only the stack trace is printed.
                NewSharedPreference.getInstance().putString(
                    Constants.currencySymbolKey,
                    NewSharedPreference.getInstance().selectedNewStore!!.currency_symbol.toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Html.fromHtml decodes HTML entities, so Constants.currencySymbol holds the printable
            // symbol. For example, a stored "&#36;" becomes "$" and "&pound;" becomes "£". This
            // line runs even when the write above failed, and then it decodes whatever the key
            // already held.
            Constants.currencySymbol = Html.fromHtml(
                NewSharedPreference.getInstance()
                    .getString(Constants.currencySymbolKey)
            ).toString()
            // Shipping is switched on every time store settings are applied; nothing in this class
            // turns it off.
            NewSharedPreference.getInstance()?.putBoolean(Constants.SHIPPING_ENABLE, true)


            // Pick the language: the store default on first run, otherwise the saved language code
            try {
                // Language support counts as on only when status equals 1. A missing
                // language_support_feature makes ?.status null, which is not 1, so the saved code
                // is used. A null store, theme or subscription_add_ons throws into the outer catch
                // and no language is applied.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature?.status == 1) {
                    // An empty saved code means no language has been chosen, so the store default
                    // is taken and saved; once saved, later calls take the branch that reads it
                    // back.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.languageCode).isEmpty()
                    ) {
                        try {
                            // Underscores become hyphens, so a store language of en_US gives lan =
                            // en-US.
                            activity.lan = NewSharedPreference.getInstance()
                                .selectedNewStore!!.language.toString().replace(
                                    "_",
                                    "-"
                                )

                            // zh-TW is the one code saved as "ab" instead of itself; first is set
                            // to "ab" directly and second keeps its earlier value.
                            if (activity.lan == "zh-TW") {
                                NewSharedPreference.getInstance()
                                    .putString(Constants.languageCode, "ab")
                                activity.first = "ab"
                            } else {
                                // The code is saved before it is split. A code with no hyphen,
                                // such as en, makes split("-")[1] throw after first is already
                                // set, and the catch then sets first to the whole code; the saved
                                // value stays en.
                                NewSharedPreference.getInstance()
                                    .putString(Constants.languageCode, activity.lan!!)
                                activity.first = activity.lan!!.split("-")[0]
                                activity.second = activity.lan!!.split("-")[1]
                            }
                        } catch (ex: Exception) {
                            // first falls back to the full code; if lan is null the !! just after
                            // throws into the outer catch and no locale is applied.
                            activity.first = activity.lan
                        }
                        // applyLanguage updates this activity's resources and, when LanguageCheck
                        // reads "0", also rebuilds the bar.
                        activity.applyLanguage(activity, activity.first!!)

                    } else {
                        try {
                            // A saved code such as fr-CA gives first fr and second CA. The saved
                            // "ab" has no hyphen, so it reaches first through the catch.
                            activity.lan = NewSharedPreference.getInstance()
                                .getString(Constants.languageCode)
                            activity.first = activity.lan!!.split("-")[0]
                            activity.second = activity.lan!!.split("-")[1]
                        } catch (ex: Exception) {
                            activity.first = activity.lan
                        }
                        activity.applyLanguage(activity, activity.first!!)

                    }
                } else {
                    // With language support off, the saved code is still applied; only the step
                    // that takes the store default is skipped.
                    try {
                        activity.lan = NewSharedPreference.getInstance()
                            .getString(Constants.languageCode)
                        activity.first = activity.lan!!.split("-")[0]
                        activity.second = activity.lan!!.split("-")[1]
                    } catch (ex: Exception) {
                        activity.first = activity.lan
                    }
                    activity.applyLanguage(activity, activity.first!!)

                }
            } catch (ex: Exception) {
            }



            // Each endpoint key gets a full URL built as base + "/" + route. With base B and a
            // login v2 route r, getLoginApi becomes B/r. An exception anywhere here stops the
            // endpoints not yet written, while those already written keep their new values.
            try {


                // Statuses are turned into text and compared with "1", so a null status becomes
                // "null" and counts as off.
                val apiV2Status =
                    response.api_v2_status.toString()
                val apiV1Status =
                    response.api_v1_status.toString()
                val apiV2BaseURl =
                    response.api_v2_baseurl.toString()
                val apiV1BaseURl =
                    response.api_v1_baseurl.toString()
                Log.e("apiV2Status", apiV2Status)
                // v2 mode needs status "1" and a non-empty v2 base URL. Otherwise the v1 block at
                // the end is tried, and if that fails too no endpoint key is touched.
                if (apiV2Status == "1" && apiV2BaseURl != "") {


                    // The v2 route wins when its status is 1 and its route is non-empty. Otherwise
                    // the v1 route is used when its status is 1 and its route is non-empty, and it
                    // is appended to the same apiV2BaseURl. When neither holds, the key keeps the
                    // value from an earlier run.
                    if (response.api_version_info.api_ams_wc_login.v2_status == 1
                        && response.api_version_info.api_ams_wc_login.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getLoginApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_login.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_login.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_login.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getLoginApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_login.v1_route
                                    )
                            }
                        }
                    }


                    // Same rule as login; the two nested ifs in the fallback together require
                    // status 1 and a non-empty route.
                    if (response.api_version_info.api_ams_wc_register.v2_status == 1
                        && response.api_version_info.api_ams_wc_register.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getRegisterApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_register.v2_route
                            )

                    } else {
                        if (response.api_version_info.api_ams_wc_register.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_register.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getRegisterApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_register.v1_route
                                    )
                            }
                        }

                    }

                    // Example: v2_status 0, v1_status 1 and v1_route r1 give dashBoardApi =
                    // apiV2BaseURl + "/" + r1.
                    if (response.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_async_dashboard.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.dashBoardApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_async_dashboard.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.dashBoardApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                                    )
                            }
                        }
                    }

                    // Countries follow the same choice; a v2 status of 1 with an empty v2 route
                    // also falls back to the v1 route.
                    if (response.api_version_info.api_ams_wc_get_countries.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_countries.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCountryApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_countries.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCountryApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_countries.v1_route
                                    )
                            }
                        }
                    }

                    // Payment gateways: with both statuses 1 and both routes non-empty, the v2
                    // route is the one stored.
                    if (response.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_payment_gateways.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getPaymentGateWayApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_payment_gateways.v2_route

                            )

                    } else {
                        if (response.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getPaymentGateWayApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_payment_gateways.v1_route

                                    )
                            }
                        }

                    }



                    // The all-settings route goes under getCustomerSettingApi.
                    if (response.api_version_info.api_ams_wc_get_all_settings.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_all_settings.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerSettingApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_settings.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerSettingApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_settings.v1_route

                                    )
                            }
                        }
                    }


                    // Shipping-method route; the key is left unchanged when both versions are off,
                    // so a value from an earlier store stays in place.
                    if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getApplicableShippingApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getApplicableShippingApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                                    )
                            }
                        }
                    }



                    // Cart verification route, chosen by the same v2-then-v1 rule.
                    if (response.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getVerifyCartItemApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_verify_cart_items.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getVerifyCartItemApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                                    )
                            }
                        }
                    }




                    // Order details route goes under getOrderDetailsApi.
                    if (response.api_version_info.api_ams_wc_get_order_details.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_order_details.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getOrderDetailsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_order_details.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getOrderDetailsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_order_details.v1_route
                                    )
                            }
                        }
                    }


                    // Guest orders and regular orders use separate routes and separate keys, this
                    // one and the next.
                    if (response.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_create_guest_order.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCreateGuestOrderApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCreateGuestOrderApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_post_create_order.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_create_order.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCreateOrderApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_order.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCreateOrderApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_order.v1_route
                                    )
                            }
                        }
                    }


                    // The order list route goes under getMyOrderApi.
                    if (response.api_version_info.api_ams_wc_get_orders.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_orders.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getMyOrderApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_orders.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getMyOrderApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_orders.v1_route
                                    )
                            }
                        }
                    }


                    // The coupon route goes under couponApi.
                    if (response.api_version_info.api_ams_wc_get_coupon.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_coupon.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.couponApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_coupon.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.couponApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_coupon.v1_route
                                    )
                            }
                        }
                    }


                    // The menu route goes under customerSideMenuApi.
                    if (response.api_version_info.api_ams_wc_get_menu.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_menu.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerSideMenuApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_menu.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_menu.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerSideMenuApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_menu.v1_route
                                    )
                            }
                        }
                    }

                    // Product categories go under customerGetAllCategoryApi.
                    if (response.api_version_info.api_ams_wc_get_all_categories.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_all_categories.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerGetAllCategoryApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_categories.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerGetAllCategoryApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_categories.v1_route
                                    )
                            }
                        }

                    }

                    // Blogs route, under getBlogsApi.
                    if (response.api_version_info.api_ams_wc_get_blogs.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_blogs.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getBlogsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_blogs.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_blogs.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getBlogsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_blogs.v1_route
                                    )
                            }
                        }
                    }

                    // The pages route is written to two keys: getPagesApi here and
                    // customerSideMenuPagesApi in the next block. The conditions are identical, so
                    // both get the same URL.
                    if (response.api_version_info.api_ams_wc_get_pages.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_pages.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getPagesApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pages.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getPagesApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v1_route
                                    )
                            }
                        }
                    }

                    // Second key for the pages route; same checks as the block above.
                    if (response.api_version_info.api_ams_wc_get_pages.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_pages.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerSideMenuPagesApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pages.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerSideMenuPagesApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v1_route
                                    )
                            }
                        }
                    }


                    // Blog categories go under getAllBlogCategoryApi.
                    if (response.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getAllBlogCategoryApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_blog_categories.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getAllBlogCategoryApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                                    )
                            }
                        }
                    }


                    // Points-and-rewards settings route, under customerRewardsSettingApi.
                    if (response.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_pr_settings.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerRewardsSettingApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_settings.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerRewardsSettingApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_settings.v1_route
                                    )
                            }
                        }
                    }


                    // Effective discount route, under getEffectiveDiscountApi.
                    if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getEffectiveDiscountApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getEffectiveDiscountApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                                    )
                            }
                        }
                    }

                    // Custom posts and their details use separate routes, this one and the next.
                    if (response.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_custom_posts.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomPostApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_posts.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomPostApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_posts.v1_route
                                    )
                            }
                        }
                    }



                    if (response.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_custom_post_details.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomPostDetailsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_post_details.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomPostDetailsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                                    )
                            }
                        }
                    }


                    // User verification route, under getVerifyUserApi.
                    if (response.api_version_info.api_ams_wc_verify_user.v2_status == 1
                        && response.api_version_info.api_ams_wc_verify_user.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getVerifyUserApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_verify_user.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_verify_user.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getVerifyUserApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_verify_user.v1_route

                                    )
                            }
                        }
                    }
                    // api_ams_wc_get_user_profile feeds getUserProfileApi here and
                    // getUserProfileDetailsApi in the next block; both get the same URL.
                    if (response.api_version_info.api_ams_wc_get_user_profile.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_user_profile.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getUserProfileApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserProfileApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v1_route
                                    )
                            }
                        }
                    }



                    // Second key for the user-profile route.
                    if (response.api_version_info.api_ams_wc_get_user_profile.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_user_profile.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getUserProfileDetailsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserProfileDetailsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v1_route
                                    )
                            }
                        }
                    }

                    // Auth cookie route, under getUserAuthApi.
                    if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getUserAuthApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserAuthApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                                    )
                            }
                        }
                    }


                    // Password change route, under getUserChangePasswordApi.
                    if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getUserChangePasswordApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route
                            )

                    } else {
                        if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserChangePasswordApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                                    )
                            }
                        }

                    }


                    // Logout route, under logoutApi.
                    if (response.api_version_info.api_ams_wc_get_logout.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_logout.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.logoutApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_logout.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.logoutApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_logout.v1_route
                                    )
                            }
                        }
                    }

                    // Checkout fields route, under getCheckOutFieldApi.
                    if (response.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_checkout_fields.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCheckOutFieldApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_checkout_fields.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCheckOutFieldApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_checkout_fields.v1_route

                                    )
                            }
                        }
                    }

                    // Password reset link route, under customerForgetPasswordApi.
                    if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerForgetPasswordApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerForgetPasswordApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route

                                    )
                            }
                        }
                    }

                    // Product list route, under getCustomerProductsApi.
                    if (response.api_version_info.api_ams_wc_get_products.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_products.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerProductsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_products.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_products.v1_route
                                    )
                            }
                        }
                    }

                    // The product reviews route is stored under getCustomerProductReviewApi here
                    // and again under getCustomerReviewApi further down, with identical checks.
                    if (response.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_product_reviews.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerProductReviewApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductReviewApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v1_route

                                    )
                            }
                        }
                    }


                    // Product search route, under getCustomerSearchProductApi.
                    if (response.api_version_info.api_ams_wc_get_search_products.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_search_products.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerSearchProductApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_search_products.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerSearchProductApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_search_products.v1_route
                                    )
                            }
                        }
                    }



                    // Product details route, stored under getCustomerDetailsApi.
                    if (response.api_version_info.api_ams_wc_get_product_details.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_product_details.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerDetailsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_details.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerDetailsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_details.v1_route
                                    )
                            }
                        }
                    }


                    // Second key for the product reviews route.
                    if (response.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_product_reviews.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerReviewApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerReviewApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v1_route

                                    )
                            }
                        }
                    }


                    // Star ratings have their own route, separate from the review list.
                    if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerProductReviewStarRating,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductReviewStarRating,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route

                                    )
                            }
                        }
                    }


                    // Review submission route, under getCustomerProductSubmitReviewApi; this is
                    // the last endpoint in v2 mode.
                    if (response.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_product_reviews.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerProductSubmitReviewApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_product_reviews.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductSubmitReviewApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_product_reviews.v1_route

                                    )
                            }
                        }
                    }

                } else {

                    // Used only when v2 is off or its base URL is empty. Only v1 routes are read
                    // here, joined to the v1 base; if v1 status is not "1" or its base is empty,
                    // no endpoint key is written and all keep their earlier values.
                    if (apiV1Status == "1" && apiV1BaseURl != "") {

                        // Example: v1 base B1 and a login v1 route r give getLoginApi = B1/r. Any
                        // v2 route set for login is not read in this mode.
                        if (response.api_version_info.api_ams_wc_login.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_login.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getLoginApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_login.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_register.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_register.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getRegisterApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_register.v1_route
                                    )
                            }
                        }

                        // Each v1 endpoint needs status 1 and a non-empty route; one that fails
                        // either check keeps its previous value.
                        if (response.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.dashBoardApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCountryApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_countries.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getPaymentGateWayApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_payment_gateways.v1_route

                                    )
                            }
                        }

                        // All-settings route in v1 mode.
                        if (response.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerSettingApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_settings.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getApplicableShippingApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route

                                    )
                            }
                        }


                        if (response.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getVerifyCartItemApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_verify_cart_items.v1_route

                                    )

                            }
                        }



                        // Order details in v1 mode.
                        if (response.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getOrderDetailsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_order_details.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCreateGuestOrderApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_guest_order.v1_route

                                    )
                            }
                        }




                        if (response.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCreateOrderApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_order.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getMyOrderApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_orders.v1_route

                                    )
                            }
                        }


                        // Coupon route in v1 mode.
                        if (response.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.couponApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_coupon.v1_route
                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_menu.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerSideMenuApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_menu.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerGetAllCategoryApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_categories.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_blogs.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getBlogsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_blogs.v1_route

                                    )
                            }
                        }

                        // As in v2 mode, the pages route fills getPagesApi here and
                        // customerSideMenuPagesApi next.
                        if (response.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pages.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getPagesApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v1_route

                                    )
                            }
                        }
                        // Second key for the v1 pages route.
                        if (response.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pages.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerSideMenuPagesApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getAllBlogCategoryApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_blog_categories.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerRewardsSettingApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_settings.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getEffectiveDiscountApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomPostApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_posts.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomPostDetailsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_post_details.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_verify_user.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getVerifyUserApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_verify_user.v1_route

                                    )
                            }
                        }
                        // getUserProfileApi and getUserProfileDetailsApi both take the v1
                        // user-profile route.
                        if (response.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserProfileApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v1_route
                                    )
                            }
                        }



                        // Second key for the v1 user-profile route.
                        if (response.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserProfileDetailsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserAuthApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserChangePasswordApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.logoutApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_logout.v1_route
                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCheckOutFieldApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                            }
                        }

                        if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerForgetPasswordApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                                    )
                            }
                        }


                        if (response.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_products.v1_route)
                            }
                        }

                        // The v1 product reviews route also fills getCustomerReviewApi further
                        // down.
                        if (response.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductReviewApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerSearchProductApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_search_products.v1_route)
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerDetailsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_details.v1_route
                                    )
                            }

                        }

                        // Second key for the v1 product reviews route.
                        if (response.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerReviewApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v1_route
                                    )
                            }
                        }


                        if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductReviewStarRating,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                                    )
                            }
                        }

                        // Last endpoint in v1 mode; a failure before it leaves this key unchanged.
                        if (response.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductSubmitReviewApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_product_reviews.v1_route
                                    )
                            }
                        }


                    }
                }

            } catch (ex: Exception) {
            }
        }
    }



    /**
     * Starts the redeem request, then attaches four observers with empty bodies, two of them on
     * _rewardRedeem; the loading and error states change nothing on this screen.
     */
    private fun observeRewardsData() {
        rewardViewModel._reedemRewardData()
        rewardViewModel._rewardRedeem.observe(this,  {
        })


        rewardViewModel.defaultLoadError.observe(this, { isError ->
            isError?.let {

            }
        })

        rewardViewModel.loading.observe(this, { loading ->
            loading?.let {

            }
        })

        rewardViewModel._rewardRedeem.observe(this,  {
        })
    }


    /**
     * Runs after onCreate and on every return to this screen, so the saved language code is
     * applied again each time, including a code saved while the activity was in the background.
     */
    override fun onResume() {
        super.onResume()
        // Connectivity is checked on each resume. The no-internet screen is started, but this
        // method still goes on to apply the language.
        if(!Helper.isConnected(this))
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        try {
            // Example: "en-US" gives first "en" and second "US". "ab" or "en" have no second part,
            // so list[1] throws and first takes the whole code.
            lan= NewSharedPreference.getInstance().getString(Constants.languageCode)
            val list: List<String?>
            list = lan!!.split("-")
            first = list[0]
            second = list[1]
        } catch (e: Exception) {
            first = lan
        }
        // Only first reaches the locale, so a region part such as US is not applied.
        applyLanguage(this, first!!)
    }

    /**
     * Builds a Locale from the language part only and applies it both as the process default and
     * to this activity's resources. Views already inflated keep their text; the LanguageCheck step
     * is the only thing here that refreshes anything on screen.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val res = resources
        val dm = res.displayMetrics
        // The default affects the whole process, so formatting elsewhere that relies on the
        // default locale changes too.
        Locale.setDefault(locale)
        val configuration = res.configuration
        configuration.setLocale(locale)
        // updateConfiguration changes the activity's Resources in place; strings loaded afterwards
        // use the new locale.
        res.updateConfiguration(configuration, dm)
        // LanguageCheck "0" is consumed here: it is reset before initview, so a second
        // applyLanguage call does not rebuild the bar again.
        if (NewSharedPreference.getInstance()
                .getString("LanguageCheck") == "0"
        ) {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            initview()
        }
    }

    /**
     * onRestart comes before onStart and onResume, so when LanguageCheck is "0" the flag is
     * cleared and the activity restarts before onResume's applyLanguage could consume it with only
     * a bar rebuild.
     */
    override fun onRestart() {
        super.onRestart()
        if (NewSharedPreference.getInstance()
                .getString("LanguageCheck") == "0"
        ) {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            val intent = getIntent()
            // finish followed by startActivity with the same Intent replaces this instance; the
            // new one goes through onCreate with the locale already set.
            finish()
            startActivity(intent)
        }
    }


    // Sets up the bottom navigation view: hides or shows each menu item, applies titles and icons
    // from the stored theme, and falls back to the customer home fragment when no items apply.
    private fun initview() {
        // Views are looked up on every call, so initview can be run again, by applyLanguage,
        // without leftover state.
        navigationView = findViewById(R.id.navigation)
        navigation_line = findViewById(R.id.navigation_line)
        // The listener is set before any item is selected, so the selectedItemId assignments below
        // call onNavigationItemSelected and open that item's screen immediately.
        navigationView.setOnNavigationItemSelectedListener(this)
        // All five items start hidden; only items found in the store's bottom menu are shown again
        // below, so running initview again resets visibility.
        navigationView.menu.findItem(R.id.action_home).setVisible(false)
        navigationView.menu.findItem(R.id.action_search).setVisible(false)
        navigationView.menu.findItem(R.id.action_category).setVisible(false)
        navigationView.menu.findItem(R.id.action_cart).setVisible(false)
        navigationView.menu.findItem(R.id.action_account).setVisible(false)
        try {
            // bottom_menu_show_text equal to 1 shows labels under every item and any other value
            // hides them. A missing style throws, and the label mode stays as it was.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_show_text.equals(1)) {
                navigationView.labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            } else {
                navigationView.labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
            }
        } catch (e: Exception) {

        }
        // The try expression either leaves initview early when there is no bottom menu, yields an
        // iterator over the items, or yields null when any link in the chain is missing.
        val bottom_menu_items_var = try {
            // A missing bottom menu hides the bar and its line, shows adViewTop and puts the home
            // fragment in homeContainer.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu == null || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(
                    ""
                )
            ) {
                navigationView.visibility = View.GONE
                navigation_line.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                // The tag check keeps a second home fragment from being added when initview runs
                // again. commitNowAllowingStateLoss commits synchronously, so the tag can already
                // be found on the next call, and it does not throw after state has been saved.
                if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            CustomerHomeFragment.newInstance(),
                            NewConstants.customerHomeFragment
                        )
                        .commitNowAllowingStateLoss()
                }
                // This return leaves initview itself, not only the try expression.
                return
            }
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.iterator()
        } catch (e: java.lang.Exception) {
            null
        }
        if (bottom_menu_items_var != null) {
            // hasNext and next sit in the outer try, so a failure while iterating takes the
            // fallback at the bottom of the loop; errors while handling one item are caught by the
            // inner try, and the loop moves on to the next item.
            while (true) {
                try {
                    if (!bottom_menu_items_var.hasNext()) break
                    val bottom_menu_items = bottom_menu_items_var.next()
                    try {
                        // Positions map to slots as 0 home, 1 search, 2 category, 3 cart, 4
                        // account. The action id only names the slot; what it opens comes from
                        // item_type in onNavigationItemSelected. Other positions are ignored.
                        if (bottom_menu_items.item_position.equals(0)) {
                            // The item is shown before the status check. Status 1 configures it
                            // and any other status hides it again. If a later step throws, the
                            // item stays visible with the title and icon it had before.
                            navigationView.menu.findItem(R.id.action_home).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                // Assigning selectedItemId calls onNavigationItemSelected through
                                // the listener. With several default items, the last one in the
                                // list ends up selected, and each earlier one has already
                                // committed its fragment.
                                if (bottom_menu_items.`is_default`().equals(1))
                                    navigationView.selectedItemId = R.id.action_home
                                navigationView.menu.findItem(R.id.action_home)
                                    .setTitle(bottom_menu_items.item_name)
                                // The icon type picks a folder from the store's aws_directory
                                // icons. The comparison is exact, so "Light" matches none of the
                                // three and icon_path keeps its earlier value.
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }
                                // bm is the same menu as navigationView.menu, looked up again by
                                // id.
                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                val n = bm.findItem(R.id.action_home)
                                // The icon URL is aws_url + "/" + icon_path + "/" + item_icon;
                                // with aws_url A, folder P and icon home.png it loads
                                // A/P/home.png. Glide works asynchronously and is bound to this
                                // activity, so the icon changes after initview has returned.
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            // Wrapping the bitmap with this activity's resources
                                            // lets the drawable know the screen density; the tint
                                            // list set in setUiColor recolours it like any other
                                            // item icon.
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                // A status other than 1 undoes the setVisible(true) above.
                                navigationView.menu.findItem(R.id.action_home).setVisible(false)
                            }
                        }

                        // Each position is checked with its own if, not else-if, but an item has
                        // one position, so at most one of the five blocks acts on it.
                        if (bottom_menu_items.item_position.equals(1)) {
                            navigationView.menu.findItem(R.id.action_search).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                if (bottom_menu_items.`is_default`().equals(1))
                                    // Position 1 selects the search slot; as with home, the
                                    // selection immediately opens the screen of the item at that
                                    // position.
                                    navigationView.selectedItemId = R.id.action_search
                                navigationView.menu.findItem(R.id.action_search)
                                    .setTitle(bottom_menu_items.item_name)
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }

                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                val n = bm.findItem(R.id.action_search)
                                // Same URL scheme as the home icon; if icon_path was set by an
                                // earlier item of another type, that folder is used here.
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_search).setVisible(false)
                            }
                        }

                        // Position 2 fills the category slot, whatever item_type the store
                        // assigned to it.
                        if (bottom_menu_items.item_position.equals(2)) {
                            navigationView.menu.findItem(R.id.action_category).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                if (bottom_menu_items.`is_default`().equals(1))
                                    // The selection dispatches through onNavigationItemSelected to
                                    // the item at position 2.
                                    navigationView.selectedItemId = R.id.action_category
                                navigationView.menu.findItem(R.id.action_category)
                                    .setTitle(bottom_menu_items.item_name)
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }
                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                val n = bm.findItem(R.id.action_category)
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_category).setVisible(false)
                            }
                        }

                        // Position 3 fills the cart slot; its screen still depends on the item's
                        // item_type.
                        if (bottom_menu_items.item_position.equals(3)) {
                            navigationView.menu.findItem(R.id.action_cart).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                if (bottom_menu_items.`is_default`().equals(1))
                                    navigationView.selectedItemId = R.id.action_cart
                                navigationView.menu.findItem(R.id.action_cart)
                                    .setTitle(bottom_menu_items.item_name)
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }

                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                val n = bm.findItem(R.id.action_cart)
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_cart).setVisible(false)
                            }
                        }

                        // Position 4 fills the account slot; the last of the five.
                        if (bottom_menu_items.item_position.equals(4)) {
                            navigationView.menu.findItem(R.id.action_account).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                if (bottom_menu_items.`is_default`().equals(1))
                                    navigationView.selectedItemId = R.id.action_account
                                navigationView.menu.findItem(R.id.action_account)
                                    .setTitle(bottom_menu_items.item_name)
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }

                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                val n = bm.findItem(R.id.action_account)
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_account).setVisible(false)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                    // Iteration failed: the bar and line are hidden and the home fragment is
                    // shown. Items configured before the failure keep their settings but are no
                    // longer visible with the bar hidden.
                    navigationView.visibility = View.GONE
                    navigation_line.visibility = View.GONE
                    if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.homeContainer,
                            CustomerHomeFragment.newInstance(),
                            NewConstants.customerHomeFragment
                        ).commitNowAllowingStateLoss()
                    }
                    return
                }
            }
        } else {
            // The null-iterator path hides the bar and line and shows the home fragment, but
            // unlike the other fallbacks it leaves adViewTop's visibility as it is.
            navigationView.visibility = View.GONE
            navigation_line.visibility = View.GONE
            if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.homeContainer,
                    CustomerHomeFragment.newInstance(),
                    NewConstants.customerHomeFragment
                ).commitNowAllowingStateLoss()
            }
            return
        }
        // After the loop, a bar with no visible item is hidden; for example, a menu whose items
        // all have status 0 ends here with the home fragment shown.
        if (!navigationView.menu.findItem(R.id.action_home).isVisible && !navigationView.menu.findItem(
                R.id.action_cart
            ).isVisible && !navigationView.menu.findItem(R.id.action_account).isVisible && !navigationView.menu.findItem(
                R.id.action_category
            ).isVisible && !navigationView.menu.findItem(R.id.action_search).isVisible
        ) {
            navigationView.visibility = View.GONE
            navigation_line.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
            if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.homeContainer,
                    CustomerHomeFragment.newInstance(),
                    NewConstants.customerHomeFragment
                ).commitNowAllowingStateLoss()
            }
        }
    }

    // Applies the stored theme colours to the bottom navigation bar, its divider line and the status bar.
    private fun setUiColor() {
        try {
            // baseStyle is read first so the status bar colour at the end uses it; if this chain
            // throws, nothing else in the method runs.
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            //bottom navigation view icon and text color
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            // The colours match the states above in order: the unchecked state gets
            // bottom_menu_icon_and_text_colour and the checked state gets
            // bottom_menu_selected_item_colour. Color.parseColor throws IllegalArgumentException
            // on text it cannot read, and the catch swallows it.
            val colors = intArrayOf(
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_and_text_colour)),
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_item_colour))
            )
            // ColorStateList returns the colour of the first state set the current state matches,
            // so the unchecked entry applies to every item that is not selected.
            val myList = ColorStateList(states, colors)
            // The same list tints both icons and text, so the icons loaded by Glide in initview
            // are recoloured by it too.
            navigationView!!.itemIconTintList = myList
            navigationView!!.itemTextColor = myList
            // Steps run in order, so a failure on the background colour leaves the icon and text
            // tints applied but the line and status bar unchanged.
            navigationView!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour)))
            navigation_line!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour
                    )
                )
            )


            val window = this.getWindow()
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be on and FLAG_TRANSLUCENT_STATUS off for
            // statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // baseStyle?. passes null to colorcodeverify when the theme has no base_style; whether
            // parseColor then throws depends on what that helper returns.
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
            // Missing or invalid theme data leaves the default colours in place.
        }
    }


    // Each tab opens the screen configured for its position in the selected store's bottom menu.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // One try covers the whole dispatch. Any exception, such as a !! on a null item_name,
        // hides the bar and shows the home fragment instead.
        try {
            // Each tab id is resolved by looping over every item with the slot's position: home 0,
            // search 1, category 2, cart 3, account 4. If several items share a position, each
            // commits a transaction and the last one committed is what shows.
            when (item.itemId) {
                R.id.action_home -> {
                    // The store is read from preferences on each tap, so settings applied after
                    // initview take effect without rebuilding the bar.
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        if (menu_items.item_position == 0) {
                            // item_type picks the screen. A type matching none of the branches
                            // commits nothing, and the tab still shows as selected because the
                            // method returns true.
                            if (menu_items.item_type.equals("home")) {
                                // Only home and main_menu show both ad containers; every other
                                // item type hides them.
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                // replace removes whatever fragments are in homeContainer and adds
                                // the new one. commit is asynchronous, so the swap happens after
                                // this method returns.
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // profile uses add, not replace: the account fragment goes on top
                                // of the fragments already in homeContainer, and those stay
                                // attached.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // post_categories also uses add, with "" as its tag, so the blog
                                // categories stack on the current fragment instead of replacing
                                // it.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                // The URL travels as a fragment argument, while the post_type,
                                // taxonomy and search branches below pass their values through
                                // preferences.
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // A post_type item is matched by post_type or slug. post_type
                                // "posts" or slug "post" opens CustomerPostTypeFregment, as do
                                // post_type "product" or slug "product"; page opens the pages
                                // list, and anything else the posts-and-taxonomy fragment.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    // FromBottom "1" is set for posts and products but never
                                    // cleared here; the page and fallback branches leave it as an
                                    // earlier tap set it.
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    // item_name!! and post_type!! throw when missing. Example:
                                    // slug "post" with a null post_type passes the check above,
                                    // slug and rest_base are written, then this line throws and
                                    // the catch hides the bar and shows home.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    // The product branch writes the same five values as the posts
                                    // branch and opens the same fragment; only the stored
                                    // post_type and slug differ.
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) || menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    // The page branch does not touch FromBottom or bottomItemType;
                                    // only slug, rest_base, item_name and post_type are refreshed.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }
                                else {
                                    // bottomItemType records which kind of item opened
                                    // CustomerBottomPostsAndTaxnomyFragment: "post_type" here, and
                                    // the item's own item_type, "taxonomy" or "search", in the
                                    // later branches.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    // Logs the value just written, read back from preferences.
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                // slug product opens product search, category the blog categories
                                // and product_cat the product categories; other taxonomies go
                                // through preferences to the shared posts-and-taxonomy fragment.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "taxonomy" in this branch, so that is the value
                                    // stored.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                // search has no category case: slug product opens product search,
                                // product_cat the product categories, and anything else the shared
                                // fragment with bottomItemType "search".
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // A search item with slug category falls through to here,
                                    // unlike the taxonomy branch where category has its own
                                    // screen.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }

                        }
                    }
                }
                // Cart tab: the same dispatch as the home tab, for the item at position 3. The tab
                // id does not force a cart screen; position 3 can hold any item_type.
                R.id.action_cart -> {
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        // Example: an item with item_position 3 and item_type cart opens
                        // CustomerCartFragment tagged "cart" with both ad containers hidden.
                        if (menu_items.item_position == 3) {
                            if (menu_items.item_type.equals("home")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // Like the home tab, a profile item here is added on top of the
                                // current fragment rather than replacing it.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // Same post_type matching as the home tab; the first match in the
                                // chain wins, so post_type "product" with slug "post" opens the
                                // posts screen with post_type product stored.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    // FromBottom is set to "1" here as well and stays set after
                                    // this tap.
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) ||menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }

                                else {
                                    // Fallback for any other post_type; its item_name and
                                    // post_type must be present or the whole tap falls back to the
                                    // home screen.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                // Taxonomy handling for the cart slot, identical to the home
                                // tab's.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // Stores "taxonomy" as bottomItemType before opening the
                                    // shared fragment.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // Stores "search" as bottomItemType for search items whose
                                    // slug is neither product nor product_cat.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }
                        }
                    }
                }
                // Search tab: the dispatch runs for the item at position 1.
                R.id.action_search -> {
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        // Example: an item at position 1 with item_type product_search opens
                        // CustomerProductSearchFragment tagged "productsearch".
                        if (menu_items.item_position == 1) {
                            if (menu_items.item_type.equals("home")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // A profile item at position 1 is added, so tapping it twice
                                // stacks two account fragments in homeContainer.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                                // Logged after the commit is scheduled; the fragment may not be
                                // attached yet when this message is written.
                                Log.e("Transaction", "0-orders")


                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                // Protocol text "0" picks http; anything else picks https.
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // The post_type branch for this tab mirrors the others, including
                                // the preference writes made before each commit.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) ||menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }

                                else {
                                    // The generic post_type case stores "post_type" as
                                    // bottomItemType, overwriting any "taxonomy" or "search" left
                                    // by an earlier tap.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                // Taxonomy items here follow the same slug mapping: product,
                                // category, product_cat, then the shared fragment.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                // Search items at position 1 use the same slug mapping as the
                                // other tabs.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }
                        }
                    }
                }
                // Category tab: the dispatch runs for the item at position 2.
                R.id.action_category -> {
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        // Example: an item at position 2 with item_type product_categories opens
                        // CustomerProductCategoryFragment tagged "productcategory".
                        if (menu_items.item_position == 2) {
                            if (menu_items.item_type.equals("home")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // Added with tag "" like in the other tabs, so repeated taps stack
                                // blog category fragments.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                // Same protocol rule: "0" means http, any other value https.
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // post_type "posts" or slug "post" opens the post-type screen
                                // after writing FromBottom, slug, rest_base, item_name and
                                // post_type.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) ||menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }

                                else {
                                    // Any other post_type at position 2 stores "post_type" as
                                    // bottomItemType and opens the shared fragment.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                // Taxonomy slug mapping for the category slot.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                // Search slug mapping for the category slot.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }
                        }
                    }
                }
                // Account tab: the dispatch runs for the item at position 4.
                R.id.action_account -> {
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        // Example: an item at position 4 with item_type profile adds
                        // CustomerMyAccountFragment tagged "myaccount" on top of the current
                        // fragment.
                        if (menu_items.item_position == 4) {
                            if (menu_items.item_type.equals("home")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                // Protocol text "0" gives http; other values give https.
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // post_type matching for the account slot starts with posts, then
                                // product, then page.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) ||menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) || menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }

                                else {
                                    // Fallback for other post types at position 4, storing
                                    // "post_type" as bottomItemType.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                // Taxonomy slug mapping for the account slot.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                // Search slug mapping for the account slot.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Without a usable bottom menu config, hide the bar and fall back to the home screen.
            navigationView!!.visibility = View.GONE
            // The line is hidden with the bar so no divider remains above empty space.
            navigation_line!!.visibility = View.GONE
            // The tag check keeps the home fragment from being added twice when several taps fail
            // in a row; the synchronous commit makes the tag findable at once.
            if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.homeContainer,
                    CustomerHomeFragment.newInstance(), NewConstants.customerHomeFragment
                ).commitNowAllowingStateLoss()
            }
        }
        // Returning true marks the tapped item as selected even when the dispatch failed or no
        // item matched its position.
        return true
    }

    private fun onMenuDataUpdate(list: List<*>) {
    }

    private fun onMenuData(list: List<*>) {
    }

    private fun onRewardRedeemUpdate(reward: RewardRedeem) {

    }

    private fun onRewardRedeem(reward: RewardRedeem) {

    }

    private fun onSideMenuPagesDataUpdate(list: List<*>) {
    }

    private fun onSideMenuPagesData(list: List<*>) {
    }

    private fun onSideMenuCategoryDataUpdate(list: List<*>) {
    }

    private fun onSideMenuCategoryData(list: List<*>) {
    }

    private fun onSettingDataUpdate(list: List<*>) {

    }

    private fun onSettingData(list: List<*>) {

    }

    /**
     * Public, unlike the other observe methods. Starts the country request with value_, which
     * setupStore passes as "countries", and attaches an observer with an empty body; each call
     * adds another observer to countryResponse.
     */
    fun observeCountryData(value_: String) {
        // The request starts before the observer attaches; LiveData keeps the latest value, so an
        // early response is still delivered once the activity is started.
        viewModelCountry.fetchCountryData(value_)
        viewModelCountry.countryResponse.observe(this) { countryResponseList ->
        }
    }
}
