/*
 * Shows a web page, whose address comes from the "url" intent extra, in the WebView of the
 * terms-and-conditions layout. The inner client keeps tapped links inside that same WebView and
 * hides the progress bar once a page finishes loading.
 */
package com.altatia.app176177.Mvvm.views.activity.WebViwActivity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.R

class CustomerSideMenuWebViewActivity : AppCompatActivity() {
    var _stringUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_terms_and_condition)
        _stringUrl = intent.getStringExtra("url")
        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).webViewClient = WebViewClient()
        // The !! throws if the activity was started without a "url" extra.
        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).loadUrl(_stringUrl!!)
    }

    inner class WebViewClient : android.webkit.WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Tapped links load in this same WebView instead of opening outside the activity.
            view.loadUrl(url)
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The bar is hidden after the first finished page, and nothing shown here makes it
            // visible again for later pages.
            findViewById<ProgressBar>(R.id._progressBarCustomerWebView).visibility = View.GONE
        }
    }
}
