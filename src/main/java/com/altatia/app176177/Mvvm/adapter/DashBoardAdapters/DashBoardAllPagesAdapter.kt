/*
 * Shows a dashboard section of pages as a vertical list inside the shared section row. Each tapped
 * page is reported to pageClick and then opened through openPage.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.text.Html
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.R

/** The section's pages, one title a row; a tap reports the page to pageClick and opens it. */
class DashBoardAllPagesAdapter(
    list: ArrayList<DashboardResponseModel>,
    var context: Context,
    var from: String,
    var pageClick: PageClickInterface
) : DashBoardSectionAdapter(list) {
    /**
     * This overrides the horizontal default of DashBoardSectionAdapter, so the titles stack.
     */
    override val orientation = RecyclerView.VERTICAL

    /**
     * A section with a null value gives an empty list, and titles are HTML-decoded before display.
     */
    override fun itemsAdapter(section: DashboardResponseModel) =
        DashBoardItemsAdapter(section.value ?: emptyList(), R.layout.new_infulate_all_pages) { view, page ->
            view.findViewById<TextView>(R.id._pageName).text =
                Html.fromHtml(page.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            view.setOnClickListener {
                // The report comes before navigation; a missing title is reported as the text
                // "null".
                pageClick.adapterClick("page", page.id.toString(), page.title?.rendered.toString())
                openPage(context, page.link, page.id.toString(), page.title?.rendered, page.date, page.content?.rendered)
            }
        }
}
