package com.altatia.app176177.Mvvm.views.activity.MainActivity

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.altatia.app176177.Mvvm.model.response.Rewards.RewardRedeem
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewConstants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.altatia.app176177.Mvvm.views.fragment.CustomerAllPagesFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerCartFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerChatFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerHomeFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyAccountFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerPostTypeFregment
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductCategoryFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerProductSearchFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSettingsFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerWebviewFragment
import com.altatia.app176177.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * lateinit: observeCountryData throws UninitializedPropertyAccessException if it is called
     * before this field is assigned.
     */
    private lateinit var viewModelCountry: CustomerCountryDataViewModel
    private var navigationView: BottomNavigationView? = null
    private var navigation_line: TextView? = null

    // Each tab opens the screen configured for its position in the selected store's bottom menu.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The try covers the whole dispatch. A missing config level, a null item_name or
        // post_type, or a failing fragment transaction all end in the same fallback.
        try {
            // Which screen a tab opens depends only on item_position, not on the tab id's name.
            // The mapping is: action_home to position 0, action_search to 1, action_category to 2,
            // action_cart to 3, and action_account to 4. Any other id matches no branch, leaves
            // the container as it is, and still returns true.
            when (item.itemId) {
                R.id.action_home -> {
                    // If the store, theme, app_settings, app_bottom_menu or the item list is null,
                    // one of the !! calls throws NullPointerException. The catch below then hides
                    // the bar and shows home. Every item is visited, so if two items share
                    // position 0 both commit, and the later replace is the one left on screen. An
                    // empty list, or one with no item at position 0, changes nothing.
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        if (menu_items.item_position == 0) {
                            // equals on a nullable String is null-safe, so a null item_type
                            // matches no branch and the item is skipped. Matching is exact and
                            // case-sensitive: "Home" opens nothing.
                            if (menu_items.item_type.equals("home")) {
                                // Only the home and main_menu types show the two ad containers.
                                // Every other type hides both.
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                // replace removes the fragments currently in homeContainer before
                                // adding the new one. commit() only schedules the transaction for
                                // a later pass of the main loop. After onSaveInstanceState it
                                // throws IllegalStateException, which also ends in the catch
                                // fallback.
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // profile uses add rather than replace. The account fragment goes
                                // on top of whatever is already in homeContainer without removing
                                // it. Each tap adds another instance with the same tag.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // post_categories also uses add, so it stacks on the current
                                // content. The taxonomy item with slug "category" opens the same
                                // fragment with replace.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    // web_view_url is appended unchanged. A null url becomes the
                                    // text "null" after the scheme, and a url that already starts
                                    // with a scheme ends up with two.
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                // The fragment gets the address only through its arguments Bundle,
                                // under the key "url". The arguments are set before the
                                // transaction because setArguments throws once the fragment is
                                // added and its state saved.
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                // main_menu shows the ad containers, as home does.
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // The tests run in order and the first match wins. post_type
                                // "posts" or slug "post" opens the post screen. Next, "product" in
                                // either field opens the same post screen. Next, "page" in either
                                // field opens the all-pages screen. Anything else opens the
                                // generic posts-and-taxonomy screen. For example, post_type
                                // "posts" with slug "page" opens the post screen.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    // "FromBottom" is set to "1" only in the posts and product
                                    // branches. This method never clears it, so it keeps that
                                    // value when a later tap takes the page or generic branch.
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    // item_name!! and post_type!! throw when either is null. By
                                    // then slug and rest_base (and "FromBottom", in this branch)
                                    // have already been stored. The catch then hides the bar and
                                    // opens home, and those earlier writes stay in place.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    // All the preference writes come before commit(). commit()
                                    // only schedules the transaction, so the stored values are in
                                    // place before the new fragment runs.
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    // The product branch stores the same keys and opens the same
                                    // fragment as the posts branch. Only the match condition
                                    // differs.
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) || menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    // The page branch writes neither "FromBottom" nor
                                    // bottomItemType. Whatever an earlier tap stored under those
                                    // keys remains.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }
                                else {
                                    // The generic post_type branch always stores the literal
                                    // "post_type" as bottomItemType. For example, an item with
                                    // post_type "events" and slug "events" lands here, stores
                                    // "post_type", and opens
                                    // CustomerBottomPostsAndTaxnomyFragment.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    // This reads back the value just stored and logs it at error
                                    // level under the tag "itemType2".
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                // Taxonomy items are dispatched on slug alone. "product" opens
                                // product search, "category" the blog categories, "product_cat"
                                // the product categories, and any other slug the generic screen.
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // In this branch item_type equals "taxonomy", so "taxonomy" is
                                    // the value stored as bottomItemType.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // In this branch item_type equals "search", so "search" is the
                                    // value stored as bottomItemType.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }

                        }
                    }
                }
                // The cart tab is served by the item at position 3, whatever its type. The
                // branches below repeat the home tab's dispatch.
                R.id.action_cart -> {
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        // Position 3 belongs to this tab. A missing or duplicated position 3
                        // behaves as described for the home tab.
                        if (menu_items.item_position == 3) {
                            if (menu_items.item_type.equals("home")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // add, not replace, as in the home tab: each tap stacks another
                                // account fragment.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // add stacks the blog category fragment on the current content.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                // Protocol "0" gives http. Anything else, including null, gives
                                // https.
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // The first matching test wins: posts/post, then product, then
                                // page, then the generic screen.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    // A null item_name or post_type throws here after slug and
                                    // rest_base are stored, and the catch fallback runs.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) ||menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    // No "FromBottom" or bottomItemType is written here, so
                                    // earlier values remain.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }

                                else {
                                    // The literal "post_type" is stored, not the item's own
                                    // post_type.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "taxonomy" here, so that is what bottomItemType
                                    // receives.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "search" here, so that is what bottomItemType
                                    // receives.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }
                        }
                    }
                }
                // The search tab is served by the item at position 1, whatever its type. The
                // branches below repeat the home tab's dispatch.
                R.id.action_search -> {
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        // Position 1 belongs to this tab. Items at other positions are ignored.
                        if (menu_items.item_position == 1) {
                            if (menu_items.item_type.equals("home")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // add, not replace: each tap stacks another account fragment on
                                // the container.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // add stacks the blog category fragment on the current content.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                                Log.e("Transaction", "0-orders")


                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                // Protocol "0" gives http. Anything else, including null, gives
                                // https.
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // The first matching test wins: posts/post, then product, then
                                // page, then the generic screen.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    // A null item_name or post_type throws here after slug and
                                    // rest_base are stored, and the catch fallback runs.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) ||menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    // No "FromBottom" or bottomItemType is written here, so
                                    // earlier values remain.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }

                                else {
                                    // The literal "post_type" is stored, not the item's own
                                    // post_type.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "taxonomy" here, so that is what bottomItemType
                                    // receives.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "search" here, so that is what bottomItemType
                                    // receives.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }
                        }
                    }
                }
                // The category tab is served by the item at position 2, whatever its type. The
                // branches below repeat the home tab's dispatch.
                R.id.action_category -> {
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        // Position 2 belongs to this tab. Items at other positions are ignored.
                        if (menu_items.item_position == 2) {
                            if (menu_items.item_type.equals("home")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // add, not replace: each tap stacks another account fragment on
                                // the container.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // add stacks the blog category fragment on the current content.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                // Protocol "0" gives http. Anything else, including null, gives
                                // https.
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // The first matching test wins: posts/post, then product, then
                                // page, then the generic screen.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    // A null item_name or post_type throws here after slug and
                                    // rest_base are stored, and the catch fallback runs.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) ||menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    // No "FromBottom" or bottomItemType is written here, so
                                    // earlier values remain.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }

                                else {
                                    // The literal "post_type" is stored, not the item's own
                                    // post_type.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "taxonomy" here, so that is what bottomItemType
                                    // receives.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "search" here, so that is what bottomItemType
                                    // receives.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }
                        }
                    }
                }
                // The account tab is served by the item at position 4, whatever its type. The
                // branches below repeat the home tab's dispatch.
                R.id.action_account -> {
                    for (menu_items in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        // Position 4 belongs to this tab. Items at other positions are ignored.
                        if (menu_items.item_position == 4) {
                            if (menu_items.item_type.equals("home")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment(),
                                    "home"
                                ).commit()
                            } else if (menu_items.item_type.equals("cart")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerCartFragment(),
                                    "cart"
                                ).commit()
                            } else if (menu_items.item_type.equals("pages")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerAllPagesFragment(),
                                    "allpages"
                                ).commit()
                            } else if (menu_items.item_type.equals("settings")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSettingsFragment(),
                                    "settings"
                                ).commit()
                            } else if (menu_items.item_type.equals("profile")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // add, not replace: each tap stacks another account fragment on
                                // the container.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerMyAccountFragment(),
                                    "myaccount"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductCategoryFragment(),
                                    "productcategory"
                                ).commit()
                            } else if (menu_items.item_type.equals("product_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerProductSearchFragment(),
                                    "productsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_categories")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                // add stacks the blog category fragment on the current content.
                                supportFragmentManager.beginTransaction().add(
                                    R.id.homeContainer,
                                    CustomerBlogCategoryFragment(),
                                    ""
                                ).commit()
                            } else if (menu_items.item_type.equals("post_search")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerBlogSearchFragment(),
                                    "blogsearch"
                                ).commit()
                            } else if (menu_items.item_type.equals("orders")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerMyOrdersFragment(),
                                    "myorders"
                                ).commit()
                            } else if (menu_items.item_type.equals("web_view")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                val dataToFrag: Bundle = Bundle()
                                // Protocol "0" gives http. Anything else, including null, gives
                                // https.
                                if (menu_items.web_view_protocol.toString().equals("0")) {
                                    dataToFrag.putString("url", "http://" + menu_items.web_view_url)
                                } else {
                                    dataToFrag.putString("url", "https://" + menu_items.web_view_url)
                                }
                                val frag = CustomerWebviewFragment()
                                frag.setArguments(dataToFrag)
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    frag,
                                    "webview"
                                ).commit()
                            } else if (menu_items.item_type.equals("main_menu")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.VISIBLE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerSideMenuFromBottomNaviagtionFragment(),
                                    "main_menu"
                                ).commit()
                            } else if (menu_items.item_type.equals("chat")) {
                                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                supportFragmentManager.beginTransaction().replace(
                                    R.id.homeContainer,
                                    CustomerChatFragment(),
                                    "chat"
                                ).commit()
                            } else if (menu_items.item_type.equals("post_type")) {


                                // The first matching test wins: posts/post, then product, then
                                // page, then the generic screen.
                                if (menu_items.post_type.equals("posts") || menu_items.slug.equals(
                                        "post"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    // A null item_name or post_type throws here after slug and
                                    // rest_base are stored, and the catch fallback runs.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.post_type.equals("product") || menu_items.slug.equals(
                                        "product"
                                    )
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerPostTypeFregment(),
                                        "postFrag"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) ||menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    // No "FromBottom" or bottomItemType is written here, so
                                    // earlier values remain.
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }
                                else if (menu_items.slug.equals(
                                        "page"
                                    ) || menu_items.post_type.equals(
                                        "page"
                                    )
                                ) {


                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerAllPagesFragment(),
                                        "allpages"
                                    ).commit()


                                }

                                else {
                                    // The literal "post_type" is stored, not the item's own
                                    // post_type.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            "post_type"
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("taxonomy")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                } else if (menu_items.slug.equals("category")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBlogCategoryFragment(),
                                        "blogcategory"
                                    ).commit()
                                } else if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "taxonomy" here, so that is what bottomItemType
                                    // receives.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            } else if (menu_items.item_type.equals("search")) {
                                if (menu_items.slug.equals("product")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductSearchFragment(),
                                        "productsearch"
                                    ).commit()
                                }
                                if (menu_items.slug.equals("product_cat")) {
                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerProductCategoryFragment(),
                                        "productcategory"
                                    ).commit()
                                } else {
                                    // item_type is "search" here, so that is what bottomItemType
                                    // receives.
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.bottomItemType,
                                            menu_items.item_type
                                        )
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.slug, menu_items.slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, menu_items.rest_base)

                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, menu_items.item_name!!)
                                    NewSharedPreference.getInstance()
                                        .putString(
                                            Constants.post_type,
                                            menu_items.post_type!!
                                        )
                                    Log.e(
                                        "itemType2",
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.bottomItemType)
                                    )


                                    findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.GONE
                                    findViewById<RelativeLayout>(R.id.adViewBottom).visibility = View.GONE
                                    supportFragmentManager.beginTransaction().replace(
                                        R.id.homeContainer,
                                        CustomerBottomPostsAndTaxnomyFragment(),
                                        "postTaxnomy"
                                    ).commit()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Without a usable bottom menu config, hide the bar and fall back to the home screen.
            navigationView!!.visibility = View.GONE
            // The catch uses !! on both navigationView and navigation_line. Both must be assigned
            // before any tab can be selected, or the handler itself throws.
            navigation_line!!.visibility = View.GONE
            // Home is only put in if no fragment with this tag exists yet, so repeated failures do
            // not stack copies. commitNowAllowingStateLoss runs the transaction at once and does
            // not throw after state has been saved. In that case the change can be lost when the
            // activity is restored.
            if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.homeContainer,
                    CustomerHomeFragment.newInstance(), NewConstants.customerHomeFragment
                ).commitNowAllowingStateLoss()
            }
        }
        // This always returns true, so the tapped tab is shown as selected even when no item
        // matched its position or the fallback ran.
        return true
    }

    private fun observeLoadMenuDataLambda20(list: List<*>) {
    }

    private fun observeLoadMenuDataLambda15(list: List<*>) {
    }

    private fun observeRewardsDataLambda35(it: RewardRedeem) {

    }

    private fun observeRewardsDataLambda30(it: RewardRedeem) {

    }

    private fun observeSideMenuPagesLoadDataLambda27(it: List<*>) {
    }

    private fun observeSideMenuPagesLoadDataLambda22(it: List<*>) {
    }

    private fun observeSideMenuCategoryLoadDataLambda13(it: List<*>) {
    }

    private fun observeSideMenuCategoryLoadDataLambda8(it: List<*>) {
    }

    private fun observeSettingDataLambda6(it: List<*>) {

    }

    private fun observeSettingDataLambda1(it: List<*>) {

    }

    /**
     * Precondition: viewModelCountry must already be assigned. The fetch is started before the
     * observer is attached.
     */
    fun observeCountryData(value_: String) {
        viewModelCountry.fetchCountryData(value_)
        viewModelCountry.countryResponse.observe(this) { countryResponseList ->
        }
    }
}
