/*
 * Loads the page named by the "link" string of the intent's "extra" bundle into a WebView set up
 * for JavaScript, DOM storage, no caching and mixed content, with a back row that finishes the
 * activity. CustomWebViewClient drives navigation: it hides the spinner when a page finishes and
 * routes each request to an installed app, an intent's fallback page or the WebView. The client
 * reads progress and webView from the enclosing activity, so it relies on onCreate having assigned
 * them first.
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

class Portal_TermsAndCondition : AppCompatActivity() {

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
        ll_back!!.setOnClickListener { finish() }
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        webView!!.clearCache(true)
        webView!!.settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
        webView!!.clearFormData()
        webView!!.clearHistory()
        // The client is installed before the loadUrl at the end of onCreate, so the initial page
        // also goes through it.
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.isHorizontalScrollBarEnabled = false
        webView!!.settings.setSupportMultipleWindows(true)
        webView!!.isVerticalScrollBarEnabled = false
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.overScrollMode = View.OVER_SCROLL_NEVER
        c = intent.getBundleExtra("extra")
        // Without an "extra" bundle this line throws at c!!. Without a "link" entry the WebView is
        // asked to load "null".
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

        override fun onPageFinished(view: WebView, url: String) {
            view.visibility = View.VISIBLE
            // Fires for each finished page, so the spinner stays hidden after the first load,
            // whatever follows.
            progress!!.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            // A URL that resolves to an activity for ACTION_VIEW leaves the app through
            // startActivity, and returning true tells the WebView not to load it.
            val uri = Uri.parse(request.url.toString())
            val pm = packageManager
            val intent = Intent(Intent.ACTION_VIEW).setData(uri)
            if (intent.resolveActivity(pm) != null) {
                startActivity(intent)
                return true
            }

            val url = request.url.toString()
            // For intent: URLs, browser_fallback_url from the parsed intent is loaded into the
            // activity's webView. A URISyntaxException or a missing fallback lets the URL reach
            // the generic load below.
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

            // Here the URL is loaded explicitly, and returning true keeps the WebView from loading
            // it a second time on its own.
            webview.loadUrl(request.url.toString())
            return true
        }
    }
}
