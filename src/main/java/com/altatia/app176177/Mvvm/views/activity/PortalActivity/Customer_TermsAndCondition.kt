/*
 * Shows a web page inside a full-screen WebView, with a back row that closes the activity; the
 * address comes from the "link" entry of the "extra" bundle in the launching intent. onCreate
 * configures the WebView, installs CustomWebViewClient and then loads the link, so the client is
 * already in place for the first navigation. The client hides the progress bar when a page
 * finishes. For each navigation it decides whether an external app, an intent's fallback page or
 * the WebView itself handles the link.
 */
package com.altatia.app176177.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.R

import java.net.URISyntaxException

class Customer_TermsAndCondition : AppCompatActivity() {
    var webView: WebView? = null
    var progress: ProgressBar? = null
    var ll_back: LinearLayout? = null
    internal var c: Bundle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_terms_and_condition)
        ll_back = findViewById(R.id.ll_back)
        progress = findViewById(R.id.progress)
        webView = findViewById(R.id.webview)
        ll_back!!.setOnClickListener {
            finish()
        }
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        // Cache, form data and history are wiped before the first load, and LOAD_NO_CACHE below
        // sends every later load to the network as well.
        webView!!.clearCache(true)
        webView!!.settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
        webView!!.clearFormData()
        webView!!.clearHistory()
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.isHorizontalScrollBarEnabled = false
        webView!!.settings.setSupportMultipleWindows(true)
        webView!!.isVerticalScrollBarEnabled = false
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.overScrollMode = View.OVER_SCROLL_NEVER
        // The "extra" bundle must be present or the !! below throws. A missing "link" key still
        // loads, because toString() turns the null string into the text "null".
        c = intent.getBundleExtra("extra")
        webView!!.loadUrl(c!!.getString("link").toString())

    }
    inner class CustomWebViewClient : WebViewClient() {
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            super.onReceivedClientCertRequest(view, request)
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            return super.onRenderProcessGone(view, detail)
        }

        /**
         * Runs for every finished page, not only the first, so later navigations also keep the
         * WebView visible and the spinner gone.
         */
        override fun onPageFinished(view: WebView, url: String) {
            view.visibility = View.VISIBLE
            progress!!.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            // Any URL that some installed app can open with ACTION_VIEW is handed to that app, and
            // the WebView stays on its current page.
            val uri = Uri.parse(request.url.toString())
            val pm = packageManager
            val intent = Intent(Intent.ACTION_VIEW).setData(uri)
            if (intent.resolveActivity(pm) != null) {
                startActivity(intent)
                return true
            }

            val url = request.url.toString()
            // When no app takes it, an intent: URL is parsed for its browser_fallback_url extra,
            // and that page is loaded in the activity's WebView instead. A parse failure or a
            // missing extra falls through to the generic load.
            if (url.startsWith("intent:")) {
                try {
                    val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null) {
                        webView!!.loadUrl(fallbackUrl)
                        return true
                    }
                } catch (e: URISyntaxException) {

                }

            }

            // Other URLs are loaded directly, and returning false also lets the WebView go ahead
            // with the original request.
            webview.loadUrl(request.url.toString())
            return false
        }
    }




}
