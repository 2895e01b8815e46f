/*
 * Application class that, on start, tags the Instabug and Crashlytics SDKs with the stored client
 * id, publishes itself through appContext, reapplies the current language to its resources and
 * turns on Stetho. Each SDK sits in its own try block, so a failure in one does not stop the later
 * steps.
 */
package com.altatia.app176177.Mvvm.utils

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log

import androidx.multidex.MultiDex

import com.facebook.stetho.Stetho
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instabug.bug.BugReporting
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.ui.onboarding.WelcomeMessage

import dagger.hilt.android.HiltAndroidApp

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

@HiltAndroidApp(Application::class)
class wacApp: Hilt_wacApp() {
    private val formatter: NumberFormat =
        DecimalFormat("#.000000000")
    private val vmVersion = System.getProperty("java.vm.version")
    private val cores = Runtime.getRuntime().availableProcessors()
    private val iterations = 10

    companion object {

        /**
         * Set to this Application in onCreate and null until then; the private setter keeps all
         * writes inside this class.
         */
        var appContext: Context? = null
            private set
        var mGoogleSignInClient: GoogleSignInClient? = null
        var IS_DEMO = false

    }

    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate() {
        super.onCreate()

        // Read once; both SDK blocks tag their data with the AMS_CLIENT_ID value stored in it.
        val preferences = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", Context.MODE_PRIVATE)

        //InstaBug

        try {
            // The SDK is built before any attribute is set; if any call here throws, the rest of
            // this block is skipped and only a log line records it.
            Instabug.Builder(this, "YOUR_INSTABUG_TOKEN").build()
            Instabug.setUserAttribute("id",preferences.getString("AMS_CLIENT_ID","").toString())
            Instabug.setUserAttribute("version", "1.16.2")
            Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)
            BugReporting.setState(Feature.State.DISABLED) //Disables bug reporting through the SDK.

        }catch (e: java.lang.Exception){
            Log.e("Exceptipn",e.toString())
        }

        //Firebase
        try {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

            FirebaseCrashlytics.getInstance().setCustomKey("id",preferences.getString("AMS_CLIENT_ID","").toString())
            FirebaseCrashlytics.getInstance().setCustomKey("version ",  "1.16.2")
        }catch (e: java.lang.Exception){
            // ignored
        }


         MultiDex.install(this)
        appContext = this

        //Location Detect......................................
        val locale: Locale = getCurrentLocal(this)
        // Only the language part is kept: a configuration locale of en_GB becomes Locale("en"), so
        // the country is dropped when it is reapplied.
        applyLanguage(this, locale.language)
        Stetho.initializeWithDefaults(this)

    }


    /**
     * API 24 and above report a locale list, of which the first entry is taken; older releases
     * expose a single locale.
     */
    private fun getCurrentLocal(context: Context): Locale {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return context.resources.configuration.locales.get(0)
        }
        return context.resources.configuration.locale
    }

    protected var userAgent: String? = null

    /**
     * Changes both the process-wide default Locale and the Application's resource configuration,
     * so later lookups through these resources and default-locale APIs use the new language.
     */
    private fun applyLanguage(context: Context, language: String) {
        val locale = Locale(language)
        val metrics: DisplayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, metrics)
    }
}
