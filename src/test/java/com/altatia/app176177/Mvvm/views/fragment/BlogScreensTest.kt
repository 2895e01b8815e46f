/*
 * Covers the blog list, post, search, category, pages and web page screens, plus the blog list
 * fragments, each opened under Robolectric against the store server from startApp. Paged lists are
 * read through paggingPostAdapter, and layout() is repeated inside waitFor so that newly loaded
 * rows keep getting bound and further pages are requested. Several tests first change shared
 * preferences, the saved store or the served JSON, so that the screen reads the altered settings
 * when it starts. One test replaces RxJava's io scheduler and restores it in a finally block, so
 * the other tests keep the normal schedulers.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RuntimeEnvironment
import com.altatia.app176177.Mvvm.services.homeWithTab
import com.altatia.app176177.Mvvm.services.startApp
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.altatia.app176177.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.altatia.app176177.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.altatia.app176177.Mvvm.views.activity.PostType.PostTypeActivity
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.altatia.app176177.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import server.StoreServer
import start.launch
import start.settle
import start.tap
import start.texts

@RunWith(RobolectricTestRunner::class)
class BlogScreensTest {
    private lateinit var server: StoreServer

    @Before
    fun setUp() {
        server = startApp()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * A 20000 px tall list binds every loaded row. Binding the last rows is what makes a paging
     * adapter load the next page.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
    }

    @Test
    fun blogListPagesPastTheFirstPageAndACategoryShowsOnlyItsPosts() {
        val all = Robolectric.buildActivity(CustomerBlogListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomerBlogListActivity::class.java)
                .putExtra("blogs", Bundle().apply { putString(Constants.SECTION_NAME_LABEL, "Blogs") })).setup().get()
        val allFragment = all.supportFragmentManager.fragments[0] as CustomerBlogPaggereFregment
        val list = all.findViewById<RecyclerView>(R.id._recyclerPosts)
        // 24 posts can only appear once loading has gone past the first page, so the wait lays the
        // list out again on each check.
        waitFor { layout(list); allFragment.paggingPostAdapter.itemCount >= 24 }
        assertEquals(24, allFragment.paggingPostAdapter.itemCount)

        // Category 2, non-sticky: the list must then hold only posts tagged with category 2.
        val b = Bundle()
        b.putString(Constants.SECTION_NAME_LABEL, "News")
        b.putString(Constants.CATEGORIES_ID, "2")
        b.putBoolean(Constants.STICKY, false)
        val news = Robolectric.buildActivity(CustomerBlogListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomerBlogListActivity::class.java).putExtra("blogs", b)).setup().get()
        val fragment = news.supportFragmentManager.fragments[0] as CustomerBlogPaggereFregment
        waitFor { layout(news.findViewById(R.id._recyclerPosts)); fragment.paggingPostAdapter.itemCount >= 8 }
        // snapshot().items gives the posts loaded so far, without the placeholders.
        val posts = fragment.paggingPostAdapter.snapshot().items
        assertEquals(8, posts.size)
        assertTrue(posts.all { it.categories!!.contains(2) })
        assertEquals("News", news.findViewById<TextView>(R.id._tootlbarHeading).text.toString())
    }

    @Test
    fun aPostOpensWithItsBodyAndRelatedPosts() {
        val b = Bundle()
        b.putString("slug", "Welcome to Sweet Bakery")
        b.putString("_blogId", "200")
        // The body is HTML; the screen shows it as plain text, so the tags are gone in the
        // assertion below.
        b.putString("body", "<p>Hello <b>bakery</b></p>")
        b.putString("categoryId", "[2]")
        b.putString("date", "2024-01-01T08:00:00")
        val details = Robolectric.buildActivity(CustomerBlogDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomerBlogDetailsActivity::class.java).putExtra("extra", b)).setup().get()
        assertEquals("Welcome to Sweet Bakery", details.findViewById<TextView>(R.id._blogTitle).text.toString())
        assertEquals("Hello bakery", details.findViewById<TextView>(R.id._blogBody).text.toString().trim())
        val related = details.findViewById<RecyclerView>(R.id._rvRelatedBlogs)
        waitFor { (related.adapter?.itemCount ?: 0) > 0 }
        assertEquals(8, related.adapter!!.itemCount)
    }

    @Test
    fun blogSearchFindsPostsByKeyword() {
        val search = Robolectric.buildActivity(CustomerBlogSearchActivity::class.java).setup().get()
        val fragment = search.supportFragmentManager.fragments[0] as CustomerBlogSearchFragment
        // Calls the fragment's search handler directly with "1" and a keyword. It opens the blog
        // list screen rather than showing results itself.
        fragment.searchClick("1", "sponge")
        val started = shadowOf(search).nextStartedActivity
        assertEquals(CustomerBlogListActivity::class.java.name, started.component!!.className)
        val list = Robolectric.buildActivity(CustomerBlogListActivity::class.java, started).setup().get()
        val listFragment = list.supportFragmentManager.fragments[0] as CustomerBlogPaggereFregment
        waitFor { layout(list.findViewById(R.id._recyclerPosts)); listFragment.paggingPostAdapter.itemCount > 0 }
        // Every result must contain the keyword, ignoring case, in either its rendered title or
        // its content.
        assertTrue(listFragment.paggingPostAdapter.snapshot().items.all { (it.title!!.rendered + it.content!!.rendered).contains("sponge", true) })
    }

    @Test
    fun pagesListAndOpenOne() {
        // Both preferences are set before launch because the pages screen reads them when it
        // starts.
        NewSharedPreference.getInstance().putString(Constants.post_type, "pages")
        NewSharedPreference.getInstance().putString(Constants.rest_base, "pages")
        val pages = Robolectric.buildActivity(CustomerAllPagesActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomerAllPagesActivity::class.java)
                .putExtra("all_pages", Bundle().apply { putString("iv_back", "yes") })).setup().get()
        val list = pages.findViewById<RecyclerView>(R.id.pagesdata)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        layout(list)
        assertEquals(5, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        // The row may start its screen from the application or from the activity, so both recorded
        // queues are checked.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(pages).nextStartedActivity
        // Matching on "PageDetails" accepts either page details screen.
        assertTrue(started.component!!.className.contains("PageDetails"))
    }

    @Test
    fun thePagesTabTakesARawBadgeColourAndLetsGoOfItsObserversWhenLeft() {
        val settings = server.data().getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("app_settings")
        // a store that names the pages by their rest base, so the tab loads them from the store
        settings.getAsJsonObject("app_bottom_menu").getAsJsonArray("bottom_menu_items").map { it.asJsonObject }
            .first { it["item_name"].asString == "All pages" }.addProperty("post_type", "pages")
        // a theme may give a colour without its "#"
        settings.getAsJsonObject("product_settings").addProperty("cart_badge_counter_bg_colour", "FF4848")
        val main = homeWithTab(server, "All pages").get() as FragmentActivity
        val list = main.findViewById<RecyclerView>(R.id.pagesdata)
        // Five pages must be loaded from the store before the tab is left.
        waitFor { (list.adapter?.itemCount ?: 0) == 5 }
        // The view model is scoped to the fragment in homeContainer, so it is fetched while the
        // pages fragment is still there.
        val pages = ViewModelProvider(main.supportFragmentManager.findFragmentById(R.id.homeContainer)!!)[BlogListViewModel::class.java]
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_home
        // Idling the main looper runs the tab switch and its fragment transaction before the
        // observers are checked.
        shadowOf(getMainLooper()).idle()
        assertFalse(pages.getPagesDataResponseModel()!!.hasObservers())
    }

    @Test
    fun aWebPageGetsItsLocationAnswerAFileInputClosedWithTheCrossAndMailLinksInTheMailApp() {
        // Location and camera are switched on in the saved store, and the store is written back
        // before the page opens so that the screen reads these flags.
        val prefs = NewSharedPreference.getInstance()
        val store = prefs.selectedNewStore!!
        store.theme!!.app_settings!!.android_permissions!!.is_enable_location_permission = 1
        store.theme!!.app_settings!!.android_permissions!!.is_enable_camera_permission = 1
        prefs.selectedNewStore = store
        val page = Robolectric.buildActivity(CustomerCustomPageDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomerCustomPageDetailsActivity::class.java)
                .putExtra("extra", Bundle().apply { putString("link", server.siteUrl()) })).setup().get()
        val web = page.findViewById<WebView>(R.id.webview)
        val chrome = shadowOf(web).webChromeClient!!

        // the phone refuses (this build declares no location permission): the page hears so
        var located: Boolean? = null
        // The callback records the allow flag that the screen finally passes to the page.
        chrome.onGeolocationPermissionsShowPrompt(server.siteUrl(), GeolocationPermissions.Callback { _, allow, _ -> located = allow })
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0])
        // Answering the recorded request with DENIED must reach the page as allow == false.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(false, located)

        // files starts as an empty array, not null, so a null afterwards proves the callback was
        // invoked with null.
        var files: Array<Uri>? = arrayOf()
        chrome.onShowFileChooser(web, ValueCallback { files = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        // Closing the chooser dialog with its cross must cancel the file request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_cross).performClick()
        shadowOf(getMainLooper()).idle()
        assertNull(files)

        // A mailto link must be handed to another app through a started intent instead of loading
        // in the web view.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("mailto:hello@sweetbakery.example")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        })
        assertEquals("mailto:hello@sweetbakery.example", shadowOf(page).nextStartedActivity.dataString)
    }

    @Test
    fun blogCategoriesOpenSubCategoriesThenACategorysPosts() {
        // launch opens the category screen; tap then opens "News" and returns the resulting
        // screen.
        val news = tap(launch(Intent(RuntimeEnvironment.getApplication(), CustomerBlogCategoryActivity::class.java)), "News")
        val shown = texts(news.window.decorView).map { it.text.toString() }
        // The shown texts serve as the failure message: "Events" appears under News, while "Baking
        // tips" does not.
        assertTrue(shown.toString(), shown.contains("Events") && !shown.contains("Baking tips"))
        val events = tap(news, "Events") as CustomerBlogListActivity
        val fragment = events.supportFragmentManager.fragments[0] as CustomerBlogPaggereFregment
        waitFor { layout(events.findViewById(R.id._recyclerPosts)); fragment.paggingPostAdapter.itemCount >= 5 }
        val posts = fragment.paggingPostAdapter.snapshot().items
        assertEquals(5, posts.size)
        // Every post loaded for Events carries category 4.
        assertTrue(posts.all { it.categories!!.contains(4) })
    }

    @Test
    fun blogCategoriesMayBeLeftBeforeTheCartIsReadAndAFailedLoadFreesTheScreen() {
        // the cart's rows come back after the screen is gone
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            Robolectric.buildActivity(CustomerBlogCategoryActivity::class.java).setup().pause().stop().destroy()
            io.triggerActions()
            settle()
        } finally {
            // Resetting in finally restores the default schedulers even if the lines above throw.
            RxJavaPlugins.reset()
        }
        // a store that is down: the spinner that holds the screen goes
        server.stop()
        val screen = launch(Intent(RuntimeEnvironment.getApplication(), CustomerBlogCategoryActivity::class.java))
        val fragment = (screen as CustomerBlogCategoryActivity).supportFragmentManager.fragments[0] as CustomerBlogCategoryFragment
        waitFor { !fragment.mprogress!!.isShowing }
    }

    @Test
    fun aBadgeColourWithoutItsHashOrNoneStillOpensTheBlogAndPostScreens() {
        val prefs = NewSharedPreference.getInstance()
        // Covers a colour given without its "#" as well as no colour at all.
        for (colour in listOf("FF4848", null)) {
            prefs.selectedNewStore = prefs.selectedNewStore!!.apply { theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour = colour }
            for (screen in listOf(CustomerBlogCategoryActivity::class.java, CustomerBlogListActivity::class.java, PostTypeActivity::class.java)) {
                // None of the three screens may finish straight after launch with either colour
                // value.
                assertFalse(launch(Intent(RuntimeEnvironment.getApplication(), screen)).isFinishing)
            }
        }
    }

    /** CustomerBlogListFragment on the blog list's screen, which hands it its "blogs" bundle (or none). */
    private fun blogListFragment(blogs: Bundle?): CustomerBlogListFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerBlogListActivity::class.java)
        // apply changes the caller's bundle too, adding the section label "Blogs".
        if (blogs != null) intent.putExtra("blogs", blogs.apply { putString(Constants.SECTION_NAME_LABEL, "Blogs") })
        val screen = Robolectric.buildActivity(CustomerBlogListActivity::class.java, intent).setup().get()
        // commitNow replaces the fragment synchronously, so its view exists when it is returned.
        return CustomerBlogListFragment().also { screen.supportFragmentManager.beginTransaction().replace(R.id.container, it).commitNow() }
    }

    @Test
    fun blogListFragmentShowsTheStickyPostsAndOpensWithAnyBundle() {
        // With no bundle and with a taxonomy-only bundle, the fragment must still open without
        // failing.
        blogListFragment(null)
        blogListFragment(Bundle().apply { putString("taxonomy", "recipe_cat") })
        val sticky = blogListFragment(Bundle().apply { putBoolean(Constants.STICKY, true) })
        // The sticky list is awaited until both sticky posts are bound.
        waitFor { layout(sticky.requireView().findViewById(R.id.recyclerPost)); sticky.paggingPostAdapter.itemCount >= 2 }
        assertEquals(listOf("How to keep a sponge moist", "Welcome to Sweet Bakery"),
            sticky.paggingPostAdapter.snapshot().items.map { it.title!!.rendered })
    }

    @Test
    fun blogListFragmentOpensAPostAndRemovesASearchTerm() {
        // Seeds the search history that the fragment's history list shows.
        NewSharedPreference.getInstance().setSearchBlogArrayList(arrayListOf("sponge", "bread"))
        val fragment = blogListFragment(Bundle())
        fragment.adapterClickBlog("blog", "200", "Welcome")
        // remove drops the term from the stored history and from the shown list, leaving only
        // "bread" and one row.
        fragment.remove("sponge")
        assertEquals(listOf("bread"), NewSharedPreference.getInstance().getSearchBlogArrayList())
        assertEquals(1, fragment.requireView().findViewById<RecyclerView>(R.id.history_recycler).adapter!!.itemCount)
    }

    @Test
    fun stickyPostsPagerListsThemAndShowsNoCountOnceLeft() {
        val screen = Robolectric.buildActivity(CustomerBlogListActivity::class.java).setup().get()
        // The pager fragment is attached directly to the list screen's container.
        val pager = CustomerBlogListPaggerFragment.newInstance()
        screen.supportFragmentManager.beginTransaction().replace(R.id.container, pager).commitNow()
        waitFor { layout(pager.recyclerPostPaggingList!!); pager.paggingPostAdapter.itemCount >= 2 }
        assertEquals(2, pager.paggingPostAdapter.itemCount)
        // left within the three seconds after which it shows the count: no count over the next screen
        screen.supportFragmentManager.beginTransaction().remove(pager).commitNow()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
