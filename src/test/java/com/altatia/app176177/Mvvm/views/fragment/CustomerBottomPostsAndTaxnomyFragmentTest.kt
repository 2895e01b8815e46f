package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import com.altatia.app176177.Mvvm.views.activity.PostType.PostTypeActivity
import com.altatia.app176177.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StoreServer
import start.launch
import start.serveStore
import start.settle
import start.tap
import start.texts

/** The store's custom post type "recipe" on a tab of its own, and its taxonomy "recipe_cat" on another. */
@RunWith(RobolectricTestRunner::class)
class CustomerBottomPostsAndTaxnomyFragmentTest {
    private lateinit var server: StoreServer

    @Before
    fun setUp() {
        server = serveStore()
    }

    @After
    fun tearDown() = server.stop()

    /** The app started with the store's item of that name on the last tab, that tab selected. */
    private fun tab(itemName: String): Activity {
        val items = server.data().getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("app_bottom_menu").getAsJsonArray("bottom_menu_items").map { it.asJsonObject }
        items.first { it["item_position"].asInt == 4 }.addProperty("item_position", 99)
        items.first { it["item_name"].asString == itemName }.apply { addProperty("item_position", 4); addProperty("status", 1) }
        val app = RuntimeEnvironment.getApplication()
        val main = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_account
        settle()
        return main
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView).map { it.text.toString() }

    @Test
    fun thePostTypeTabListsItsPosts() {
        assertTrue(shown(tab("Recipes")).containsAll(listOf("Recipes", "Fluffy pancakes", "Chocolate mousse", "Iced lemon tea")))
    }

    @Test
    fun theTaxonomyTabListsItsTermsAndATermOpensItsList() {
        val main = tab("Recipe types")
        assertTrue(shown(main).containsAll(listOf("Desserts", "Drinks")))
        val desserts = tap(main, "Desserts")
        assertEquals(PostTypeActivity::class.java, desserts.javaClass)
        assertTrue(shown(desserts).contains("Desserts"))
    }
}
