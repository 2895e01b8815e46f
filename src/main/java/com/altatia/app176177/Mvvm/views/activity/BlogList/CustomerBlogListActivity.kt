/*
 * Puts a new CustomerBlogPaggereFregment into R.id.container only on first creation. After a
 * configuration change, the fragment manager restores the existing fragment, so the list is not
 * added twice. The activity then paints the status bar with the selected store's header primary
 * colour.
 */
package com.altatia.app176177.Mvvm.views.activity.BlogList

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the paged blog list. The fragment reads the "blogs" bundle (category, sticky, taxonomy) or
 * the "extra" bundle (search keyword) from this activity's intent.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogListActivity : Hilt_CustomerBlogListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_list)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerBlogPaggereFregment.newInstance())
                .commit()
        }
        // Throws if no store or theme is selected; base_style itself may still be null.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // Drawing system bar backgrounds and clearing the translucent flag are what let
        // statusBarColor take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
}
