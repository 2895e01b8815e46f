/*
 * Hosts the all-pages fragment in this screen's container and tints the status bar from the header
 * colour of the store theme in shared preferences. The first fragment transaction goes on the back
 * stack, and onBackPressed uses that count to decide whether to finish or to pop.
 */
package com.altatia.app176177.Mvvm.views.activity.AllPages

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerAllPagesFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerAllPagesActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerAllPagesFragment.newInstance()
    }
    /**
     * The layout is set first because the transaction's target, R.id.container, must exist when
     * the commit runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_all_pages)
        mFragment = getFragment()

        val fragment: Fragment = CustomerAllPagesFragment.newInstance()
        val fragmentManager: FragmentManager = supportFragmentManager
        // Adding this first transaction to the back stack makes the count 1 while only it is
        // shown, which onBackPressed relies on. A recreated activity gets it back with its state.
        if (savedInstanceState == null) fragmentManager.beginTransaction().replace(
            R.id.container,
            fragment,
            "CustomerAllPages"
        ).addToBackStack("CustomerAllPages").commit()

        // This runs after the fragment commit is scheduled, so a theme failure here still ends
        // onCreate by throwing.
        setUiColor()
    }
    private fun setUiColor() {
        // Both !! calls throw NullPointerException if no store is selected or the store has no
        // theme, and that crashes onCreate.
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
    }
    /**
     * A count of 1 means only the initial fragment is left. Popping it would leave an empty
     * container, so the activity finishes instead. With two entries, super pops back to the first
     * one.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
