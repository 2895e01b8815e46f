/*
 * Renders shipping strings as platform multiple-choice rows using the supplied typeface, with the
 * checkout screen as context.
 */
package com.altatia.app176177.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomerCustomCheckoutShippingAdapter(
    private val checkout: CustomerCustomCheckout,
    private val font: Typeface,
    list: MutableList<String>
) : ArrayAdapter<String>(checkout, android.R.layout.simple_list_item_multiple_choice,list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base adapter binds text1 from the item; the font is reapplied on every call since
        // convertView may be a recycled row.
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.typeface = font
        return view
    }
}
