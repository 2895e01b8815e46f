/*
 * Passes paging data to the fragment's adapter after posting a 5000 ms delayed callback. That
 * callback reads the adapter's item count at that point, toggles the empty-state and list views,
 * and persists a new search keyword. It hides the progress view in both branches.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View

import androidx.paging.PagingData

import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

    private suspend fun ProductListScreenFragment.submitPagingData(pagingData: PagingData<ProductPaggingResonseModel>) {
        // The Handler binds to the current thread's Looper, where the callback later runs.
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
                    // Keyword history only changes when results exist and the keyword is not
                    // empty.
                    if (!_searchKeyWord.equals("")) {
                        searchList = NewSharedPreference.getInstance().searchArrayList
                        // Duplicates are skipped, so the stored list is rewritten only for a
                        // keyword it lacks.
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
