/*
 * Checks that the view model fetches the store's default data, posts it to storeDataModel, and
 * caches the same JSON in preferences under "responseDefaultModel".
 */
package com.altatia.app176177.Mvvm.viewmodel

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.services.waitFor
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StoreServer

@RunWith(RobolectricTestRunner::class)
class DefaultViewModelTest {

    @Test
    fun defaultDataCachesTheStoreThenPostsIt() {
        val server = StoreServer.start(0)
        try {
            // The property is set before the view model is built, so its calls reach this server.
            System.setProperty("ams.base.url", server.baseUrl())
            val model = DefaultViewModel()
            model.defaultData()
            // The value is posted asynchronously; waitFor idles the main looper until it arrives.
            waitFor { model.storeDataModel.value != null }
            val store = model.storeDataModel.value!!
            // The store reports its base URL without the server's trailing "/".
            assertEquals(server.baseUrl().removeSuffix("/"), store.api_v2_baseurl)
            assertEquals("customer-login", store.api_version_info.api_ams_wc_login.v2_route)
            val cached = Gson().fromJson(NewSharedPreference.getInstance().getString("responseDefaultModel"), DataStore::class.java)
            assertEquals(store.api_v2_baseurl, cached.api_v2_baseurl)
        } finally {
            server.stop()
        }
    }
}
