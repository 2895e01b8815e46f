package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.wacApp
import com.altatia.app176177.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.altatia.app176177.Mvvm.views.activity.Cart.CustomerCartActivity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.altatia.app176177.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/**
 * Home screen toolbar whose buttons are shown or hidden from the selected store's theme settings.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface {


    companion object {
        fun newInstance(): Fragment {
            return CustomerHomeFragment()
        }
    }

    private var _relativeToolbar: RelativeLayout? = null
    private var relativeSearch: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var relateBack: RelativeLayout? = null
    private var _imageHamburger: ImageView? = null
    private var _searchIcon: ImageView? = null
    private var imageCartIcon: ImageView? = null
    private var _tootlbarHeading: TextView? = null



    /**
     * Expects a view holding every toolbar id used here; a missing id fails at the first !! on it.
     */
    private fun initViews(view: View) {
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        relateCart = view.findViewById(R.id.relateCart)
        _searchIcon = view.findViewById(R.id._searchIcon)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)

        _tootlbarHeading!!.setClickable(false);
        _tootlbarHeading!!.setEnabled(false)


        try {
            // Any nonzero value shows the header. If the theme chain is missing, the toolbar keeps
            // its layout visibility.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_header() != 0) {
                _relativeToolbar!!.visibility = VISIBLE
            } else {
                _relativeToolbar!!.visibility = GONE
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }


        // The home screen never shows a back button.
        relateBack!!.visibility = GONE


        try {

            // An empty menu_type means no hamburger. The heading is pushed 40 px from the top and
            // left instead, and the hamburger keeps its layout visibility.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals("")) {
                val params: ViewGroup.MarginLayoutParams? =
                    _tootlbarHeading!!.layoutParams as? ViewGroup.MarginLayoutParams

                params?.setMargins(40, 40, 0, 0)
                _tootlbarHeading!!.layoutParams = params
            } else {
                relateHamburger!!.visibility = VISIBLE
            }
        }
        catch (e:Exception) {
        }

        try {
      // Product search wins over post search, matching the order in the click listener. Both flags
      // at 0, or any other value, hide the button. An exception leaves the layout's own
      // visibility.
      if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search()==1) {
          relativeSearch!!.visibility = VISIBLE
        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search()==1) {
            relativeSearch!!.visibility = VISIBLE
        }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search()==0 && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search()==0){
          relativeSearch!!.visibility = View.GONE
        }else{
          relativeSearch!!.visibility = View.GONE
      }
        }
        catch (e:Exception) {
        }


        // Unlike the blocks above, this cart check has no try, so a missing store, theme or
        // settings object throws out of initViews.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
            // && binds tighter than ||, so this reads A || B || (service_type in range). The range
            // test compares strings lexicographically: "2" and "10" both lie between "1" and "3",
            // while "4" does not.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0 ||
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0 ||
                NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().compareTo("1") >= 0
                 && NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().compareTo("3") <= 0) {
                relateCart!!.visibility = VISIBLE
            } else {
                relateCart!!.visibility = View.GONE
            }
        } else {
            relateCart!!.visibility = View.GONE
        }

        relateHamburger!!.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
        relativeSearch!!.setOnClickListener {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search() == 1) {
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                val bundle = Bundle()
                // The flag travels in a nested Bundle under "extra", not as a top-level extra.
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search() == 1) {
                val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }
        }
        relateCart!!.setOnClickListener {
            // Any exception while starting the cart screen is swallowed, so the tap does nothing.
            try {
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }catch (e:Exception){}
        }

        // The heading is tappable only in demo builds, which overrides the disabled state set
        // earlier.
        if (wacApp.IS_DEMO) {
            _tootlbarHeading!!.setClickable(true)
            _tootlbarHeading!!.setEnabled(true)
        }else{
            _tootlbarHeading!!.setClickable(false)
            _tootlbarHeading!!.setEnabled(false)
        }
        _tootlbarHeading!!.setOnClickListener {
            val vibeObj = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibeObj.vibrate(80)
            // With a portal session, the heading opens the app list. Otherwise it opens login and
            // finishes the host activity, so Back does not return here.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val sIntent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                startActivity(sIntent)
            }else{
                val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                startActivity(intent)
                (context as Activity).finish()
            }

        }
    }

}
