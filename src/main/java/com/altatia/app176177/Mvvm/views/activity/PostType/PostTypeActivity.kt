/*
 * Shows the customer post-type fragment in the container of a product-list layout and colours the
 * status bar from the selected store's theme. The fragment is committed synchronously only on
 * first creation. Back with a single back-stack entry closes the activity.
 */
package com.altatia.app176177.Mvvm.views.activity.PostType

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerPostTypeFregment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class PostTypeActivity : Hilt_PostTypeActivity() {
    var baseStyle : BaseStyle?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        // On recreation the fragment manager restores the fragment itself, so replacing it again
        // would add a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerPostTypeFregment.newInstance())
                .commitNow()
        }


        val selectedNewStore = NewSharedPreference.instance.selectedNewStore
        // Throws if no store is selected or it has no theme.
        baseStyle = selectedNewStore!!.theme!!.base_style
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // parseColor throws on any string it cannot read.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // Popping the only entry would leave the container empty, so the activity finishes
        // instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }


}
