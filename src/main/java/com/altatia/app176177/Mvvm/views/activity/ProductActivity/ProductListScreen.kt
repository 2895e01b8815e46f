/*
 * Adds the product-list fragment on first creation only, and colors the status bar with the
 * selected store's header color. After a rotation the framework restores the fragment itself, and
 * the savedInstanceState check keeps a second copy from being added.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the product list. The fragment reads the "extra" bundle (TITLE, CATEGORY_ID or
 * searchKeyBoard) or the Constants.DASHBOARD bundle from this activity's intent.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ProductListScreen : Hilt_ProductListScreen() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, before onCreate goes on.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProductListScreenFragment.newInstance())
                .commitNow()
        }
        // The !! require a selected store with a theme before this screen opens; base_style itself
        // may be null and is passed on as a null color.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // Drawing system-bar backgrounds and clearing translucency are both needed for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
}
