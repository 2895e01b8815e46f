/*
 * Shows related products with image, name and price, and opens CustomerProductDetailsActivity on
 * tap. Each bind reads the product fresh from listProducts. The click listener captures that
 * product and its chosen image, and builds the extras only when the row is tapped.
 */
package com.altatia.app176177.Mvvm.adapter.ProductList

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.altatia.app176177.R

/**
 * The related products on the product details screen. A tap opens that product's details with
 * the same extras the product lists pass.
 */
class CustomerRelatedProductListAdapter(var listProducts: ArrayList<ProductResonseModel>, var context: Context) :
    RecyclerView.Adapter<CustomerRelatedProductListAdapter.ProductViewHolder>() {

    /** Replaces the shown products with the given ones. */
    fun updateAppList(newProducts: List<ProductResonseModel>) {
        listProducts.clear()
        listProducts.addAll(newProducts)
        notifyDataSetChanged()
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var productImage = itemView.findViewById<ImageView>(R.id._relatedProductImage)
        var productName = itemView.findViewById<TextView>(R.id._relatedProductName)
        var productPrice = itemView.findViewById<TextView>(R.id._relatedProductPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_related_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = listProducts[position]
        // The first gallery image wins, with the single image field as the fallback. The result is
        // null when neither exists.
        val image = product.images?.firstOrNull()?.src ?: product.image?.src
        holder.productImage.loadImage(image)
        // Names may carry HTML entities or tags; fromHtml followed by toString keeps only the
        // plain text.
        holder.productName.text = Html.fromHtml(product.name.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
        // The price is shown unformatted, with the currency symbol in front. It uses the display
        // price first, else the plain price, else shows only the symbol.
        holder.productPrice.text = Constants.currencySymbol + (product.ams_price_to_display ?: product.price ?: "")
        holder.itemView.setOnClickListener {
            val intent = Intent(context, CustomerProductDetailsActivity::class.java)
            intent.putExtra("_productId", product.id.toString())
            intent.putExtra("_productSalePrice", product.sale_price ?: "")
            intent.putExtra("_productPrice", product.price ?: "")
            // Non-string fields go through toString, so a null one arrives as the text "null". The
            // string fields instead fall back to an empty string.
            intent.putExtra("_onSale", product.on_sale.toString())
            // The tax status comes from the hosting details screen when this adapter lives in one.
            // Any other context sends an empty string.
            intent.putExtra("_taxStatus", (context as? CustomerProductDetailsActivity)?._taxStatus ?: "")
            intent.putExtra("_manageStock", product.manage_stock.toString())
            intent.putExtra("_productAmsPrice", product.ams_price_to_display ?: "")
            intent.putExtra("_productName", product.name ?: "")
            intent.putExtra("_productShortDescription", product.short_description ?: "")
            intent.putExtra("_relatedProductId", product.related_ids.toString())
            intent.putExtra("_skuCode", product.sku ?: "")
            intent.putExtra("_mainDescription", product.description ?: "")
            intent.putExtra("_regularPrice", product.regular_price ?: "")
            intent.putExtra("_stockStatus", product.stock_status ?: "")
            intent.putExtra("_rating", product.average_rating ?: "")
            intent.putExtra("_productType", product.type ?: "")
            intent.putExtra("_amsDiscountPercent", product.ams_product_discount_percentage ?: "")
            // Stock quantity and rating count are turned into text: a missing quantity becomes
            // empty, and a missing count becomes "0".
            intent.putExtra("_stockQty", product.stock_quantity?.toString() ?: "")
            intent.putExtra("_backorder", product.backorders ?: "")
            intent.putExtra("_ratingCount", "${product.rating_count ?: 0}")
            // The image shown in the row is passed on, so the details screen opens with the same
            // picture.
            intent.putExtra("_productImage", image ?: "")
            // The activity is started from the context given at construction, not from the row's
            // own context.
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return listProducts.size
    }
}
