/*
 * Binds paged products to rows. The PagingDataAdapter diffs pages with Diff, takes the layout from
 * the stored pattern type, and reads price and review settings from NewSharedPreference at bind
 * time. ProductViewHolder does all drawing and tap handling, and the unpaged lists pass it those
 * settings directly. formatPrice turns a numeric string into the shown price, and stockText builds
 * the stock label from stock fields and stored WooCommerce settings.
 */
package com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter

import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

import java.text.NumberFormat

import javax.inject.Inject

/**
 * Paged products. Rows are list rows or grid cells by the stored Constants.patterType, priced with
 * the currency position, decimals and tax display that the list screen stores; a tap opens the
 * product through ProductListScreenFragment's click helpers.
 */
class PagginProductAdapter @Inject constructor(
) : PagingDataAdapter<ProductPaggingResonseModel, PagginProductAdapter.ProductViewHolder>(Diff()) {

    /**
     * The type ignores position and is re-read from the preference on each call. All rows
     * therefore share one layout, and a changed pattern type applies once rows are laid out again.
     */
    override fun getItemViewType(position: Int): Int =
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") LIST else GRID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder.create(parent, viewType == LIST)

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // getItem returns null for placeholder positions, and such a holder is left as it was last
        // bound.
        val product = getItem(position) ?: return
        val prefs = NewSharedPreference.getInstance()
        holder.binds(
            product,
            prefs.getString(Constants.currencyPosition),
            prefs.getString(Constants.priceDecimalDigit),
            prefs.getString(Constants.taxDisplayInProductPrice),
            prefs.getString(Constants.productReviewsOnOff)
        )
    }

    class Diff : DiffUtil.ItemCallback<ProductPaggingResonseModel>() {
        /**
         * Items count as the same product when their ids match. Contents are compared with the
         * model's equals, which decides whether a row is rebound.
         */
        override fun areItemsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel) =
            oldItem == newItem
    }

    /** One product row; the list adapters of this package bind through it too. */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val _productImage: ImageView = view.findViewById(R.id._productImage)
        private val _productName: TextView = view.findViewById(R.id._productName)
        private val _productPrice: TextView = view.findViewById(R.id._productPrice)
        private val _productRegularPrice: TextView = view.findViewById(R.id._productRegularPrice)
        private val _saleBadge: TextView = view.findViewById(R.id._saleBadge)
        private val _productStock: TextView = view.findViewById(R.id._productStock)
        private val _productRating: RatingBar = view.findViewById(R.id._productRating)

        fun binds(
            product: ProductPaggingResonseModel,
            currencyPosition: String,
            decimals: String,
            taxDisplay: String,
            reviewsOnOff: String
        ) {
            val context = itemView.context
            // Store settings may be missing at any level. A null here hides the sale badge, shows
            // the plain sale text and takes the normal product tap path.
            val settings = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings
            val image = product.images?.firstOrNull()?.src ?: product.image?.src
            _productImage.loadImage(image)
            _productName.text = Html.fromHtml(product.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

            // "incl" shows the store's display price (tax included), anything else the plain price.
            val shown = if (taxDisplay == "incl" && !product.ams_price_to_display.isNullOrEmpty())
                // An empty display price also falls back to the plain price, even when taxDisplay
                // is "incl".
                product.ams_price_to_display else product.price
            _productPrice.text = formatPrice(shown, currencyPosition, decimals)
            val onSale = product.on_sale == true
            _productRegularPrice.visibility = if (onSale) View.VISIBLE else View.GONE
            // The regular price is formatted even when hidden; only its visibility depends on
            // on_sale, where null counts as not on sale.
            _productRegularPrice.text = formatPrice(product.regular_price, currencyPosition, decimals)
            _productRegularPrice.paintFlags = _productRegularPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            _saleBadge.visibility = if (onSale && settings?.enable_discount_badge == 1) View.VISIBLE else View.GONE
            // Example: with the percentage setting at 1 and a discount of "20", the badge reads
            // R.string.percent_off filled with "20". An empty discount falls back to the plain
            // sale text.
            _saleBadge.text = if (settings?.show_discount_percentage_bool == 1 && !product.ams_product_discount_percentage.isNullOrEmpty())
                context.getString(R.string.percent_off, product.ams_product_discount_percentage)
            else context.getString(R.string.sale)
            try {
                // If a colour string fails to parse, the exception is dropped and the badge keeps
                // the colours it already had, possibly from an earlier bind.
                _saleBadge.setTextColor(Color.parseColor(Helper.colorcodeverify(settings?.discount_badge_text_colour)))
                _saleBadge.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(settings?.discount_badge_bg_colour)))
            } catch (e: Exception) {
            }

            _productStock.text = stockText(product)
            _productStock.setTextColor(ContextCompat.getColor(context,
                if (product.stock_status == "outofstock") R.color.stockred else R.color.stockgreen))

            val ratingCount = product.rating_count ?: 0
            // Stars show only when reviews are switched on with "yes" and at least one rating
            // exists. An unparsable average draws zero stars.
            _productRating.visibility = if (reviewsOnOff == "yes" && ratingCount > 0) View.VISIBLE else View.GONE
            _productRating.rating = product.average_rating?.toFloatOrNull() ?: 0f

            itemView.setOnClickListener {
                // The click helpers are called on the fragment's companion, so the tapped view's
                // context is handed over before either helper runs.
                ProductListScreenFragment.setContext(it.context)
                // With the web view interface on, only the permalink is passed. Otherwise every
                // field is sent as text, with nulls becoming empty strings and a missing rating
                // count becoming "0".
                if (settings?.enable_web_view_interface_bool == 1) {
                    ProductListScreenFragment._clickProductWebView("${product.permalink}")
                } else {
                    ProductListScreenFragment._clickNormalProduct(
                        "${product.id}",
                        product.sale_price ?: "",
                        product.price ?: "",
                        "${product.on_sale}",
                        taxDisplay,
                        "${product.manage_stock}",
                        product.ams_price_to_display ?: "",
                        product.name ?: "",
                        product.short_description ?: "",
                        "${product.related_ids}",
                        product.sku ?: "",
                        product.description ?: "",
                        product.regular_price ?: "",
                        product.stock_status ?: "",
                        product.average_rating ?: "",
                        product.type ?: "",
                        product.ams_product_discount_percentage ?: "",
                        image ?: "",
                        product.stock_quantity?.toString() ?: "",
                        product.backorders ?: "",
                        "${product.rating_count ?: 0}"
                    )
                }
            }
        }

        /** WooCommerce's stock display format: "" shows the amount, "low_amount" only when low, "no_amount" never. */
        private fun stockText(product: ProductPaggingResonseModel): String {
            val context = itemView.context
            val quantity = product.stock_quantity
            // The two special statuses are checked first, so they win over any stock count or
            // format setting.
            return when (product.stock_status) {
                "outofstock" -> context.getString(R.string.out_of_stock)
                "onbackorder" -> context.getString(R.string.back_order)
                else -> {
                    val prefs = NewSharedPreference.getInstance()
                    // The low-stock threshold is the stored notify value. A missing or non-numeric
                    // value becomes 0, so only a quantity of 0 or below counts as low.
                    val low = prefs.getString(Constants.wooCommerceNotiFyStockFormat).toIntOrNull() ?: 0
                    when {
                        product.manage_stock != true || quantity == null -> context.getString(R.string.in_stock)
                        prefs.getString(Constants.wooCommerceStockFormat) == "" -> context.getString(R.string.stock_count, quantity)
                        // Example: with format "low_amount" and threshold 2, quantity 2 shows the
                        // low text but quantity 5 shows plain in stock. "no_amount" and any other
                        // value always reach the last branch.
                        prefs.getString(Constants.wooCommerceStockFormat) == "low_amount" && quantity <= low ->
                            context.getString(R.string.stock_low, quantity)
                        else -> context.getString(R.string.in_stock)
                    }
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup, list: Boolean) = ProductViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    if (list) R.layout.infulate_product_list else R.layout.infulate_product_grid, parent, false
                )
            )

            /** The amount with the store's decimals and the currency sign at the given position. */
            fun formatPrice(amount: String?, position: String, decimals: String): String {
                val value = amount?.toDoubleOrNull() ?: return ""
                // NumberFormat.getInstance uses the default locale, so grouping and the decimal
                // mark follow the device: 1234.5 with decimals "2" becomes "1,234.50" in an
                // English locale.
                val format = NumberFormat.getInstance()
                // A non-numeric decimals setting falls back to 2. Minimum and maximum are set
                // alike so the digit count is exact, padding or rounding as needed.
                val digits = decimals.toIntOrNull() ?: 2
                format.minimumFractionDigits = digits
                format.maximumFractionDigits = digits
                val text = format.format(value)
                val sign = Constants.currencySymbol
                // Example: text "12.50" with "right_space" gives the number, a space, then the
                // symbol. An unknown position puts the symbol directly before the number.
                return when (position) {
                    "right" -> text + sign
                    "right_space" -> "$text $sign"
                    "left_space" -> "$sign $text"
                    else -> sign + text
                }
            }
        }
    }

    companion object {
        const val LIST = 1
        const val GRID = 2
    }
}
