/*
 * Lays a dashboard section's items out vertically, one WebView per link. The base adapter is
 * handed the sections, and itemsAdapter builds each section's inner adapter, whose callback sets
 * up every item's WebView.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.R

/** The section's web links, each shown in place in a web view. */
class DashBoardWebViewAdapter(list: ArrayList<DashboardResponseModel>, var context: Context) : DashBoardSectionAdapter(list) {
    override val orientation = RecyclerView.VERTICAL

    @SuppressLint("SetJavaScriptEnabled")
    override fun itemsAdapter(section: DashboardResponseModel) =
        DashBoardItemsAdapter(section.value ?: emptyList(), R.layout.new_infulate_dashboard_web_view) { view, link ->
            val webView = view.findViewById<WebView>(R.id._webView)
            webView.settings.javaScriptEnabled = true
            // A WebViewClient keeps followed links inside this view rather than opening a browser.
            webView.webViewClient = WebViewClient()
            webView.loadUrl(link.link.toString())
        }
}
