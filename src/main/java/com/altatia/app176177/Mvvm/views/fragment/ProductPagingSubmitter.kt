/*
 * Suspending callback that feeds each product PagingData to the fragment's product adapter,
 * showing the shared list at once and hiding the progress view three seconds later.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.os.Handler
import android.view.View

import androidx.paging.PagingData

import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

class ProductPagingSubmitter(private val fragment: CustomerPostTypeFregment):suspend (PagingData<ProductPaggingResonseModel>) -> Unit{
    override suspend fun invoke(pagingData: PagingData<ProductPaggingResonseModel>) {
        // Unlike the post path, the list is made visible before any data arrives.
        fragment._recyclerPosts!!.setVisibility(View.VISIBLE)
        // Posted before submitData because submitData suspends while this PagingData stays
        // current.
        Handler().postDelayed({ hidePostProgress(fragment) }, 3000)
        fragment.pagginProductAdapter.submitData(pagingData)
    }

    private fun hidePostProgress(fragment: CustomerPostTypeFregment) {
        fragment._postProgress!!.setVisibility(View.GONE)
    }
}
