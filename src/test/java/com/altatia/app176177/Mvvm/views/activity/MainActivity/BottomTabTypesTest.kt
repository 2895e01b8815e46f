package com.altatia.app176177.Mvvm.views.activity.MainActivity

import com.altatia.app176177.Mvvm.views.fragment.CustomerAllPagesFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerChatFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerPostTypeFregment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSettingsFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.altatia.app176177.Mvvm.views.fragment.CustomerWebviewFragment
import com.altatia.app176177.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.RuntimeEnvironment
import start.launch
import start.serveStore
import start.settle

/** The store's other bottom-item types, each put on the last tab in place of the account item. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class BottomTabTypesTest(private val itemName: String, private val screen: Class<*>) {

    companion object {
        @JvmStatic
        @Parameters(name = "{0}")
        fun items() = listOf(
            arrayOf("Pages", CustomerAllPagesFragment::class.java),
            arrayOf("Settings", CustomerSettingsFragment::class.java),
            arrayOf("Blog", CustomerBlogCategoryFragment::class.java),
            arrayOf("Find posts", CustomerBlogSearchFragment::class.java),
            arrayOf("Orders", CustomerMyOrdersFragment::class.java),
            arrayOf("Our story", CustomerWebviewFragment::class.java),
            arrayOf("Menu", CustomerSideMenuFromBottomNaviagtionFragment::class.java),
            arrayOf("Chat", CustomerChatFragment::class.java),
            arrayOf("News", CustomerPostTypeFregment::class.java),
            arrayOf("Products", CustomerPostTypeFregment::class.java),
            arrayOf("All pages", CustomerAllPagesFragment::class.java),
            arrayOf("Recipes", CustomerBottomPostsAndTaxnomyFragment::class.java),
            arrayOf("Recipe types", CustomerBottomPostsAndTaxnomyFragment::class.java),
            arrayOf("Search site", CustomerBottomPostsAndTaxnomyFragment::class.java)
        )
    }

    @Test
    fun opensTheScreenThatItsTypeNames() {
        val server = serveStore()
        try {
            val items = server.data().getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("app_settings")
                .getAsJsonObject("app_bottom_menu").getAsJsonArray("bottom_menu_items").map { it.asJsonObject }
            items.first { it["item_position"].asInt == 4 }.addProperty("item_position", 99)
            items.first { it["item_name"].asString == itemName }.apply { addProperty("item_position", 4); addProperty("status", 1) }
            val app = RuntimeEnvironment.getApplication()
            val main = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as NewMainActivity
            main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_account
            settle()
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.homeContainer)!!.javaClass)
        } finally {
            server.stop()
        }
    }
}
