package com.altatia.app176177.Mvvm.views.activity.MainActivity

import android.app.Activity
import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.NoInternetActivityNew
import com.altatia.app176177.Mvvm.viewmodel.RewardViewModel
import com.altatia.app176177.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class NewMainActivity : BaseActivity(),  BottomNavigationView.OnNavigationItemSelectedListener {

    private lateinit var rewardViewModel: RewardViewModel

    private var lan: String? = ""
    private var first: String ?= null
    private var second: String ?= null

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


    override fun onResume() {
        super.onResume()
        // The offline screen is launched on top, but the language is still applied below.
        if(!Helper.isConnected(this))
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        try {
            lan= NewSharedPreference.getInstance().getString(Constants.languageCode)
            val list: List<String?>
            // A code without "-" such as "en" has no second part, so list[1] throws and the catch
            // keeps the whole code as first. For "en-US", first is "en" and second is "US".
            list = lan!!.split("-")
            first = list[0]
            second = list[1]
        } catch (e: Exception) {
            first = lan
        }
        applyLanguage(this, first!!)
    }

    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val res = resources
        val dm = res.displayMetrics
        Locale.setDefault(locale)
        val configuration = res.configuration
        configuration.setLocale(locale)
        res.updateConfiguration(configuration, dm)
        // "0" is a one-shot flag. It is cleared before initview so the view is rebuilt only once
        // per change.
        if (NewSharedPreference.getInstance()
                .getString("LanguageCheck") == "0"
        ) {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            initview()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared before relaunching with the same intent, so the activity restarts
        // only once.
        if (NewSharedPreference.getInstance()
                .getString("LanguageCheck") == "0"
        ) {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            val intent = getIntent()
            finish()
            startActivity(intent)
        }
    }

}
