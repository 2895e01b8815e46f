/*
 * Hosts the customer sign-in screen: onCreate reads a stored location value, puts a sign-in
 * fragment in the container and tints the status bar from the selected store's theme. Every back
 * press goes through customBackPress, which checks which fragment is in the container. From forgot
 * password it goes back to sign-in. From sign-in it clears the stored location or "bottom" value
 * and closes, or opens NewMainActivity first when the theme allows guest browsing. The location
 * read in onCreate is the state the back handler depends on.
 */
package com.altatia.app176177.Mvvm.views.activity.Authentication

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.AppSettings
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.GeneralSettings
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.Theme
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewConstants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.Mvvm.views.fragment.CustomerForgotPasswordFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSigninFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class NewCustomerLoginActivity : AppCompatActivity() {

    /**
     * Holds the fragment chosen by addFrag.
     */
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private var location:String?=null;

    /**
     * Each read builds a new CustomerSigninFragment, so two reads never return the same instance.
     */
    private val fragment: Fragment
        get() {
            return CustomerSigninFragment.newInstance()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_login)
        // If the read throws, the stack trace is printed and location stays null.
        try {
            location= NewSharedPreference.getInstance().getString(Constants.location)
        }catch (e:Exception){
            e.printStackTrace()
        }
        addFrag()
        setUiColor()

    }

     fun setUiColor(){
         // Needs a selected store whose theme is set; the !! assertions throw if either is
         // missing.
         val app: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
         val theme: Theme = app.theme!!
         baseStyle=theme.base_style
        val window = this.getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The header primary color goes through Helper.colorcodeverify before Color.parseColor,
        // which throws on a string it cannot parse.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

     fun addFrag() {
        mFragment = fragment
        if (mFragment != null) {
            if (mFragment is CustomerSigninFragment) {
                // The sign-in fragment is tagged and pushed to the back stack under
                // customerSignInFrag, so it can be looked up by that tag.
                supportFragmentManager.beginTransaction().replace(R.id.container, CustomerSigninFragment.newInstance(), NewConstants.customerSignInFrag).addToBackStack(NewConstants.customerSignInFrag).commit()
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.container, mFragment!!).commit()
            }
        }
    }

    override fun onBackPressed() {
        // This replaces the default pop of the fragment back stack with the checks in
        // customBackPress.
        customBackPress()
    }

    fun customBackPress() {
        val fm = supportFragmentManager
        val currentFragment = fm.findFragmentById(R.id.container)
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (currentFragment is CustomerSigninFragment) {
            // Coming from cart or account, location is reset to an empty string so the next
            // onCreate does not read the old value, then the activity closes.
            if (location!!.equals("cart")){
                NewSharedPreference.getInstance().putString(Constants.location,"")
                finish()
            }else if(location!!.equals("account")){
                NewSharedPreference.getInstance().putString(Constants.location,"")
                finish()
            }else if(NewSharedPreference.getInstance().getString("bottom").equals("bottom")){
                NewSharedPreference.getInstance().putString("bottom","")
                finish()
            }else{
                // Otherwise guest_browsing_allowed_bool in the general settings decides: 1 opens
                // NewMainActivity and then finishes, and any other value only finishes.
                val app: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                val theme: Theme = app.theme!!
                val app_settings: AppSettings = theme.app_settings!!
                val general_settings: GeneralSettings = app_settings.general_settings!!
                val guactive_bool = general_settings.guest_browsing_allowed_bool!!
                if (guactive_bool == 1) {
                    startActivity(Intent(this@NewCustomerLoginActivity, NewMainActivity::class.java))
                    finish()
                } else {
                    finish()
                }
            }
        } else if (currentFragment is CustomerForgotPasswordFragment) {
            // Back from forgot password puts a new sign-in fragment in the container instead of
            // closing.
            supportFragmentManager.beginTransaction().replace(R.id.container, CustomerSigninFragment.newInstance(), NewConstants.customerSignInFrag).addToBackStack(NewConstants.customerSignInFrag).commit()
        } else {
            // Any other fragment, or an empty container, closes the activity.
            finish()
        }
    }
}
