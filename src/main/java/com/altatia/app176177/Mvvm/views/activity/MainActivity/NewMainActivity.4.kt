package com.altatia.app176177.Mvvm.views.activity.MainActivity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.altatia.app176177.Mvvm.utils.NewConstants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerHomeFragment
import com.altatia.app176177.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    private lateinit var navigationView: BottomNavigationView
    private var icon_path = ""
    private lateinit var navigation_line: TextView

    // Sets up the bottom navigation view: hides or shows each menu item, applies titles and icons
    // from the stored theme, and falls back to the customer home fragment when no items apply.
    private fun initview() {
        navigationView = findViewById(R.id.navigation)
        navigation_line = findViewById(R.id.navigation_line)
        // The listener is attached before any item is marked default, so setting selectedItemId in
        // the loop below already runs this activity's onNavigationItemSelected for that item.
        navigationView.setOnNavigationItemSelectedListener(this)
        // Every item starts hidden so that only positions found in the theme's list become
        // visible. The all-hidden check after the loop relies on this starting state.
        navigationView.menu.findItem(R.id.action_home).setVisible(false)
        navigationView.menu.findItem(R.id.action_search).setVisible(false)
        navigationView.menu.findItem(R.id.action_category).setVisible(false)
        navigationView.menu.findItem(R.id.action_cart).setVisible(false)
        navigationView.menu.findItem(R.id.action_account).setVisible(false)
        try {
            // Any null in this chain throws and is swallowed, leaving the view's own label mode
            // unchanged. Labels are shown only when the setting equals 1; any other value hides
            // them.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_show_text.equals(1)) {
                navigationView.labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            } else {
                navigationView.labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
            }
        } catch (e: Exception) {

        }
        // Yields the item iterator, or null when any link in the chain is null, because the `!!`
        // throws and the catch returns null. A null result leads to the fallback that hides the
        // bar.
        val bottom_menu_items_var = try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(
                    ""
                ) && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(
                    null
                )
            ) {
                navigationView.visibility = View.GONE
                navigation_line.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
                if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            CustomerHomeFragment.newInstance(),
                            NewConstants.customerHomeFragment
                        )
                        .commitNowAllowingStateLoss()
                }
                return
            }
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.iterator()
        } catch (e: java.lang.Exception) {
            null
        }
        if (bottom_menu_items_var != null) {
            // The outer try covers only hasNext/next. A failure of the iterator itself hides the
            // bar and shows the home fragment, while the inner try drops a single bad item and
            // carries on with the rest.
            while (true) {
                try {
                    if (!bottom_menu_items_var.hasNext()) break
                    val bottom_menu_items = bottom_menu_items_var.next()
                    try {
                        // item_position maps 0 to home, 1 to search, 2 to category, 3 to cart and
                        // 4 to account. Any other position matches no branch and is ignored. When
                        // two items share a position, the later one overwrites title, icon and
                        // visibility.
                        if (bottom_menu_items.item_position.equals(0)) {
                            // The item is made visible before its status is checked. A status
                            // other than 1 hides it again in the else branch.
                            navigationView.menu.findItem(R.id.action_home).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                // When several items have is_default equal to 1, the last one
                                // processed stays selected.
                                if (bottom_menu_items.`is_default`().equals(1))
                                    navigationView.selectedItemId = R.id.action_home
                                navigationView.menu.findItem(R.id.action_home)
                                    .setTitle(bottom_menu_items.item_name)
                                // icon_path is a field that is not reset per item. A type other
                                // than light, regular or bold keeps the folder chosen for an
                                // earlier item.
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }
                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                // The MenuItem is captured here because the bitmap arrives
                                // asynchronously, after initview has returned.
                                val n = bm.findItem(R.id.action_home)
                                // The URL is built as aws_url/icon_path/item_icon. For example,
                                // "base", "light" and "home.png" give "base/light/home.png".
                                // Glide.with(this) ties the request to the activity's lifecycle,
                                // so a load still pending when the activity is destroyed never
                                // reaches the callback.
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        // Nothing is done on clear, so the menu item keeps
                                        // whatever icon it last had.
                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_home).setVisible(false)
                            }
                        }

                        if (bottom_menu_items.item_position.equals(1)) {
                            navigationView.menu.findItem(R.id.action_search).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                if (bottom_menu_items.`is_default`().equals(1))
                                    navigationView.selectedItemId = R.id.action_search
                                navigationView.menu.findItem(R.id.action_search)
                                    .setTitle(bottom_menu_items.item_name)
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }

                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                // Same asynchronous icon load as for home, bound to the search
                                // item.
                                val n = bm.findItem(R.id.action_search)
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_search).setVisible(false)
                            }
                        }

                        if (bottom_menu_items.item_position.equals(2)) {
                            navigationView.menu.findItem(R.id.action_category).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                if (bottom_menu_items.`is_default`().equals(1))
                                    navigationView.selectedItemId = R.id.action_category
                                navigationView.menu.findItem(R.id.action_category)
                                    .setTitle(bottom_menu_items.item_name)
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }
                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                // Same asynchronous icon load as for home, bound to the category
                                // item.
                                val n = bm.findItem(R.id.action_category)
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_category).setVisible(false)
                            }
                        }

                        if (bottom_menu_items.item_position.equals(3)) {
                            navigationView.menu.findItem(R.id.action_cart).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                if (bottom_menu_items.`is_default`().equals(1))
                                    navigationView.selectedItemId = R.id.action_cart
                                navigationView.menu.findItem(R.id.action_cart)
                                    .setTitle(bottom_menu_items.item_name)
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }

                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                // Same asynchronous icon load as for home, bound to the cart item.
                                val n = bm.findItem(R.id.action_cart)
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_cart).setVisible(false)
                            }
                        }

                        if (bottom_menu_items.item_position.equals(4)) {
                            navigationView.menu.findItem(R.id.action_account).setVisible(true)
                            if (bottom_menu_items.status.equals(1)) {
                                if (bottom_menu_items.`is_default`().equals(1))
                                    navigationView.selectedItemId = R.id.action_account
                                navigationView.menu.findItem(R.id.action_account)
                                    .setTitle(bottom_menu_items.item_name)
                                if (bottom_menu_items.item_icon_type.equals("light")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                                } else if (bottom_menu_items.item_icon_type.equals("regular")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                                } else if (bottom_menu_items.item_icon_type.equals("bold")) {
                                    icon_path =
                                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                                }

                                val bm = findViewById<BottomNavigationView>(
                                    R.id.navigation
                                ).menu
                                // Same asynchronous icon load as for home, bound to the account
                                // item.
                                val n = bm.findItem(R.id.action_account)
                                Glide.with(this).asBitmap()
                                    .load(NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + icon_path + "/" + bottom_menu_items.item_icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            n.icon = BitmapDrawable(resources, resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else {
                                navigationView.menu.findItem(R.id.action_account).setVisible(false)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                    // Unlike the all-hidden case below, this path leaves adViewTop's visibility
                    // unchanged.
                    navigationView.visibility = View.GONE
                    navigation_line.visibility = View.GONE
                    if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.homeContainer,
                            CustomerHomeFragment.newInstance(),
                            NewConstants.customerHomeFragment
                        ).commitNowAllowingStateLoss()
                    }
                    // Returning here skips the remaining items and the all-hidden check.
                    return
                }
            }
        } else {
            // This is reached when the bottom-menu chain had a null or otherwise threw, so no
            // items were processed.
            navigationView.visibility = View.GONE
            navigation_line.visibility = View.GONE
            if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.homeContainer,
                    CustomerHomeFragment.newInstance(),
                    NewConstants.customerHomeFragment
                ).commitNowAllowingStateLoss()
            }
            return
        }
        // This covers an empty list, items that all had a status other than 1, and items whose
        // positions were all outside 0..4. In each case the bar is hidden and the home fragment is
        // used, as when no menu is configured.
        if (!navigationView.menu.findItem(R.id.action_home).isVisible && !navigationView.menu.findItem(
                R.id.action_cart
            ).isVisible && !navigationView.menu.findItem(R.id.action_account).isVisible && !navigationView.menu.findItem(
                R.id.action_category
            ).isVisible && !navigationView.menu.findItem(R.id.action_search).isVisible
        ) {
            navigationView.visibility = View.GONE
            navigation_line.visibility = View.GONE
            // The top ad container is shown only when the bottom bar is dropped.
            findViewById<RelativeLayout>(R.id.adViewTop).visibility = View.VISIBLE
            // The tag lookup stops a second home fragment from replacing one that is already
            // attached, for example one restored by the fragment manager.
            // commitNowAllowingStateLoss runs the transaction synchronously and does not throw if
            // state has already been saved.
            if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.homeContainer,
                    CustomerHomeFragment.newInstance(),
                    NewConstants.customerHomeFragment
                ).commitNowAllowingStateLoss()
            }
        }
    }
}
