/*
 * Flattens the pages of every section added through updateAppList into one list and shows one
 * decoded title per row. A tap reports the page to pageClick and opens it through openPage, the
 * same way as the other page lists.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.R

/** The pages of the dashboard's "new_pages" sections, one title a row; a tap opens the page. */
class DashBoardAllPagesAdapterAllPages(
    var listSections: ArrayList<DashboardResponseModel>,
    var context: Context,
    var from: String,
    var pageClick: PageClickInterface
) : RecyclerView.Adapter<DashBoardAllPagesAdapterAllPages.PageViewHolder>() {
    /**
     * The rows come from this flat list, not from listSections: after adding sections with 3 and 2
     * pages there are 5 rows.
     */
    private val pages = ArrayList<DashboardResponseModel.Values>()

    /** Adds a section and its pages; the caller attaches or notifies the adapter afterwards. */
    fun updateAppList(section: DashboardResponseModel) {
        // Sections accumulate rather than replace, so adding the same section twice shows its
        // pages twice.
        listSections.add(section)
        pages.addAll(section.value ?: emptyList())
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _pageName: TextView = view.findViewById(R.id._pageName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_all_pages, parent, false))
    }

    /**
     * The count is of pages, so an added section with a null value adds no rows.
     */
    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder._pageName.text = Html.fromHtml(page.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        holder.itemView.setOnClickListener {
            pageClick.adapterClick("page", page.id.toString(), page.title?.rendered.toString())
            openPage(context, page.link, page.id.toString(), page.title?.rendered, page.date, page.content?.rendered)
        }
    }
}
