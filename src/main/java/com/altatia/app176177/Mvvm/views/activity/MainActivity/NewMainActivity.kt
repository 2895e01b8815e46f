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
import com.altatia.app176177.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {
    private lateinit var viewModel: DefaultViewModel
    private lateinit var viewModelCountry: CustomerCountryDataViewModel
    private lateinit var viewModelSideMenu: SideMenuViewModel
    private lateinit var settingviewModel: SettingViewModel
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var icon_path: String? = ""
    var wooRewardsPoints:Boolean? = false
    private var baseStyle: BaseStyle?=null
    var _framentStatus: String? = null
    var _intPosition = 0
            private set

    var finalvalueBalnk = "include[]"
    private var rewardViewModel: RewardViewModel? = null
    var navigationView: BottomNavigationView? = null
    var navigation_line: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main)
// Subscribe to this app's push notification topic
        val appCode: String = applicationContext.packageName + "-android"
        Log.e("PackageName",appCode)
        Firebase.messaging.subscribeToTopic(appCode)
        viewModelCountry =
            ViewModelProvider(this).get(CustomerCountryDataViewModel::class.java)
        viewModelSideMenu =
            ViewModelProvider(this).get(SideMenuViewModel::class.java)
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        viewModel = ViewModelProvider(this).get(DefaultViewModel::class.java)
        // The default store data is requested and observed before the store gate, so it loads for
        // every service type.
        observeViewModel()
        // Any null store, theme or menu setting throws inside this block and is swallowed. The
        // rest of the five loads are then skipped, but initview and setUiColor still run.
        try {


            // The store gate compares service_type as text, not as a number. "3" loads the menus
            // and "4" does not, and a null service_type prints as "null", which sorts after "4",
            // so nothing loads.
            if(NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString().compareTo("4")<0){
                observeCountryData("countries")
                observeSettingData()
                observeSideMenuCategoryLoadData()
                // The menu list is sent without its brackets. A value printing as [main, footer]
                // becomes "menu_name=main, footer".
                observeLoadMenuData("menu_name=" + (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                    .replace("[", "").replace("]", "")))
                observeSideMenuPagesLoadData(finalvalueBalnk)

            }

        }catch (e:Exception){

        }
        initview()
        setUiColor()
        try {

            // If the store or its plugin list is null, the exception is swallowed and
            // wooRewardsPoints stays false. The name must match exactly, including case.
            for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.active_plugins!!.size) {

                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.active_plugins!![i]!!.name.equals("WooCommerce Points and Rewards")){
                    wooRewardsPoints = true
                }
            }
        }catch (e:Exception){

        }
        // rewardViewModel is created only when the rewards plugin is active, so it stays null
        // otherwise.
        if(wooRewardsPoints==true){
            _getCouponRewardData()
        }

        try {


            // The screen height is stored on every onCreate. If that fails, whatever value was
            // stored before is kept.
            NewSharedPreference.getInstance().putInt(Constants.screenSize,(Utils.getScreenHeight(this)))

        }catch (e:Exception){

        }


    }

    /**
     * This binds the reward view model to this activity and starts observing rewards data.
     */
    private fun _getCouponRewardData() {

        rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)
        observeRewardsData()
    }


    private fun observeSettingData() {



        settingviewModel.fetchSetingData()




        settingviewModel.customerSettingModel.observe(this, Observer { country ->

        })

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


    private fun observeSideMenuCategoryLoadData() {
        viewModelSideMenu.sideMenuCatgeGoryData("")
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this, Observer { country ->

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
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this, Observer { it?.let { updateListSideMenuCategory(it)  } })




    }


    private fun observeLoadMenuData(menuValue: String) {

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

    private fun observeSideMenuPagesLoadData(finalvalues: String) {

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

        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this, Observer { it?.let { updateListSideMenuPages(it)  } })




    }


    /**
     * The store data observer is bound to this activity's lifecycle, so updateStoreData stops
     * being called once it is destroyed.
     */
    private fun observeViewModel() {

        viewModel.defaultData()

        viewModel.storeDataModel.observe(this) { store -> updateStoreData(store) }
        }

}
