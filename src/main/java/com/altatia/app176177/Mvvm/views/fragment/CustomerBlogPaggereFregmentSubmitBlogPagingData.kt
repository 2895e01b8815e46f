/*
 * Shows the post list and hands the paging data to the adapter; five seconds later it checks the
 * adapter's item count, showing the no-blog view when it is zero or the list otherwise, and hides
 * the progress bar in both cases. When posts exist and a search keyword is set, that keyword is
 * appended to the saved search history unless already present.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

internal suspend fun CustomerBlogPaggereFregment.submitBlogPagingData(pagingData: PagingData<BlogListResponseModel>) {
    _recyclerPosts!!.setVisibility(View.VISIBLE)
    val handler = Handler()
    // After a delay, show the empty state or store the search keyword
    handler.postDelayed({
        if (paggingPostAdapter.getItemCount().toString().equals("0")) {
            _relativeNoBlogFoundFound!!.visibility = View.VISIBLE
            _recyclerPosts!!.visibility = View.GONE
            _postProgress!!.visibility = View.GONE
        } else {
            _relativeNoBlogFoundFound!!.visibility = View.GONE
            _recyclerPosts!!.visibility = View.VISIBLE
            _postProgress!!.visibility = View.GONE
            try {
                if (!_searchKeyword.equals("")) {
                    searchList = NewSharedPreference.getInstance().searchBlogArrayList
                    // A keyword already in the list is not added again, so repeating a search does
                    // not grow the history.
                    if (!searchList!!.contains(_searchKeyword.toString())) {
                        searchList!!.add(_searchKeyword.toString())
                        NewSharedPreference.getInstance().searchBlogArrayList = searchList!!
                    }
                }
            } catch (e: Exception) {
            }
        }
    }, 5000) 
    paggingPostAdapter.submitData(pagingData)
}
