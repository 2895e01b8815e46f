/*
 * Checks the settings screen reached from the main screen's side menu: choosing French brings the
 * main screen back in that language, and the terms row opens the store's terms page. The settings
 * helper clicks the hamburger, launches the side menu from the recorded intent, clicks its
 * settings icon and launches that screen too. tearDown resets the JVM default locale to US, so a
 * language chosen in one test does not carry into the next.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.altatia.app176177.Mvvm.services.home
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Customer_TermsAndCondition
import com.altatia.app176177.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StoreServer
import start.launch
import start.serveStore
import start.settle
import start.tap
import start.texts
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CustomerSettingsFragmentTest {
    private lateinit var server: StoreServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = serveStore()
    }

    @After
    fun tearDown() {
        Locale.setDefault(Locale.US)
        server.stop()
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView).map { it.text.toString() }

    /** Settings opened by the settings icon of the main screen's side menu. */
    private fun settings(main: Activity): Activity {
        main.findViewById<View>(R.id.relateHamburger).performClick()
        launch(shadowOf(app).nextStartedActivity).findViewById<View>(R.id._imageSetting).performClick()
        return launch(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aLanguageChosenInSettingsShowsWhenTheMainScreenComesBack() {
        // A French month name in any shown text marks the screen as French; the main screen is
        // first checked to show none, so a later match comes from the switch.
        val frenchMonth = Regex("janvier|février|mars|avril|mai|juin|juillet|août|septembre|octobre|novembre|décembre")
        val controller = Robolectric.buildActivity(NewMainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle()
        assertFalse(shown(controller.get()).any { frenchMonth.containsMatchIn(it) })
        val settings = settings(controller.get())
        tap(settings, "Français")
        assertTrue(settings.isFinishing)
        // Brings the main screen back to the front after settings has closed. On its return it
        // finishes itself and starts a new copy, which is launched from the recorded intent and
        // read.
        controller.pause().stop().restart().start().resume()
        assertTrue(controller.get().isFinishing)
        val again = shown(launch(shadowOf(app).nextStartedActivity))
        assertTrue(again.toString(), again.any { frenchMonth.containsMatchIn(it) })
    }

    @Test
    fun theTermsRowOpensTheStoresTermsPage() {
        val settings = settings(home())
        settings.findViewById<TextView>(R.id._termsAndCondition).performClick()
        val terms = shadowOf(settings).nextStartedActivity
        assertEquals(Customer_TermsAndCondition::class.java.name, terms.component!!.className)
        // The link is the server's site address with terms-and-conditions/ appended, read from the
        // link string of the extra bundle.
        assertEquals(server.siteUrl() + "terms-and-conditions/", terms.getBundleExtra("extra")!!.getString("link"))
    }
}
