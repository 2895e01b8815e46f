package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.DashboardViewModel
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper
import java.util.Locale

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface {


    private var _imageHamburger: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    private var _searchIcon: ImageView? = null
    private var shimmer_view_container: ShimmerFrameLayout? = null

    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private var baseStyle: BaseStyle? = null
    private var cartMarker: TextView? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    private var first: String? = null
    private var imageCartIcon: ImageView? = null
    private var lan: String? = null
    private var relateCart: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var relativeSearch: RelativeLayout? = null
    private var second: String? = null
    private var setup_home: Boolean? = false

    companion object {
        fun newInstance(): Fragment {
            return CustomerHomeFragment()
        }
    }

    fun setUiColor() {
        // This requires a selected store with a theme and base_style, or the !! calls throw.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relateHamburger!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relateCart!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        // Tint the cart badge with the store's badge colour
        val drawable = DrawableCompat.wrap(cartMarker!!.background)
        // An unparsable badge colour makes parseColor throw, so the badge keeps its existing tint.
        // This value is not passed through colorcodeverify.
        try {
            DrawableCompat.setTint(
                drawable,
                Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
            )
        } catch (e: Exception) {
        }
        cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

        _tootlbarHeading!!.text = baseStyle!!.header_app_name!!.toString()
        // The font name maps to an asset path, so "Roboto" loads "fonts/Roboto.ttf". A missing
        // file makes createFromAsset throw.
        val foundfont = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
        val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/" + foundfont)
        _tootlbarHeading!!.typeface = typeface

        _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
    }

    override fun onResume() {
        super.onResume()
        // Both adapters must be assigned before the first onResume, or these !! calls throw.
        dashBoardCartAdapter!!.notifyDataSetChanged()

        dashBoardRecentViewAdapter!!.notifyDataSetChanged()

        getDataFromCartTable()
        try {
            Log.e(
                "_clientId",
                NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            )

        } catch (e: Exception) {
        }

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val split = lan!!.split("-")
            first = split[0]
            second = split[1]
        } catch (e: Exception) {
            first = lan
        }

        applyLanguage(requireActivity(), first!!)
    }

    private fun applyLanguage(context: Activity, language: String) {
        //Change the app language to Specified Locale
        // Set Locale resources
        val locale = Locale(language)
        val res = resources

        // Change locale settings in the app.
        val dm = res.displayMetrics
        // This changes the default locale for the whole process, not just this fragment.
        Locale.setDefault(locale)
        val conf = res.configuration
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
        // The views are rebuilt after the configuration update so any text they resolve uses the
        // new locale. This happens on every resume.
        initViews(requireView())
    }

    private fun observeDashBaordData() {
        dashboardViewModel.fetchDashBoardData()
        // These observers are bound to the activity's lifecycle, not the fragment's view.
        dashboardViewModel.defaultLoadError.observe((requireActivity() as LifecycleOwner))
        {
        }
        dashboardViewModel.loading.observe((requireActivity() as LifecycleOwner))
        {
        }
        dashboardViewModel.dashboardResponseModel.observe((requireActivity() as LifecycleOwner))
        {

            Log.e("respect", it.toString())
            // The placeholder shimmer is hidden as soon as any dashboard response arrives, before
            // the ads or home setup.
            shimmer_view_container!!.setVisibility(View.GONE);
            try {
                // Ads are added only when dashboard_page_toggle parses to exactly 1. A non-numeric
                // value throws and is caught below, so no ad is added.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle != null &&
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle!!.toInt() == 1
                ) {

                    // Only the first entry of dashboard_page_ads is read. A position other than
                    // "top" or "bottom" adds no ad, and an empty list throws into the catch.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                            "top"
                        )
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!)


                        val relativeLayout =
                            requireView().findViewById<RelativeLayout>(R.id.adViewTop)

                        relativeLayout.addView(adView)

                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                            "bottom"
                        )
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!)


                        val relativeLayout =
                            requireView().findViewById<RelativeLayout>(R.id.adViewBottom)

                        relativeLayout.addView(adView)

                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            _swipeRefresh.isRefreshing = false;
            // setupHome runs only while setup_home is false, even though this observer fires on
            // every emission.
            if (setup_home == false) {
                setupHome();

            }



        }


    }


}
