/*
 * Shows blog categories as a horizontal row of name-only cells, and starts the blog list screen
 * for the tapped category.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.altatia.app176177.R

/** The blog categories in a row; a tap lists the category's posts. */
class DashBoardBlogAdapter(list: ArrayList<DashboardResponseModel>, var context: Context) : DashBoardSectionAdapter(list) {
    override fun itemsAdapter(section: DashboardResponseModel) =
        DashBoardItemsAdapter(section.value ?: emptyList(), R.layout.new_infulate_dashboard_image) { view, category ->
            val name = Html.fromHtml(category.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            // The shared cell layout has an image, which blog categories hide so that only the
            // name shows.
            view.findViewById<ImageView>(R.id._itemImage).visibility = View.GONE
            view.findViewById<TextView>(R.id._itemName).text = name
            view.setOnClickListener {
                val intent = Intent(context, CustomerBlogListActivity::class.java)
                // The arguments go under "blogs", not the "extra" key that the other screens here
                // use. The section's item_type travels as the section name and the decoded name as
                // its label, and STICKY is always false from this row.
                intent.putExtra("blogs", bundleOf(
                    Constants.SECTION_NAME to section.item_type,
                    Constants.SECTION_NAME_LABEL to name,
                    Constants.CATEGORIES_ID to category.id,
                    Constants.STICKY to false
                ))
                context.startActivity(intent)
            }
        }
}
