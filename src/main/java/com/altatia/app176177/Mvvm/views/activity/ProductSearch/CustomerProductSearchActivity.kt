/*
 * Hosts the product search fragment in a single container and colours the status bar from the
 * saved store theme. The fragment is pushed onto the back stack, and the back handler relies on
 * that to decide when to close the activity.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductSearchFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerProductSearchActivity: AppCompatActivity() {

    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_search)
        mFragment = getFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CustomerProductSearchFragment.newInstance(),"ProductSearch")
            .addToBackStack("ProductSearch")
            .commit()
        // Both !! assertions throw if no store or theme has been saved yet.
        val dataStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = dataStore!!.theme
        baseStyle = theme!!.base_style
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The colour passes through Helper.colorcodeverify before parsing, because
        // Color.parseColor throws on a string it can't read.
        window.statusBarColor =

            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }


    private fun getFragment(): Fragment {
        return CustomerProductSearchFragment.newInstance()
    }
    override fun onBackPressed() {
        // A count of 1 means only the initial search fragment is left. Finishing here keeps back
        // from popping it and leaving an empty container.
        val count = supportFragmentManager.backStackEntryCount
        if (count == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
