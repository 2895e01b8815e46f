/*
 * Builds the recently viewed section from the recent products in the Room database at each bind.
 * Each stored row is mapped into the dashboard product model for bindProduct.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.app.Activity

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase

/**
 * The recently viewed products (kept on the device), latest first, read again at every bind, so a
 * notify shows the latest; a tap opens the product.
 */
class DashBoardRecentViewAdapter(
    list: ArrayList<DashboardResponseModel>,
    var activity: Activity,
    var adapterClick: BlogClickInterface
) : DashBoardSectionAdapter(list) {
    override fun itemsAdapter(section: DashboardResponseModel): DashBoardItemsAdapter<DashboardResponseModel.Values> {
        // reversed turns the stored order around, so the last stored product comes first; a null
        // database or dao gives an empty row. Related ids are parsed leniently, so "12, x,34"
        // becomes [12, 34]. A stock status without a comma keeps the whole text as stock_status
        // and sets manage_stock to "false".
        val recent = AppDataBase.getAppDatabase(activity)?.recentRoomDao()?.productsRecent.orEmpty().reversed().map {
            // The stock status is stored together with the manage-stock flag, as "instock,false".
            DashboardResponseModel.Values(
                id = it.productID, name = it.productName, images = listOf(ProductResonseModel.Image(it.productImage)),
                on_sale = it.onSale, sale_price = it.salePrice, price = it.price, ams_price_to_display = it.amsPrice,
                regular_price = it.regularPrice, description = it.mainDescription, sku = it.skuCode,
                short_description = it.shortDescription,
                related_ids = it.relatedProductId?.split(",")?.mapNotNull { id -> id.trim().toIntOrNull() },
                stock_status = it.stockStatus?.substringBefore(","), manage_stock = it.stockStatus?.substringAfter(",", "false"),
                average_rating = it.rating, type = it.productType, ams_product_discount_percentage = it.amsDiscountPercent,
                backorders = it.backorder, stock_quantity = it.stockQty, rating_count = it.ratingCount
            )
        }
        // The shared product cell is used, so prices and taps behave as in the other product
        // sections.
        return DashBoardItemsAdapter(recent, R.layout.new_infulate_dashboard_product, ::bindProduct)
    }
}
