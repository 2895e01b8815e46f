/*
 * Product sections bind their items through productsAdapter and point "View all" at the section's
 * product list screen.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel

/** A section of the store's products (featured, on sale, newest) in a row; "View all" opens the whole list. */
class DashBoardFeaturesAdapter(list: ArrayList<DashboardResponseModel>, var context: Context) : DashBoardSectionAdapter(list) {
    override fun itemsAdapter(section: DashboardResponseModel) = productsAdapter(section)

    override fun viewAll(section: DashboardResponseModel) = sectionProducts(context, section)
}

/**
 * Sale and new product sections share this adapter; only the section's item_type and label tell
 * them apart.
 */
typealias DashBoardSaleProductAdapter = DashBoardFeaturesAdapter

typealias DashBoardNewProductListAdapter = DashBoardFeaturesAdapter
