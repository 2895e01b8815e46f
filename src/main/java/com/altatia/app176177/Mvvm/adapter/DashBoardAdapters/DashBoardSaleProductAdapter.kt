package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel

/** The store's products on sale in a row; "View all" opens the whole list. */
class DashBoardSaleProductAdapter(list: ArrayList<DashboardResponseModel>, var context: Context) : DashBoardSectionAdapter(list) {
    override fun itemsAdapter(section: DashboardResponseModel) = productsAdapter(section)

    override fun viewAll(section: DashboardResponseModel) = sectionProducts(context, section)
}
