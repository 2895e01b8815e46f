/*
 * Suspending callback that hands each PagingData to the fragment's post adapter and, three seconds
 * after each call, hides the post progress view and shows the post list.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.os.Handler
import android.view.View

import androidx.paging.PagingData

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

class PostPagingSubmitter(private val fragment: CustomerPostTypeFregment):suspend (PagingData<BlogListResponseModel>) -> Unit{
    override suspend fun invoke(pagingData: PagingData<BlogListResponseModel>) {
        // Handler() binds to the calling thread's Looper, so invoke must run on a Looper thread;
        // the delay is fixed, not tied to load completion.
        Handler().postDelayed({ hidePostProgress(fragment) }, 3000)
        // submitData suspends while this PagingData stays current, which is why the delayed task
        // is posted before it.
        fragment.paggingPostAdapter.submitData(pagingData)
    }

    private fun hidePostProgress(fragment: CustomerPostTypeFregment) {
        fragment._postProgress!!.setVisibility(View.GONE)
        fragment._recyclerPosts!!.setVisibility(View.VISIBLE)
    }
}
