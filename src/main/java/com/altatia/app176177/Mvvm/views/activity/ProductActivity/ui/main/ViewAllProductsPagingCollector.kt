package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.view.View
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

internal class ViewAllProductsPagingCollector(private val fragment: ProductListScreenFragment) :
    suspend (PagingData<ProductPaggingResonseModel>) -> Unit {

    override suspend fun invoke(data: PagingData<ProductPaggingResonseModel>) {

        // Once the first page is no longer loading (and on each later load state), hides progress
        // and shows either the list or the no-products view by item count.
        fragment.pagginProductAdapter.addLoadStateListener { if (it.refresh !is LoadState.Loading) {
            fragment._productProgress!!.visibility = View.GONE
            if (fragment.pagginProductAdapter.itemCount.toString() == "0") {
                fragment._relativeNoProductFound!!.visibility = View.VISIBLE
                fragment._recyclerProducts!!.visibility = View.GONE
            } else {
                fragment._relativeNoProductFound!!.visibility = View.GONE
                fragment._recyclerProducts!!.visibility = View.VISIBLE
                // Remember the searched keyword in the stored search history
                if (!fragment._searchKeyWord.equals("", ignoreCase = false)) {
                    fragment.searchList = NewSharedPreference.getInstance().searchArrayList
                    // Duplicates are skipped so each keyword is stored once; history is written
                    // back only when it changed.
                    if (!fragment.searchList!!.contains(fragment._searchKeyWord.toString())) {
                        fragment.searchList!!.add(fragment._searchKeyWord.toString())
                        NewSharedPreference.getInstance().searchArrayList =
                            fragment.searchList!!
                    }
                }
            }
        } }

        // Called after the listener is added because submitData suspends until this data is replaced.
        fragment.pagginProductAdapter.submitData(data)

    }
}
