/*
 * Shows a failure screen that ignores the back button and tints the status bar with the stored
 * theme's header primary colour. Any error while reading the theme or parsing the colour is
 * caught, so the screen still appears with the default status bar.
 */
package com.altatia.app176177.Mvvm.views.activity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class DefaultFailActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    /**
     * Without a call to super, the system back button does nothing here.
     */
    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_fail)

        // The catch covers the NullPointerException from !! and a parse failure in
        // Color.parseColor.
        try {
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            val theme = selectedNewStore!!.theme
            baseStyle = theme!!.base_style

            val window = this.window
            // draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // finally change the color
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

        }catch (e :Exception){

        }



    }
}
