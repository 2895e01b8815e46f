/*
 * Shows the blog category list. onCreate tints the status bar from the selected store's theme and
 * puts a CustomerBlogCategoryFragment in the container, tagged and pushed to the back stack as
 * "BlogCategory". Because that first transaction is itself a back-stack entry, onBackPressed
 * finishes the activity when only one entry remains instead of popping it.
 */
package com.altatia.app176177.Mvvm.views.activity.BlogCategory

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.Theme
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerBlogCategoryActivity : AppCompatActivity() {

    /**
     * Set by _setUiColor from the theme's base style.
     */
    var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null


    /**
     * Each read creates a new fragment instance.
     */
    private val fragment: Fragment
        get() = CustomerBlogCategoryFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_category)
        _setUiColor()
        mFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.container, CustomerBlogCategoryFragment.newInstance(), "BlogCategory").addToBackStack("BlogCategory").commit()
    }

    /* This function is to change status bar color */
    private fun _setUiColor() {
        // Needs a selected store with a theme; the !! assertions throw otherwise.
        val app: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
        val theme: Theme = app.theme!!
        baseStyle=theme.base_style
        val window = this.getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Color.parseColor throws on a string it cannot parse, and the result of colorcodeverify
        // is passed straight to it.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // With only the initial "BlogCategory" entry the count is 1, so back finishes. With two
        // entries, super pops the top one and the category list shows again.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
