package com.altatia.app176177.Mvvm.services

import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import server.StoreServer

/**
 * Test set-up: a fresh stand-in store with the app pointed at it, and the endpoint URLs the tests
 * use stored from its "default" reply the way NewMainActivity's applyStoreSettings stores them.
 */
fun startStore(): StoreServer {
    val server = StoreServer.start(0)
    System.setProperty("ams.base.url", server.baseUrl())
    val store = AmsServices().getDefaultData().blockingGet()
    val info = store.api_version_info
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
