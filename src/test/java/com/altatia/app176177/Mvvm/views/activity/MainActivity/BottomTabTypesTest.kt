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
import com.altatia.app176177.Mvvm.services.homeWithTab
import com.altatia.app176177.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import start.serveStore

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
            val main = homeWithTab(server, itemName) as NewMainActivity
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.homeContainer)!!.javaClass)
        } finally {
            server.stop()
        }
    }
}
