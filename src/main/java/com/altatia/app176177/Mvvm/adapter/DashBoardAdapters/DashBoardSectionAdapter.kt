/*
 * Provides the shared machinery of the dashboard. DashBoardSectionAdapter shows each section as
 * one row holding a nested RecyclerView and an optional View all link, and subclasses supply only
 * the nested adapter and the View all target. DashBoardItemsAdapter is the generic nested adapter:
 * it inflates one layout per item and hands the view to a bind function. The product helpers bind
 * a product cell with a tax-aware price and open a product either in a web view or on the native
 * details screen, both through static calls on ProductListScreenFragment.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.altatia.app176177.R

/**
 * One dashboard section, shown as a single row that holds the section's items. updateAppList puts
 * the section in place of the one shown, so a refresh shows the new items instead of adding them.
 */
abstract class DashBoardSectionAdapter(var list: ArrayList<DashboardResponseModel>) :
    RecyclerView.Adapter<DashBoardSectionAdapter.SectionViewHolder>() {

    /**
     * Subclasses override this to lay their items out vertically.
     */
    open val orientation = RecyclerView.HORIZONTAL

    fun updateAppList(model: DashboardResponseModel) {
        // list is the ArrayList passed in, so clearing it also empties the caller's list.
        list.clear()
        list.add(model)
        notifyDataSetChanged()
    }

    /** The adapter of the section's items. */
    abstract fun itemsAdapter(section: DashboardResponseModel): RecyclerView.Adapter<*>

    /** The screen that "View all" opens, or null when the section has none. */
    open fun viewAll(section: DashboardResponseModel): Intent? = null

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _recyclerItems: RecyclerView = view.findViewById(R.id._recyclerItems)
        val _viewAll: TextView = view.findViewById(R.id._viewAll)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SectionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_section, parent, false)
    )

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = list[position]
        // A new layout manager and a freshly built items adapter are set on every bind, because a
        // recycled row may have shown another section. This is also what lets the cart and recent
        // sections re-read the database.
        holder._recyclerItems.layoutManager = LinearLayoutManager(holder.itemView.context, orientation, false)
        holder._recyclerItems.adapter = itemsAdapter(section)
        // The intent is built once per bind and captured by the listener; null hides View all and
        // makes the listener do nothing.
        val intent = viewAll(section)
        holder._viewAll.visibility = if (intent == null) View.GONE else View.VISIBLE
        holder._viewAll.setOnClickListener { if (intent != null) it.context.startActivity(intent) }
    }
}

/** The items of a section, each inflated from layout and filled by bind. */
class DashBoardItemsAdapter<T>(var items: List<T>, val layout: Int, val bind: (View, T) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder needs no fields because bind finds its views on the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, items[position])
}

/** The products of a section, side by side. */
internal fun productsAdapter(section: DashboardResponseModel) =
    DashBoardItemsAdapter(section.value ?: emptyList(), R.layout.new_infulate_dashboard_product, ::bindProduct)

/** The product list of a section ("new_products", "sale_products", "featured_products") under its label. */
internal fun sectionProducts(context: Context, section: DashboardResponseModel): Intent =
    Intent(context, ProductListScreen::class.java).putExtra(
        Constants.DASHBOARD,
        bundleOf(Constants.SECTION_NAME to section.item_type, Constants.SECTION_NAME_LABEL to section.label)
    )

/** A product cell of new_infulate_dashboard_product: image, name and price; a tap opens the product. */
internal fun bindProduct(view: View, product: DashboardResponseModel.Values) {
    val prefs = NewSharedPreference.getInstance()
    // With "incl", an ams_price_to_display of "12.10" and a price of "10", the cell shows "12.10".
    // Any other setting, or an empty ams price, shows "10".
    val shown = if (prefs.getString(Constants.taxDisplayInProductPrice) == "incl" && !product.ams_price_to_display.isNullOrEmpty())
        product.ams_price_to_display else product.price
    view.findViewById<ImageView>(R.id._productImage).loadImage(product.images?.firstOrNull()?.src)
    view.findViewById<TextView>(R.id._productName).text = Html.fromHtml(product.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
    // Formatting takes the stored currency position and decimal digits, so every dashboard price
    // follows the same settings.
    view.findViewById<TextView>(R.id._productPrice).text = PagginProductAdapter.ProductViewHolder.formatPrice(
        shown, prefs.getString(Constants.currencyPosition), prefs.getString(Constants.priceDecimalDigit)
    )
    // The click uses the view's own context, not a context held by an adapter.
    view.setOnClickListener { openProduct(view.context, product) }
}

/** Opens a product in its web page when the store says so, else on the product details screen. */
internal fun openProduct(context: Context, p: DashboardResponseModel.Values) {
    // The context is handed to the fragment before either static call below.
    ProductListScreenFragment.setContext(context)
    // Only a flag of exactly 1 opens the web view; a missing store or any missing settings level
    // falls through to the native screen.
    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1) {
        // permalink is preferred and link is the fallback; if both are null, the text "null" is
        // passed.
        ProductListScreenFragment._clickProductWebView((p.permalink ?: p.link).toString())
        return
    }
    // Each null field is sent as empty text, or as "false" for on_sale and manage_stock. Related
    // ids go as list text such as "[12, 34]", and the tax setting is read afresh from preferences.
    ProductListScreenFragment._clickNormalProduct(
        p.id ?: "", p.sale_price ?: "", p.price ?: "", p.on_sale ?: "false",
        NewSharedPreference.getInstance().getString(Constants.taxDisplayInProductPrice), p.manage_stock ?: "false",
        p.ams_price_to_display ?: "", p.name ?: "", p.short_description ?: "", (p.related_ids ?: emptyList()).toString(),
        p.sku ?: "", p.description ?: "", p.regular_price ?: "", p.stock_status ?: "", p.average_rating ?: "", p.type ?: "",
        p.ams_product_discount_percentage ?: "", p.images?.firstOrNull()?.src ?: "", p.stock_quantity ?: "",
        p.backorders ?: "", p.rating_count ?: ""
    )
}
