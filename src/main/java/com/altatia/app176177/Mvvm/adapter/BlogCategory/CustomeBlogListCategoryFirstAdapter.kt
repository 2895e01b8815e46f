/*
 * Lists one level of blog categories, binding each row's decoded name and arrow, and forwards taps
 * to the CategoryClickMethod passed in. The rows come from the caller's own ArrayList, which
 * updateAppList grows in place.
 */
package com.altatia.app176177.Mvvm.adapter.BlogCategory

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.altatia.app176177.Mvvm.presenter.CategoryClickMethod
import com.altatia.app176177.R

/**
 * Blog categories, one row each. A tap reports (term id, name, number of sub-categories, 5 for a
 * category without sub-categories and 0 otherwise): the callers open the blog list on 5 and the
 * next category level on anything else. The arrow marks rows with sub-categories.
 */
class CustomeBlogListCategoryFirstAdapter(
    var listCategories: ArrayList<CustomerCategoryResponseModel>,
    var context: Context,
    var categoryClickMethod: CategoryClickMethod
) : RecyclerView.Adapter<CustomeBlogListCategoryFirstAdapter.CategoryViewHolder>() {

    /** Appends; the caller attaches or notifies the adapter afterwards. */
    fun updateAppList(newList: List<CustomerCategoryResponseModel>) {
        // The adapter shares the list passed to its constructor, so the caller's list grows too,
        // and nothing is notified here.
        listCategories.addAll(newList)
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _menuItemName: TextView = view.findViewById(R.id._menuItemName)
        val _dataItemArrow: ImageView = view.findViewById(R.id._dataItemArrow)
        val _relativeCategoryClick: RelativeLayout = view.findViewById(R.id._relativeCategoryClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        )
    }

    override fun getItemCount(): Int = listCategories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = listCategories[position]
        // HTML entities are decoded, so "Tips &amp; Tricks" shows as "Tips & Tricks". A null name
        // shows as empty text, and this decoded name is also what the tap reports.
        val name = Html.fromHtml(category.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // A null children list counts as zero sub-categories, which hides the arrow and reports 5.
        val children = category.children?.size ?: 0
        holder._menuItemName.text = name
        holder._dataItemArrow.visibility = if (children == 0) View.GONE else View.VISIBLE
        // A row with 3 sub-categories reports (id, name, 3, 0), and a row with none reports (id,
        // name, 0, 5). A null term id is reported as 0.
        holder._relativeCategoryClick.setOnClickListener {
            categoryClickMethod._categoryClickMethod(category.term_id ?: 0, name, children, if (children == 0) 5 else 0)
        }
    }
}
