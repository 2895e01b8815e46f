/*
 * Renders a menu tree. Each row shows an item's title and, when the item has children, a nested
 * RecyclerView run by a new instance of this same adapter, so any depth of sub-items is drawn by
 * recursion. Every level shares the one MenuClickInterface, so a tap at any depth reaches the same
 * handler with seven string fields of that item. updateAppList empties and refills the top-level
 * list in place and rebinds everything.
 */
package com.altatia.app176177.Mvvm.adapter.Sidemenu

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.altatia.app176177.Mvvm.presenter.MenuClickInterface
import com.altatia.app176177.R

/** The items of the store's default menus, each with its sub-items beneath it; a tap goes to menuClick. */
class CustomerMenuListAdapter(
    var listMenu: ArrayList<CustomerSideMenuRespnse>,
    var context: Context,
    var menuClickInterface: MenuClickInterface
) : RecyclerView.Adapter<CustomerMenuListAdapter.MenuViewHolder>() {

    /** Replaces the items: the menu arrives whole, from the cache or the menus route. */
    fun updateAppList(newList: List<CustomerSideMenuRespnse>) {
        listMenu.clear()
        listMenu.addAll(newList)
        notifyDataSetChanged()
    }

    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _menuItemName: TextView = view.findViewById(R.id._sideMenuItemName)
        val _recyclerSubMenu: RecyclerView = view.findViewById(R.id._recyclerSubMenu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_side_menu_item, parent, false))
    }

    override fun getItemCount(): Int = listMenu.size

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = listMenu[position]
        // Only the displayed text is stripped of HTML; the tap passes item.title raw.
        holder._menuItemName.text = Html.fromHtml(item.title ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        holder._menuItemName.setOnClickListener {
            menuClickInterface.menuClick(
                item.`object` ?: "", item.type ?: "", item.url ?: "", item.object_id ?: "",
                item.post_content ?: "", item.title ?: "", item.date ?: ""
            )
        }
        // isNullOrEmpty treats an absent list and [] alike. Both branches set visibility because a
        // recycled holder may still show a sub-list from another item.
        if (item.children.isNullOrEmpty()) {
            holder._recyclerSubMenu.visibility = View.GONE
        } else {
            holder._recyclerSubMenu.visibility = View.VISIBLE
            // A new layout manager and child adapter are built on every bind, so a sub-list is
            // rebuilt each time its row scrolls back into view.
            holder._recyclerSubMenu.layoutManager = LinearLayoutManager(context)
            // ArrayList(...) gives the child adapter its own list, so its updateAppList can't
            // empty item.children. For example, an item with two children that each have one child
            // draws three levels.
            holder._recyclerSubMenu.adapter = CustomerMenuListAdapter(ArrayList(item.children), context, menuClickInterface)
        }
    }
}
