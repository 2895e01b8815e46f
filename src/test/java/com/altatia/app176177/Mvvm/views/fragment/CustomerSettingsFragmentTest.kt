package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.services.startStore
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Customer_TermsAndCondition
import com.altatia.app176177.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.altatia.app176177.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StoreServer

@RunWith(RobolectricTestRunner::class)
class CustomerSettingsFragmentTest {
    private lateinit var server: StoreServer

    @Before
    fun setUp() {
        server = startStore()
        NewSharedPreference.getInstance().selectedNewStore = AmsServices().getDefaultData().blockingGet()
        NewSharedPreference.getInstance().putString(Constants.languageCode, "en-US")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun choosingALanguageSavesItAndAsksTheMainScreenToRebuild() {
        val args = Bundle()
        args.putString("iv_back", "yes")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerSettingsActivity::class.java).putExtra("extra", args)
        val settings = Robolectric.buildActivity(CustomerSettingsActivity::class.java, intent).setup().get()
        val languages = settings.findViewById<RadioGroup>(R.id._languageGroup)
        val french = (0 until languages.childCount).map { languages.getChildAt(it) as RadioButton }.single { it.text == "Français" }
        french.performClick()
        assertEquals("fr-FR", NewSharedPreference.getInstance().getString(Constants.languageCode))
        assertEquals("0", NewSharedPreference.getInstance().getString("LanguageCheck"))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun theTermsRowOpensTheStoresTermsPage() {
        val settings = Robolectric.buildActivity(CustomerSettingsActivity::class.java).setup().get()
        settings.findViewById<TextView>(R.id._termsAndCondition).performClick()
        val terms = shadowOf(settings).nextStartedActivity
        assertEquals(Customer_TermsAndCondition::class.java.name, terms.component!!.className)
        assertEquals(server.baseUrl() + "terms-and-conditions/", terms.getBundleExtra("extra")!!.getString("link"))
    }
}
