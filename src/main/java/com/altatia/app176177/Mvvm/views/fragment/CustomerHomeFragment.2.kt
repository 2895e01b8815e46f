package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import com.altatia.app176177.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import java.util.Collections

/**
 * The dashboard home screen. setupHome expects the recycler views, adapters, divider views and
 * social icons to be assigned before it is called, because it dereferences them with !! or as
 * lateinit.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface {
    private lateinit var recyclerView1: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    private lateinit var recyclerView3: RecyclerView
    private lateinit var recyclerView4: RecyclerView
    private lateinit var recyclerView5: RecyclerView
    private lateinit var recyclerView6: RecyclerView
    private lateinit var recyclerView7: RecyclerView
    private lateinit var recyclerView8: RecyclerView
    private lateinit var recyclerView9: RecyclerView
    private lateinit var recyclerView10: RecyclerView
    private lateinit var recyclerView12: RecyclerView
    private lateinit var recyclerView13: RecyclerView
    private lateinit var recyclerView11: RecyclerView



    private var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    private var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    private var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    private var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    private var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    private var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    private var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    private var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    private var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    /**
     * Holds one "1" for each enabled entry. The count of "1"s decides whether the divider views
     * are hidden.
     */
    private var arrayListenable: ArrayList<String>? = ArrayList<String>()
    private lateinit var _view1: View
    private lateinit var _view2: View
    private lateinit var _view3: View
    private lateinit var _view4: View
    private lateinit var _view5: View
    private lateinit var _view6: View
    private lateinit var _view7: View
    private lateinit var _view8: View
    private lateinit var _view9: View
    private lateinit var _view10: View
    private lateinit var _view11: View
    private lateinit var _view12: View

    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    private lateinit var facebook : ImageView
    private lateinit var twitter : ImageView
    private lateinit var googlePlus : ImageView
    private lateinit var pintrest : ImageView
    private lateinit var instagram : ImageView
    private lateinit var youtube : ImageView
    private lateinit var linkdIn : ImageView
    private lateinit var socialIconLinear : LinearLayout

    // Fills the dashboard adapters from the stored response and shows the social links that are set.
    fun setupHome() {
        // post_type is reset to an empty string on every call, before the stored response is read.
        NewSharedPreference.getInstance().putString(Constants.post_type,"")
        val json = NewSharedPreference.getInstance().getString("responseDashBoardData")
        // The stored "responseDashBoardData" must be a JSON array of dashboard entries. Gson
        // returns null for a null string, and this step runs outside any try, so a missing value
        // throws out of setupHome.
        val products = Gson().fromJson(json, Array<DashboardResponseModel>::class.java);
        // Replaced on every call, so each call reflects the latest stored response.
        dashboardResponseModel = products.toList()
        // One outer try covers every section. The main_banner, new_pages, cart and
        // recently_viewed_products branches have no inner try, so an exception there stops the
        // loop and later entries are not dispatched. The other branches catch their own failure
        // and the loop continues.
        try {
            for(i in dashboardResponseModel.indices) {
                // Entries are dispatched by item_type. An entry whose type matches none of these
                // branches is ignored.
                if(dashboardResponseModel[i].item_type.toString() == "main_banner"){
                    dashBoardBannerAdapter!!.updateAppList(dashboardResponseModel[i]) }
                if(dashboardResponseModel[i].item_type.toString() == "new_pages"){
                    dashBoardAllPagesAdapter!!.updateAppList(dashboardResponseModel[i]) }
                if(dashboardResponseModel[i].item_type.toString() == "featured_products"){
                    try {
                        // A null value throws from !! and is caught, which skips only this entry.
                        // An empty list leaves the adapter untouched.
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardFeaturesAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if(dashboardResponseModel[i].item_type.toString() == "sale_products"){
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardSaleProductAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "new_blogs") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardNewBlogAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }

                }
                if (dashboardResponseModel[i].item_type.toString() == "blog_categories") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardBlogAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "product_categories") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            // The adapter is updated once for each category whose slug is not
                            // "uncategorized", each time with the whole entry and its label. If
                            // every slug is "uncategorized", the adapter is never updated.
                            for(j in dashboardResponseModel[i].value!!.indices){
                                // "uncategorized" entries are skipped
                                if(dashboardResponseModel[i].value!![j].slug.equals("uncategorized")){}
                    else{
                                dashboardProductCategoryAdapter!!.updateAppList(
                                    dashboardResponseModel[i],
                                    dashboardResponseModel[i].label.toString())
                            }
                        } }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "sticky_blogs") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardPopularBlogAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                if (dashboardResponseModel[i].item_type.toString() == "blog_banner") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardBlogBannerListAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }                }
                if (dashboardResponseModel[i].item_type.toString() == "new_products") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardNewProductListAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }                }

                if (dashboardResponseModel[i].item_type.toString() == "web_view") {
                    try {
                        if ((dashboardResponseModel[i].value!!.isNotEmpty())) {
                            dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i]) }
                    }catch (e: Exception) {
                    }
                }
                // A cart entry is passed to its adapter without checking whether its value is
                // empty.
                if (dashboardResponseModel[i].item_type.toString() == "cart") {
                    dashBoardCartAdapter!!.updateAppList(dashboardResponseModel[i]) }
                if (dashboardResponseModel[i].item_type.toString() == "recently_viewed_products") {
                    dashBoardRecentViewAdapter!!.updateAppList(dashboardResponseModel[i]) }
            }}catch (e: Exception) {
            e.printStackTrace()
        }

        // Each entry's position is passed as a string together with its list index. A null
        // position throws from !!, and the failure is logged. The next entry is still processed.
        for (i in 0 until dashboardResponseModel.size) {
            try {
                Log.e("firstposition",dashboardResponseModel[i].position!!.toString())
                onDashBoardDataSet(dashboardResponseModel[i].position!!.toString(),i,requireActivity())
            }catch (e: Exception) {
                Log.e("Fail","FailHpo Gya")
            }

        }
        try {
            for (j in 0 until dashboardResponseModel.size) {
                // Only an enable of exactly 1 is counted. A null, a 0 or any other value adds
                // nothing to the list.
                val enable: Int? = dashboardResponseModel[j].enable
                if (enable != null&&enable==1) {
                    arrayListenable!!.add(
                        dashboardResponseModel[j].enable.toString(),
                )
                }
            }
            // The views are hidden only when exactly one entry has enable == 1. For example,
            // enable values [1, 0, 1] give two "1"s, so the views stay. Values [0, 1, null] give
            // one "1", so all twelve views are set to GONE.
            if (Collections.frequency(arrayListenable, "1").equals(1)) {
                _view1.visibility = View.GONE
                _view2.visibility = View.GONE
                _view3.visibility = View.GONE
                _view4.visibility = View.GONE
                _view5.visibility = View.GONE
                _view6.visibility = View.GONE
                _view7.visibility = View.GONE
                _view8.visibility = View.GONE
                _view9.visibility = View.GONE
                _view10.visibility = View.GONE
                _view11.visibility = View.GONE
                _view12.visibility = View.GONE
            }
        }catch (e: Exception) {
        }
        try {

            // The seven links are read inside one try. If the store, theme, settings or links
            // object is null, none of the icons are made visible and no click listeners are set.
            var facebook = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook
            var google = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.google
            var twitter = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.twitter
            var instagram = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.instagram
            var pintrest = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.pintrest
            var youtube = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.youtube
            var linkedin = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.linkedin

                // The icon row becomes visible as soon as any one link is non-empty. An icon whose
                // link is "" keeps its layout visibility.
                if(!facebook.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.facebook.visibility=View.VISIBLE
                }
                if(!google.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    googlePlus.visibility=View.VISIBLE
                }
                if(!twitter.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.twitter.visibility=View.VISIBLE
                }
            if(!instagram.equals("")){
                socialIconLinear.visibility=View.VISIBLE
                this.instagram.visibility=View.VISIBLE
            }
            if(!instagram.equals("")){
                socialIconLinear.visibility=View.VISIBLE
                this.instagram.visibility=View.VISIBLE
            }
            if(!pintrest.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.pintrest.visibility=View.VISIBLE
                }
                if(!youtube.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.youtube.visibility=View.VISIBLE
                }
                if(!linkedin.equals("")){
                    socialIconLinear.visibility=View.VISIBLE
                    this.linkdIn.visibility=View.VISIBLE
            }
            // This listener reads the facebook link again from preferences at click time. The
            // other listeners use the values captured when setupHome ran.
            this.facebook.setOnClickListener { view: View ->
                try {
                    // If no app can handle the URI, startActivity throws. The exception is caught,
                    // so the tap does nothing.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook))
                    requireActivity().startActivity(intent)                    }
                catch (e: Exception) {
                }
            }
            linkdIn.setOnClickListener { view: View ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(linkedin)
                        )
                        requireActivity().startActivity(intent)                    }
                    catch (e: Exception) {
                    }
            }
            this.instagram.setOnClickListener { view: View ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(instagram)
                        )
                        requireActivity().startActivity(intent)                    }
                    catch (e: Exception) {
                    }
            }
            this.twitter.setOnClickListener { view: View ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(twitter)
                        )
                        requireActivity().startActivity(intent)                    }
                    catch (e: Exception) {
                    }
            }
            this.pintrest.setOnClickListener { view: View ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(pintrest)
                        )
                        requireActivity().startActivity(intent)                    }
                    catch (e: Exception) {
                    }
            }
            this.youtube.setOnClickListener { view: View ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(youtube)
                    )
                    requireActivity().startActivity(intent)                    }
                catch (e: Exception) {
                }
            }
        }catch (e: Exception) {
        }
        Log.e("DoneYet", "Done")
        // This runs after all the try blocks above, so it runs even when every section failed. The
        // recycler views must already be assigned, or this throws for an uninitialized lateinit
        // property.
        recyclerView1.isNestedScrollingEnabled = false
        recyclerView2.isNestedScrollingEnabled = false
        recyclerView3.isNestedScrollingEnabled = false
        recyclerView4.isNestedScrollingEnabled = false
        recyclerView5.isNestedScrollingEnabled = false
        recyclerView6.isNestedScrollingEnabled = false
        recyclerView7.isNestedScrollingEnabled = false
        recyclerView8.isNestedScrollingEnabled = false
        recyclerView9.isNestedScrollingEnabled = false
        recyclerView10.isNestedScrollingEnabled = false
        recyclerView11.isNestedScrollingEnabled=false
        recyclerView12.isNestedScrollingEnabled=false
        recyclerView13.isNestedScrollingEnabled=false


    }
}
