/*
 * Shows the product list immediately, submits a page stream to the adapter, and five seconds later
 * re-checks the adapter's item count. Depending on that count it keeps the list or swaps in the
 * no-product view, then saves a new search keyword and hides progress.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View

import androidx.paging.PagingData

import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

    private suspend fun ProductListScreenFragment.submitPagingData(pagingData: PagingData<ProductPaggingResonseModel>) {
        // Made visible at once; the delayed check hides it again when the result is empty.
        _recyclerProducts!!.visibility = View.VISIBLE
        // Needs a Looper on the calling thread, which also runs the callback.
        val handler = Handler()
        // After a delay, show either the empty state or the list and remember the search keyword
        handler.postDelayed(
            Runnable {
                if (pagginProductAdapter.itemCount.toString() == "0") {
                    _relativeNoProductFound!!.visibility = View.VISIBLE
                    _recyclerProducts!!.visibility = View.GONE
                } else {
                    _relativeNoProductFound!!.visibility = View.GONE
                    _recyclerProducts!!.visibility = View.VISIBLE
                    if (!_searchKeyWord.equals("")) {
                        searchList = NewSharedPreference.getInstance().searchArrayList
                        // Only a keyword missing from the stored list is appended and written
                        // back.
                        if (!searchList!!.contains(_searchKeyWord.toString())) {
                            searchList!!.add(_searchKeyWord.toString())
                            NewSharedPreference.getInstance().setSearchArrayList(searchList!!)
                        }
                    }
                }
                _productProgress!!.visibility = View.GONE
            },
            5000
        )
        pagginProductAdapter.submitData(pagingData)
    }
