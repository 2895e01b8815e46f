/*
 * Shows a flat list of pages as tappable titles, reusing the side-menu row layout but always
 * hiding its nested list, since a page has no children. The list passed in is owned by the
 * adapter: updateAppList empties and refills that same object, then rebinds every row. Binding
 * strips HTML from the title for display. A tap passes the page's link, raw title, rendered
 * content, date and id, all as strings, to MenuClickIncludeInterface, with "" for any missing
 * field.
 */
package com.altatia.app176177.Mvvm.adapter.Sidemenu

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.altatia.app176177.Mvvm.presenter.MenuClickIncludeInterface
import com.altatia.app176177.R

/** The pages of a custom menu, one title a row; a tap opens the page. */
class CustomerMenuIncludeListAdapter(
    var listPages: ArrayList<CustomerSideMenuIncludeRespnse>,
    var context: Context,
    var menuClickIncludeInterface: MenuClickIncludeInterface
) : RecyclerView.Adapter<CustomerMenuIncludeListAdapter.PageViewHolder>() {

    /** Replaces the items: the pages arrive whole, from the cache or the pages route. */
    fun updateAppList(newList: List<CustomerSideMenuIncludeRespnse>) {
        listPages.clear()
        listPages.addAll(newList)
        // The whole list has been replaced, so every row is rebound; there is no per-item diff.
        notifyDataSetChanged()
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _menuItemName: TextView = view.findViewById(R.id._sideMenuItemName)
        val _recyclerSubMenu: RecyclerView = view.findViewById(R.id._recyclerSubMenu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_side_menu_item, parent, false))
    }

    override fun getItemCount(): Int = listPages.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = listPages[position]
        val title = page.title?.rendered ?: ""
        // fromHtml decodes entities and drops tags, and toString drops the spans, so "Tom &amp;
        // Jerry" shows as "Tom & Jerry".
        holder._menuItemName.text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString()
        // Hidden on every bind, so a recycled row never shows a sub-list.
        holder._recyclerSubMenu.visibility = View.GONE
        // the page screen shows its "slug" argument as the heading, so the title goes there
        holder._menuItemName.setOnClickListener {
            // The listener gets the raw HTML title, not the stripped text on screen. A null id
            // reaches it as the text "null", because toString on a null Int? returns that string.
            menuClickIncludeInterface.menuClickInclude(
                page.link ?: "", title, page.content?.rendered ?: "", page.date ?: "", page.id.toString()
            )
        }
    }
}
