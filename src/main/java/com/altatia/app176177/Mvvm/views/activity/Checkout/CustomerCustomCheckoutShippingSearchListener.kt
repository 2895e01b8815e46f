/*
 * Filters the checkout's shippingAdapter with each SearchView query change and shows the list;
 * submit is left to default handling.
 */
package com.altatia.app176177.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutShippingSearchListener(
    private val checkout: CustomerCustomCheckout,
    private val listView: ListView
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        // Throws if shippingAdapter is still null, so it must be built before the listener is
        // attached.
        checkout.shippingAdapter!!.filter.filter(newText)
        listView.visibility = View.VISIBLE
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}
