/*
 * Sends each SearchView query change to the activity's adapter filter and makes the list visible.
 */
package com.altatia.app176177.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerAdditionalFieldsSearchListener(private val activity: CustomerAdditionalFieldsActivity,private val listView: ListView) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        // Throws if the activity's adapter is still null, so it must be set before typing starts.
        activity.adapter!!.filter.filter(newText)
        listView.visibility = View.VISIBLE
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to the SearchView default.
        return false
    }
}
