/*
 * Shows the blog details screen by placing a CustomerBlogDetailsFragment in the layout's container
 * and tinting the status bar with the header primary color of the selected store's theme. The
 * fragment transaction puts its single entry on the back stack. onBackPressed relies on that entry
 * to close the activity rather than leave the container empty.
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
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerBlogDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return CustomerBlogDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)

        // The fragment is added on the first create only: a recreated activity gets it back with
        // its state. setUiColor throws if NewSharedPreference has no selected store or the store
        // has no theme.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }
    private fun addFragment() {

        mFragment = getFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CustomerBlogDetailsFragment.newInstance(), "BlogDetailsFragment")
            .addToBackStack("BlogDetailsFragment")
            .commit()
    }
    private fun setUiColor(){
        // set top bar color
        val dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = dataStore.theme!!

        this.baseStyle= theme.base_style
        val window: Window = this.window
        // Both flag changes are needed for statusBarColor to be drawn: the window must paint
        // system bar backgrounds, and the status bar must not be translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Color.parseColor throws on a string it cannot parse, so whatever colorcodeverify returns
        // must be a valid color; a null baseStyle passes null into it.
        window.statusBarColor= Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
    override fun onBackPressed() {
        // One entry means only the initial fragment remains, and popping it would show an empty
        // container, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        }else {
            super.onBackPressed()
        }
    }

}
