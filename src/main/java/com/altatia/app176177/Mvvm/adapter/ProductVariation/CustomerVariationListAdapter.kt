/*
 * Builds the variation picker rows of a product details screen. Each bind resolves the row's
 * value, shows it and reports it through variationCondition, then hands that same value and the
 * row's options to the tap.
 */
package com.altatia.app176177.Mvvm.adapter.ProductVariation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.ProductResponse.Attributes
import com.altatia.app176177.Mvvm.model.response.ProductResponse.default_attributes
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.R

/**
 * One row per variation attribute of a variable product, in the order of the variations' own
 * attributes, so a row's position is its index there. A row shows the option chosen for it (map,
 * keyed by position), else the product's default option, else the "choose an option" text, and
 * reports that value through variationCondition. A tap asks addVariationItem to open the options.
 */
class CustomerVariationListAdapter(
    attribute: List<Attributes>?,
    var default_attributes: List<default_attributes>?,
    var addVariationItem: OpenVariationItem,
    var context: Context,
    var map: HashMap<Int, String>,
    var variationCondition: VariationCondition
) : RecyclerView.Adapter<CustomerVariationListAdapter.VariationViewHolder>() {

    /**
     * Only attributes flagged for variations become rows. Positions in map and in both callbacks
     * index this filtered list, not the product's full attribute list.
     */
    private val attributes = attribute.orEmpty().filter { it.variation == true }

    class VariationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var relativeVariation = itemView.findViewById<RelativeLayout>(R.id._relativeVariation)
        var variationHeading = itemView.findViewById<TextView>(R.id._variationHeading)
        var variationValue = itemView.findViewById<TextView>(R.id._variationValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_variation_list, parent, false)
        return VariationViewHolder(view)
    }

    override fun onBindViewHolder(holder: VariationViewHolder, position: Int) {
        val attribute = attributes[position]
        // The tap gets a copy of the options, so changes made to it there do not touch the
        // attribute.
        val options = ArrayList(attribute.options.orEmpty())
        // Defaults are matched by option text alone, not by attribute name, and the row's own
        // spelling is shown. Example: defaults [Red, Large] with row options [small, large] give
        // "large".
        val value = map[position]
            ?: default_attributes.orEmpty().mapNotNull { it.option }
                .firstNotNullOfOrNull { option -> options.firstOrNull { it.equals(option, ignoreCase = true) } }
            ?: context.getString(R.string.choose_option_)
        holder.variationHeading.text = attribute.name
        holder.variationValue.text = value
        // This runs on every bind, so the listener hears the value again whenever the row is
        // rebound, including the prompt text when nothing is chosen.
        variationCondition.selectVariation(value, position, attribute.name.toString())
        holder.relativeVariation.setOnClickListener {
            addVariationItem.valueAddVariation(attribute.name.toString(), position, options, value)
        }
    }

    override fun getItemCount(): Int {
        return attributes.size
    }
}
