/*
 * Shows the main banner section as a horizontal row of image and name cells, and routes a tap by
 * the banner's link_type.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.R

/** The main banners in a row; a tap opens the banner's product or lists its product category. */
class DashBoardBannerAdapter(list: ArrayList<DashboardResponseModel>, var context: Context) : DashBoardSectionAdapter(list) {
    override fun itemsAdapter(section: DashboardResponseModel) =
        DashBoardItemsAdapter(section.value ?: emptyList(), R.layout.new_infulate_dashboard_image) { view, banner ->
            view.findViewById<ImageView>(R.id._itemImage).loadImage(banner.image?.src)
            view.findViewById<TextView>(R.id._itemName).text = banner.name
            view.setOnClickListener {
                // Only "product" opens a product; every other link type is treated as a product
                // category.
                if (banner.link_type == "product") {
                    // Only the banner's id and link are carried into the Values that openProduct
                    // receives.
                    openProduct(context, DashboardResponseModel.Values(id = banner.link_id, link = banner.link))
                } else {
                    val intent = Intent(context, ProductListScreen::class.java)
                    // For a category banner, link_id must be present and numeric. "15" lists
                    // category 15 under the banner's name, while null or text such as "abc" throws
                    // on tap.
                    intent.putExtra("extra", bundleOf(Constants.TITLE to banner.name, Constants.CATEGORY_ID to banner.link_id!!.toInt()))
                    context.startActivity(intent)
                }
            }
        }
}
