/*
 * Places the side-menu fragment in the container, tagged and pushed on the back stack as
 * "MenuFragment", and colors the status bar with the selected store's header color. Back handling
 * depends on that single back-stack entry.
 */
package com.altatia.app176177.Mvvm.views.activity.SideMenu

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/** The side menu that the hamburger of every toolbar opens: the side-menu fragment on its own screen. */
class CustomerSideMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_side_menu)
        // commit() is asynchronous, so the back-stack entry exists once the transaction runs, not
        // when this call returns.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CustomerSideMenuFromBottomNaviagtionFragment.newIntance(), "MenuFragment")
            .addToBackStack("MenuFragment")
            .commit()
        // The !! require a selected store with a theme.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // the menu fragment is the only entry: closing it closes the screen
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            // Any other count goes to the default back handling, which pops the top entry when
            // there is one.
            super.onBackPressed()
        }
    }
}
