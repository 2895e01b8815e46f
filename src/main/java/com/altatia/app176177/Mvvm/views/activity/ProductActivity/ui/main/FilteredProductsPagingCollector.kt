/*
 * Acts as the collector for a flow of PagingData. For each emission it adds a load-state listener
 * to the fragment's paging adapter and then submits the data. Once refresh is no longer Loading,
 * the listener clears the stored filter and sort choices, switches between the product list and
 * the no-products view by the adapter's item count, and hides the progress bar. It uses the
 * fragment's views through !!, so they must exist before data arrives.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.view.View
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

/**
 * Same reset and empty-state toggle as the filter collector, for each submitted PagingData.
 */
internal class FilteredProductsPagingCollector(private val fragment: ProductListScreenFragment) :
    suspend (PagingData<ProductPaggingResonseModel>) -> Unit {

    /**
     * Each emission runs this whole method again and adds another listener before its own
     * submitData.
     */
    override suspend fun invoke(data: PagingData<ProductPaggingResonseModel>) {
        // Runs on each change of the list's load state once its first page is no longer loading,
        // so the list or the no-products view follows the products that came.
        fragment.pagginProductAdapter.addLoadStateListener { if (it.refresh !is LoadState.Loading) {
            // Both the filter and the sort value are emptied on every such load-state change, so
            // later loads start with neither one selected.
            NewSharedPreference.getInstance()
                .putString(Constants.FILTERSELECTED, "")
            NewSharedPreference.getInstance()
                .putString("shortingValue", "")
            // The count is compared as text; 0 items, such as a filter with no match, shows the
            // no-products view.
            if (fragment.pagginProductAdapter.itemCount.toString() == "0") {
                fragment._relativeNoProductFound!!.visibility = View.VISIBLE
                fragment._recyclerProducts!!.visibility = View.GONE
            } else {
                fragment._relativeNoProductFound!!.visibility = View.GONE
                fragment._recyclerProducts!!.visibility = View.VISIBLE
            }

            // The progress bar is hidden in both branches.
            fragment._productProgress!!.visibility = View.GONE
        } }


        // Registered first because submitData suspends for as long as this data is current.
        fragment.pagginProductAdapter.submitData(data)

    }
}
