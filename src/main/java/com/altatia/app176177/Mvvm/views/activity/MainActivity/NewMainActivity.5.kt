package com.altatia.app176177.Mvvm.views.activity.MainActivity

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    private var baseStyle: BaseStyle? = null
    private var navigation_line: TextView? = null
    private var navigationView: BottomNavigationView? = null

    // Applies the stored theme colours to the bottom navigation bar, its divider line and the status bar.
    private fun setUiColor() {
        // Any failure, from a null `!!` or a colour string that Color.parseColor rejects, skips
        // every later step, while colours already applied stay in place.
        try {
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            //bottom navigation view icon and text color
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            // The order matches `states`: the first colour is for unchecked items and the second
            // for the checked item.
            val colors = intArrayOf(
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_and_text_colour)),
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_item_colour))
            )
            // One list tints both icons and labels, so each item's icon and text always share a
            // colour.
            val myList = ColorStateList(states, colors)
            navigationView!!.itemIconTintList = myList
            navigationView!!.itemTextColor = myList
            navigationView!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour)))
            navigation_line!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour
                    )
                )
            )


            val window = this.getWindow()
            // Android applies `statusBarColor` only when the window draws system bar backgrounds
            // and the status bar is not translucent, so both flags are set before the colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
            // Missing or invalid theme data leaves the default colours in place.
        }
    }

}
