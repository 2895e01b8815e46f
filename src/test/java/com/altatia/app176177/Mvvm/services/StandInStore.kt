/*
 * Shared test helpers that start a local StoreServer, point the app's APIs at it and drive the
 * main screen. startStore must run before anything reads an endpoint, since endpoint only returns
 * what was stored. waitFor is how every test lets network replies reach the main thread.
 */
package com.altatia.app176177.Mvvm.services

import android.app.Activity
import android.os.Looper
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StoreServer
import start.launch
import start.launcher
import start.open
import start.serveStore
import start.settle

/**
 * Test set-up: a fresh stand-in store with the app pointed at it, and the endpoint URLs the tests
 * use stored from its "default" reply the way NewMainActivity's applyStoreSettings stores them.
 */
fun startStore(): StoreServer {
    val server = StoreServer.start(0)
    // The property is set before any API is built, since retrofit() reads it when it creates each
    // Retrofit.
    System.setProperty("ams.base.url", server.baseUrl())
    // blockingGet waits on the test thread for the store's default reply.
    val store = AmsServices().getDefaultData().blockingGet()
    val info = store.api_version_info
    // Each URL is the v2 base URL, which has no trailing slash, plus "/" and the route; for
    // example, route "customer-login" gives <base>/customer-login.
    mapOf(
        Constants.getCustomerSearchProductApi to info.api_ams_wc_get_search_products,
        Constants.getBlogsApi to info.api_ams_wc_get_blogs,
        Constants.getLoginApi to info.api_ams_wc_login,
        Constants.getCreateOrderApi to info.api_ams_wc_post_create_order,
        Constants.getMyOrderApi to info.api_ams_wc_get_orders
    ).forEach { (key, route) -> NewSharedPreference.getInstance().putString(key, store.api_v2_baseurl + "/" + route.v2_route) }
    return server
}

fun endpoint(key: String): String = NewSharedPreference.getInstance().getString(key)

/** The main screen, launched as the phone launches the app: it applies the store's settings and endpoints. */
fun home(): Activity = launch(launcher())

/** The stand-in store served and the app started on it. */
fun startApp(): StoreServer = serveStore().also { home() }

/** The main screen (its controller) with the store's bottom item of that name on the last tab, that tab selected. */
fun homeWithTab(server: StoreServer, itemName: String): ActivityController<out Activity> {
    val items = server.data().getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("app_settings")
        .getAsJsonObject("app_bottom_menu").getAsJsonArray("bottom_menu_items").map { it.asJsonObject }
    // Whatever item held position 4 moves to 99 first, so the named item does not share the last
    // slot with it. first throws if no item matches.
    items.first { it["item_position"].asInt == 4 }.addProperty("item_position", 99)
    // The named item takes position 4 and status 1. The server data is changed in place before
    // launch, so the app loads this menu.
    items.first { it["item_name"].asString == itemName }.apply { addProperty("item_position", 4); addProperty("status", 1) }
    val main = open(launcher())
    main.get().findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_account
    settle()
    return main
}

/** Lets the app's calls come back and the main thread handle them until the condition holds (15 s at most); fails if it never does. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    // Checks every 20 ms, idling the main looper so that replies posted there run between checks.
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    // The condition is checked once more, so one that becomes true right at the deadline still
    // passes.
    assertTrue("timed out", condition())
}
