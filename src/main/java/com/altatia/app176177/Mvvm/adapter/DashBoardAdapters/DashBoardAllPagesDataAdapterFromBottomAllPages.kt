/*
 * Lists the PagesData items of the pages endpoint, one decoded title per row. It also holds
 * openPage, the navigation that every page list in this package shares. A tap reports the page to
 * pageClick. openPage then picks the native or web view details screen from the selected store's
 * cms settings and starts it.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.Pages.PagesData
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.altatia.app176177.R

/** The pages of the pages endpoint, one title a row; a tap opens the page. */
class DashBoardAllPagesDataAdapterFromBottomAllPages(
    var listPages: ArrayList<PagesData>,
    var context: Context,
    var from: String,
    var pageClick: PageClickInterface
) : RecyclerView.Adapter<DashBoardAllPagesDataAdapterFromBottomAllPages.PageViewHolder>() {

    /** Appends; the caller attaches or notifies the adapter afterwards. */
    fun updateAppList(newList: List<PagesData>) {
        // listPages is the caller's ArrayList, which grows with it; nothing is notified here.
        listPages.addAll(newList)
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _pageName: TextView = view.findViewById(R.id._pageName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_all_pages, parent, false))
    }

    override fun getItemCount(): Int = listPages.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = listPages[position]
        holder._pageName.text = Html.fromHtml(page.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        holder.itemView.setOnClickListener {
            // The title goes through toString, so a missing title is reported as the text "null".
            pageClick.adapterClick("page", page.id.toString(), page.title?.rendered.toString())
            openPage(context, page.link, page.id.toString(), page.title?.rendered, page.date, page.content?.rendered)
        }
    }
}

/**
 * Opens a page natively (CustomerPageDetailsActivity) when the store's cms_settings web-view flag
 * is "0", else its link in the web view (CustomerCustomPageDetailsActivity).
 */
internal fun openPage(context: Context, link: String?, id: String, title: String?, date: String?, body: String?) {
    // A selected store with a theme and app settings must exist or this throws; cms_settings
    // itself may be null.
    val cmsSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings
    val args = Bundle()
    // Both screens get the link, and the native screen also gets the id, title, date and body.
    args.putString("link", link)
    val intent: Intent
    // The flag is compared as text. Only "0" picks the native screen; "1", any other value or
    // missing cms settings open the web view.
    if (cmsSettings?.enable_web_view_interface_bool == "0") {
        intent = Intent(context, CustomerPageDetailsActivity::class.java)
        args.putString("page_id", id)
        args.putString("slug", title)
        args.putString("date", date)
        args.putString("body", body)
    } else {
        intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
    }
    intent.putExtra("extra", args)
    // NEW_TASK lets a non-Activity context start the screen.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}
