/*
 * Shows the customer profile fragment in one container and colors the status bar from the selected
 * store's theme. onCreate inflates the layout and commits the fragment onto the back stack only on
 * a fresh start. It then reads the stored theme's base style to set the status bar color.
 * onBackPressed closes the activity once a single back stack entry is left.
 */
package com.altatia.app176177.Mvvm.views.activity.MyProfile

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.Theme
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyProfileFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerMyProfileActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerMyProfileFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_profile)
        mFragment = this.getFragment()
        // The entry goes on the back stack, so onBackPressed has to finish the activity once only
        // this one remains. A recreated activity gets it back with its state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.ContainerProfile,
                CustomerMyProfileFragment.newInstance(),
                "MyProfile"
            )
            .addToBackStack("MyProfile")
            .commit()
        // Needs a selected store that has a theme. If either is null, the forced unwrap throws and
        // onCreate fails.
        val dataStoreData: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = dataStoreData.theme!!
        baseStyle = theme.base_style
        val window = window
        // Drawing system bar backgrounds with the translucent status flag cleared is what lets the
        // statusBarColor set below take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // A null header_primary_color still reaches Helper.colorcodeverify through the safe call.
        // Color.parseColor throws IllegalArgumentException on any string it cannot parse.
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // Close the activity instead of leaving an empty container behind
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
