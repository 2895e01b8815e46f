/*
 * Hosts the settings fragment and tints the status bar from the saved store theme. setUiColor runs
 * before the fragment transaction. The fragment is added to the back stack so that onBackPressed
 * can close the activity when it is the only entry.
 */
package com.altatia.app176177.Mvvm.views.activity.Settings

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerSettingsFragment
import com.altatia.app176177.R

class CustomerSettingsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_settings)
        setUiColor()
        mFragment = getFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.coniainerSettings,
                CustomerSettingsFragment.newInstance(),
                "SettingsFragment"
            )
            .addToBackStack("SettingsFragment")
            .commit()
    }
    fun setUiColor(){
        // The !! checks sit outside the try, so a missing store, theme or base style still throws.
        val dataStore: DataStore? = NewSharedPreference.getInstance().selectedNewStore
        val theme =dataStore!!.theme
        baseStyle = theme!!.base_style!!
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // This is parsed without Helper.colorcodeverify. A bad colour string is swallowed by
            // the empty catch, and the default status bar colour stays.
            window.statusBarColor = Color.parseColor(baseStyle?.header_primary_color)
        } catch (e: Exception) {
        }
    }
    override fun onBackPressed() {
        // With one entry left, finishing avoids popping the settings fragment and showing an empty
        // container.
        val count = supportFragmentManager.backStackEntryCount
        if (count == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun getFragment(): Fragment {


        return  CustomerSettingsFragment.newInstance()
    }
}
