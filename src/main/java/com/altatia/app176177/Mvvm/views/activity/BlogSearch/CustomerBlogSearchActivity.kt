/*
 * Adds the search fragment under the tag "BlogSearch" on first creation only, leaving a restored
 * fragment in place after recreation. It then paints the status bar with the selected store's
 * header primary colour.
 */
package com.altatia.app176177.Mvvm.views.activity.BlogSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/** Hosts the blog search; opened from the toolbars' search button with extra {iv_back: "yes"}. */
class CustomerBlogSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_search)
        // Skipped on recreation because the fragment manager has already restored the tagged
        // fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerBlogSearchFragment(), "BlogSearch")
                .commit()
        }
        // The !! calls make this screen throw if it opens with no selected store or theme.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // Needed so the statusBarColor assignment below is applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
}
