/*
 * Shows a tree of product categories to whatever depth the data has. Each row holds the category
 * name, with a nested list beneath it built by another instance of this adapter for its children.
 * All levels share one click interface, so a tap at any depth reports through the same callback.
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

import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.altatia.app176177.Mvvm.presenter.MenuClickICategoryInterface
import com.altatia.app176177.R

/** The product categories of a custom menu, sub-categories beneath; a tap opens the category's products. */
class CustomerMenuCategoryListAdapter(
    var listCategory: ArrayList<CustomerSideMenuCategoryRespnse>,
    var context: Context,
    var menuClickICategoryInterface: MenuClickICategoryInterface
) : RecyclerView.Adapter<CustomerMenuCategoryListAdapter.CategoryViewHolder>() {

    /** Replaces the items: the categories arrive whole, from the cache or the categories route. */
    fun updateAppList(newList: List<CustomerSideMenuCategoryRespnse>) {
        listCategory.clear()
        listCategory.addAll(newList)
        notifyDataSetChanged()
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _menuItemName: TextView = view.findViewById(R.id._sideMenuItemName)
        val _recyclerSubMenu: RecyclerView = view.findViewById(R.id._recyclerSubMenu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_side_menu_item, parent, false))
    }

    override fun getItemCount(): Int = listCategory.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = listCategory[position]
        holder._menuItemName.text = Html.fromHtml(category.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        holder._menuItemName.setOnClickListener {
            // The callback gets the raw name, HTML included, not the stripped text shown. The term
            // id is passed as text through toString.
            menuClickICategoryInterface.menuClickCategoryInclude(category.name ?: "", category.term_id.toString())
        }
        // Leaf categories hide the nested list; a recycled row may keep its previous nested
        // adapter, only hidden.
        if (category.children.isNullOrEmpty()) {
            holder._recyclerSubMenu.visibility = View.GONE
        } else {
            holder._recyclerSubMenu.visibility = View.VISIBLE
            // A new layout manager and adapter are built on each bind, so a rebound row always
            // shows this category's children.
            holder._recyclerSubMenu.layoutManager = LinearLayoutManager(context)
            // The children are copied into a new list, so the nested adapter's updateAppList
            // cannot alter category.children.
            holder._recyclerSubMenu.adapter =
                CustomerMenuCategoryListAdapter(ArrayList(category.children), context, menuClickICategoryInterface)
        }
    }
}
