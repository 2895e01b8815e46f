package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import com.altatia.app176177.Mvvm.services.homeWithTab
import com.altatia.app176177.Mvvm.views.activity.PostType.PostTypeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StoreServer
import start.serveStore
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

    private fun tab(itemName: String) = homeWithTab(server, itemName)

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
