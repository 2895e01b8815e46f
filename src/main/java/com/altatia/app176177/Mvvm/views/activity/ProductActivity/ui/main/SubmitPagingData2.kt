/*
 * Feeds a page stream into the fragment's paging adapter and schedules a check five seconds later.
 * That check shows either the empty-state view or the list, saves the search keyword, and hides
 * the progress view.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View

import androidx.paging.PagingData

import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

    private suspend fun ProductListScreenFragment.submitPagingData(pagingData: PagingData<ProductPaggingResonseModel>) {
        // Uses the calling thread's Looper, so callers need one; the check runs there.
        val handler = Handler()
        // After a delay, show either the empty state or the list and remember the search keyword
        handler.postDelayed(
            Runnable {
                // Example: count 0 becomes "0" and shows the empty state; count 8 shows the list.
                if (pagginProductAdapter.itemCount.toString() == "0") {
                    _relativeNoProductFound!!.visibility = View.VISIBLE
                    _recyclerProducts!!.visibility = View.GONE
                } else {
                    _relativeNoProductFound!!.visibility = View.GONE
                    _recyclerProducts!!.visibility = View.VISIBLE
                    if (!_searchKeyWord.equals("")) {
                        searchList = NewSharedPreference.getInstance().searchArrayList
                        // Adds the keyword once: stored ["shoes"] plus "bags" is saved as
                        // ["shoes","bags"]; "shoes" again skips the write.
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
