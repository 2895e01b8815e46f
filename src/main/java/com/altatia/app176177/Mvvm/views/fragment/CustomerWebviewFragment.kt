/*
 * Builds a WebView with JavaScript enabled and a plain WebViewClient, so links load inside the
 * view instead of handing off to another app. It then loads the "url" argument; with no argument,
 * an empty string is passed to loadUrl.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.altatia.app176177.R

/** The web_view tab: the page at the "url" argument, its links opening in place. */
class CustomerWebviewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_webview, container, false)
        val webview = view.findViewById<WebView>(R.id.webview)
        webview.settings.javaScriptEnabled = true
        webview.webViewClient = WebViewClient()
        webview.loadUrl(arguments?.getString("url") ?: "")
        return view
    }
}
