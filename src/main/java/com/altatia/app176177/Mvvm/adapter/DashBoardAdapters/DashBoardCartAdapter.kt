/*
 * Builds the cart section's row from the products stored in the Room database. Each stored row is
 * turned into the dashboard product model so that the shared product cell can bind it.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.app.Activity

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase

/** The cart's products, side by side. */
typealias DashBoardCartListAdapter = DashBoardItemsAdapter<DashboardResponseModel.Values>

/**
 * The products in the cart (kept on the device) in a row, read again at every bind, so a notify
 * shows the cart as it is now; a tap opens the product.
 */
class DashBoardCartAdapter(
    list: ArrayList<DashboardResponseModel>,
    var activity: Activity,
    var adapterClick: BlogClickInterface
) : DashBoardSectionAdapter(list) {
    override fun itemsAdapter(section: DashboardResponseModel): DashBoardCartListAdapter {
        // This runs on every bind of the section, so notifying the section re-reads the cart; a
        // null database or dao yields an empty row.
        val cart = AppDataBase.getAppDatabase(activity)?.roomDao()?.getProducts().orEmpty().map {
            // Each stored product becomes a Values with its single image, and on_sale as text such
            // as "true".
            DashboardResponseModel.Values(
                id = it.productID, name = it.productNanme, images = listOf(ProductResonseModel.Image(it.productImage)),
                price = it.productPrice, sale_price = it.productSaleprice, regular_price = it.regular_price,
                on_sale = it.productOnsale.toString(), ams_price_to_display = it.amsPriceToDisplay,
                ams_product_discount_percentage = it._amsDiscountPercentage, manage_stock = it.productManageStock,
                stock_quantity = it.stockQuantity, type = it._productType, average_rating = it._productRating
            )
        }
        // The cells use the same layout and bindProduct as the other product sections, so price
        // display and taps match.
        return DashBoardCartListAdapter(cart, R.layout.new_infulate_dashboard_product, ::bindProduct)
    }
}
