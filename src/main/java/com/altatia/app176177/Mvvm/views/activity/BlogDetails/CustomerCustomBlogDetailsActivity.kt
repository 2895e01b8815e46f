/*
 * Hosts a CustomerPageDetailsCustomFragment in the layout's container and tints the status bar
 * with the header primary color of the selected store's theme. The fragment goes onto the back
 * stack as its only entry. onBackPressed closes the activity when that entry is all that remains.
 */
package com.altatia.app176177.Mvvm.views.activity.BlogDetails

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.Theme
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerCustomBlogDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return CustomerPageDetailsCustomFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_blog_details)

        // This runs on every create, not only when savedInstanceState is null; the replace leaves
        // a single fragment in the container.
        addFragment()
        setUiColor()
    }
    private fun addFragment() {

        mFragment = getFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CustomerPageDetailsCustomFragment.newInstance(), "CustomBlogDetailsFragment")
            .addToBackStack("CustomBlogDetailsFragment")
            .commit()
    }
    private fun setUiColor(){
        // set top bar color
        val dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = dataStore.theme!!

        this.baseStyle= theme.base_style
        val window: Window = this.window
        // Drawing system bar backgrounds and dropping translucency are both required for the
        // statusBarColor below to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor= Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
    override fun onBackPressed() {
        // With one entry left, popping it would empty the container, so the activity finishes
        // instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        }else {
            super.onBackPressed()
        }
    }
}
