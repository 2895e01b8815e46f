package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.view.View
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.ProductPaggingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SetupFilterFlowCollector(
    private val mainViewModelDelegate: Lazy<ProductPaggingViewModel>,
    private val fragment: ProductListScreenFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * collectLatest cancels the previous block when new data arrives, but listeners already added
     * to the adapter still run.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        mainViewModelDelegate.value.getAllFilteredProducts
            .collectLatest { data: PagingData<ProductPaggingResonseModel> ->
                // Reset the filter state and update the empty-state views once the first page is
                // no longer loading, and again on each later load state
                fragment.pagginProductAdapter.addLoadStateListener { if (it.refresh !is LoadState.Loading) {
                    // Stored filter and sort values are cleared after every emission, so each new
                    // result set resets them.
                    NewSharedPreference.getInstance()
                        .putString(Constants.FILTERSELECTED, "")
                    NewSharedPreference.getInstance()
                        .putString("shortingValue", "")
                    // A count of 0 shows the no-products view and hides the list; any other count
                    // shows the list.
                    if (fragment.pagginProductAdapter.itemCount.toString() == "0") {
                        fragment._relativeNoProductFound!!.visibility = View.VISIBLE
                        fragment._recyclerProducts!!.visibility = View.GONE
                    } else {
                        fragment._relativeNoProductFound!!.visibility = View.GONE
                        fragment._recyclerProducts!!.visibility = View.VISIBLE
                    }

                    fragment._productProgress!!.visibility = View.GONE
                } }


                // submitData suspends while this data stays current, so the listener must be
                // added before this call.
                fragment.pagginProductAdapter.submitData(data)
            }
    }
}
