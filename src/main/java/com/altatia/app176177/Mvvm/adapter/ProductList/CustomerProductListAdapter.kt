/*
 * Shows a product list that is fetched page by page without the paging library. It reuses the
 * paged list's row holder and binds each product with the price settings passed in at
 * construction.
 */
package com.altatia.app176177.Mvvm.adapter.ProductList

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter.ProductViewHolder
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel

/**
 * A fetched (unpaged) product list, shown as list rows or grid cells by productViewStyle, with the
 * price settings it is given. Rows are those of the paged product list.
 */
class CustomerProductListAdapter(
    var products: ArrayList<ProductResonseModel>,
    var context: Context,
    var productViewStyle: String,
    var currencyPosition: String,
    var priceDecimalDigit: String,
    var taxDisplayInProductPrice: String,
    var productReviewsOnOff: String
) : RecyclerView.Adapter<ProductViewHolder>() {

    /** Page 0 replaces the rows, a later page appends to them. */
    fun updateAppList(newList: List<ProductResonseModel>, page: Int) {
        // Example: page 0 with 10 products leaves 10 rows, and page 1 with 10 more makes 20.
        if (page == 0) products.clear()
        products.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * The style is read when holders are created, and there is only one view type, so changing
     * productViewStyle later does not restyle holders that already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder.create(parent, productViewStyle == "list")

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.binds(products[position], currencyPosition, priceDecimalDigit, taxDisplayInProductPrice, productReviewsOnOff)
    }
}
