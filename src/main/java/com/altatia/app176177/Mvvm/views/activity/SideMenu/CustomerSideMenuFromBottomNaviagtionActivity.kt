/*
 * Hosts the side menu fragment, tagged "MenuFragment", inside the cart screen's layout, and tints
 * the status bar from the saved store theme. The fragment goes onto the back stack, and back
 * closes the activity once it is the only entry.
 */
package com.altatia.app176177.Mvvm.views.activity.SideMenu

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerCartFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerSideMenuFromBottomNaviagtionActivity: AppCompatActivity() {
    var mFragment: Fragment? = null
    var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reuses the cart layout, and the transaction below needs it to hold a view with id
        // R.id.container.
        setContentView(R.layout.activity_customer_cart)
        mFragment = getFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                CustomerSideMenuFromBottomNaviagtionFragment.newIntance(),
                "MenuFragment"
            )
            .addToBackStack("MenuFragment")
            .commit()
        val dataStore = NewSharedPreference.getInstance().selectedNewStore
        // This throws if no store or theme has been saved. The colour is then checked by
        // Helper.colorcodeverify before Color.parseColor, which throws on unreadable input.
        val theme = dataStore!!.theme
        baseStyle = theme!!.base_style

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =

            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    private fun getFragment(): Fragment {

        return CustomerCartFragment.newIntance()
     }
    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // One entry means only the menu fragment remains.
        if (count == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
