/*
 * Checks that the Chat tab renders the store's active support script in a web view. The test adds
 * an active custom_script module to the server's theme data before the home screen opens. It then
 * reads, from Robolectric's shadow, what the WebView R.id.scripts was last given through
 * loadDataWithBaseURL: the script alone inside an otherwise empty HTML head, with a localhost base
 * address.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.webkit.WebView
import com.altatia.app176177.Mvvm.services.homeWithTab
import com.altatia.app176177.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.serveStore

@RunWith(RobolectricTestRunner::class)
class CustomerChatFragmentTest {

    @Test
    fun theChatTabLoadsTheStoresActiveSupportScriptAsThePage() {
        val server = serveStore()
        try {
            // The data is changed before homeWithTab runs, so the screen finds the module when it
            // loads the store's theme.
            server.data().getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").add(
                "customer_support_modules", Gson().fromJson("{\"status\": 1, \"data\": [{\"module_status\": 1, \"module\": \"custom_script\"," +
                    " \"module_data\": {\"module_script\": \"<script>var support = 1;</script>\"}}]}", JsonObject::class.java))
            val page = shadowOf(homeWithTab(server, "Chat").get().findViewById<WebView>(R.id.scripts)).lastLoadDataWithBaseURL
            assertEquals("http://localhost/android/", page.baseUrl)
            assertEquals("<html><head><script>var support = 1;</script></head><body></body></html>", page.data)
        } finally {
            server.stop()
        }
    }
}
