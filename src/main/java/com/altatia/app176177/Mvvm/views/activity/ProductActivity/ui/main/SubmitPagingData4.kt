/*
 * Submits a page stream to the fragment's paging adapter, and five seconds after the call starts a
 * posted callback reads the adapter's item count. From that count it decides whether to show the
 * no-product view or the list. It also stores an unseen search keyword and hides the progress
 * view.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View

import androidx.paging.PagingData

import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

    private suspend fun ProductListScreenFragment.submitPagingData(pagingData: PagingData<ProductPaggingResonseModel>) {
        val handler = Handler()
        // After a delay, show either the empty state or the list and remember the search keyword
        handler.postDelayed(
            Runnable {
                // Count 0 shows the empty view; any other count, say 3, shows the list.
                if (pagginProductAdapter.itemCount.toString() == "0") {
                    _relativeNoProductFound!!.visibility = View.VISIBLE
                    _recyclerProducts!!.visibility = View.GONE
                } else {
                    _relativeNoProductFound!!.visibility = View.GONE
                    _recyclerProducts!!.visibility = View.VISIBLE
                    if (!_searchKeyWord.equals("")) {
                        searchList = NewSharedPreference.getInstance().searchArrayList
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
        // Posted before this suspending call, so the check is scheduled however long it suspends.
        pagginProductAdapter.submitData(pagingData)
    }
