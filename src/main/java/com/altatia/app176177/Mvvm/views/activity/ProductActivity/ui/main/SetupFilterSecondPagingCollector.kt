package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

/**
 * Same delayed reset and empty-state toggle as the filter collector, run once for each submitted
 * PagingData.
 */
internal class SetupFilterSecondPagingCollector(private val fragment: ProductListScreenFragment) :
    suspend (PagingData<ProductPaggingResonseModel>) -> Unit {

    override suspend fun invoke(data: PagingData<ProductPaggingResonseModel>) {
        val handler = Handler()
        // Runs 5000 ms later on the looper of the calling thread, even if newer data has arrived.
        handler.postDelayed(Runnable {
            NewSharedPreference.getInstance()
                .putString(Constants.FILTERSELECTED, "")
            NewSharedPreference.getInstance()
                .putString("shortingValue", "")
            if (fragment.pagginProductAdapter.itemCount.toString() == "0") {
                fragment._relativeNoProductFound!!.visibility = View.VISIBLE
                fragment._recyclerProducts!!.visibility = View.GONE
            } else {
                fragment._relativeNoProductFound!!.visibility = View.GONE
                fragment._recyclerProducts!!.visibility = View.VISIBLE
            }

            fragment._productProgress!!.visibility = View.GONE
        }, 5000)


        // Posted first because submitData suspends for as long as this data is current.
        fragment.pagginProductAdapter.submitData(data)

    }
}
