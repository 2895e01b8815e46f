/*
 * Drives the home screen through its tabs against a local store server and checks what the posts,
 * taxonomy and search tabs show. Each test gets a fresh server from setUp, and tearDown stops it,
 * so one test's data never reaches the next. The tab helper opens the home screen with the named
 * bottom tab selected. The shown helper flattens an activity's visible text views into plain
 * strings, which the assertions compare with the store's post and term titles. The search history
 * is read and written through the NewSharedPreference singleton, which the fragment uses too.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.altatia.app176177.Mvvm.services.homeWithTab
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.views.activity.PostType.PostTypeActivity
import com.altatia.app176177.R
import org.junit.After
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StoreServer
import start.serveStore
import start.tap
import start.texts

/** The store's custom post type "recipe" on a tab of its own, its taxonomy "recipe_cat" on another, and the site search on a third. */
@RunWith(RobolectricTestRunner::class)
class CustomerBottomPostsAndTaxnomyFragmentTest {
    private lateinit var server: StoreServer

    @Before
    fun setUp() {
        server = serveStore()
    }

    @After
    fun tearDown() = server.stop()

    private fun tab(itemName: String) = homeWithTab(server, itemName).get()

    /**
     * Only shown, non-blank text views count, in layout order, and children hidden by an opaque
     * sibling are left out, so hidden or empty labels never satisfy a containsAll.
     */
    private fun shown(activity: Activity) = texts(activity.window.decorView).map { it.text.toString() }

    @Test
    fun thePostTypeTabListsItsPosts() {
        assertTrue(shown(tab("Recipes")).containsAll(listOf("Recipes", "Fluffy pancakes", "Chocolate mousse", "Iced lemon tea")))
        // opened without a search, it keeps no keyword in the search history
        assertFalse(NewSharedPreference.getInstance().getSearchBlogArrayList().contains("null"))
    }

    @Test
    fun removingASearchTermLeavesTheOthersListed() {
        NewSharedPreference.getInstance().setSearchBlogArrayList(arrayListOf("pancakes", "mousse", "tea"))
        // single() fails the test if the tab's activity holds no such fragment or more than one,
        // so remove below acts on the one fragment of that type.
        val fragment = (tab("Recipes") as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<CustomerBottomPostsAndTaxnomyFragment>().single()
        fragment.remove("pancakes")
        assertEquals(listOf("mousse", "tea"), NewSharedPreference.getInstance().getSearchBlogArrayList())
        // A count of 2 shows that the history list on screen shrinks along with the stored
        // history, not just the preference.
        assertEquals(2, fragment.history_recyclerpost!!.adapter!!.itemCount)
    }

    @Test
    fun theTaxonomyTabListsItsTermsAndATermOpensItsList() {
        val main = tab("Recipe types")
        assertTrue(shown(main).containsAll(listOf("Desserts", "Drinks")))
        assertFalse(NewSharedPreference.getInstance().getSearchBlogArrayList().contains("null"))
        val desserts = tap(main, "Desserts")
        assertEquals(PostTypeActivity::class.java, desserts.javaClass)
        assertTrue(shown(desserts).contains("Desserts"))
        // the term's recipes, not the products of a tag with its id
        waitFor { shown(desserts).containsAll(listOf("Fluffy pancakes", "Chocolate mousse")) }
        assertFalse(shown(desserts).contains("Iced lemon tea"))
    }

    @Test
    fun theSearchTabListsThePostsThatMatchTheKeyword() {
        val main = tab("Search site")
        val box = main.findViewById<EditText>(R.id.searchEdittext)
        box.setText("cake")
        // The keyword goes in by setText, and the search is sent by the editor action, as the
        // keyboard's search key would send it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { shown(main).containsAll(listOf("Cake tasting evening", "Storing cakes overnight", "Wedding cake fair")) }
    }
}
