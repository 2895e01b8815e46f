package com.altatia.app176177.Mvvm.views.fragment

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.Theme
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.services.startStore
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomerChatFragmentTest {

    @Test
    fun loadsTheStoresActiveSupportScriptAsThePage() {
        val server = startStore()
        try {
            val store = AmsServices().getDefaultData().blockingGet()
            store.theme.subscription_add_ons.customer_support_modules = Theme.SupportModules().apply {
                status = 1
                data = listOf(Theme.SupportModule().apply {
                    module_status = 1
                    module = "custom_script"
                    module_data = Theme.ModuleData().apply { module_script = "<script>var support = 1;</script>" }
                })
            }
            NewSharedPreference.getInstance().selectedNewStore = store
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, CustomerChatFragment()).commitNow()
            val page = shadowOf(host.findViewById<WebView>(R.id.scripts)).lastLoadDataWithBaseURL
            assertEquals("http://localhost/android/", page.baseUrl)
            assertEquals("<html><head><script>var support = 1;</script></head><body></body></html>", page.data)
        } finally {
            server.stop()
        }
    }
}
