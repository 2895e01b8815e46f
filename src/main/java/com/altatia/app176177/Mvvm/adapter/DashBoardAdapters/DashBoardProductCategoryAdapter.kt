/*
 * Shows product categories as a horizontal row of image and name cells, leaves out the
 * "uncategorized" slug, and opens the product list of the tapped category.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.R

/** The product categories but "uncategorized", with their images, in a row; a tap lists the category's products. */
class DashBoardProductCategoryAdapter(list: ArrayList<DashboardResponseModel>, var context: Context) :
    DashBoardSectionAdapter(list) {

    /** The label is the section's heading, which the home screen shows itself. */
    fun updateAppList(model: DashboardResponseModel, label: String) = updateAppList(model)

    /**
     * The filter runs at every bind: values with the slugs "uncategorized" and "shoes" give one
     * cell, and a null value gives none.
     */
    override fun itemsAdapter(section: DashboardResponseModel) = DashBoardItemsAdapter(
        section.value.orEmpty().filter { it.slug != "uncategorized" }, R.layout.new_infulate_dashboard_image
    ) { view, category ->
        val name = Html.fromHtml(category.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        view.findViewById<ImageView>(R.id._itemImage).loadImage(category.image?.src)
        view.findViewById<TextView>(R.id._itemName).text = name
        view.setOnClickListener {
            val intent = Intent(context, ProductListScreen::class.java)
            // The id must be present and numeric. "15" lists category 15 under the decoded name,
            // while null or other text throws on tap.
            intent.putExtra("extra", bundleOf(Constants.TITLE to name, Constants.CATEGORY_ID to category.id!!.toInt()))
            context.startActivity(intent)
        }
    }
}
