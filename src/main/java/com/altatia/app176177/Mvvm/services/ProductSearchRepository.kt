/*
 * Runs one suspend product-search request and publishes the result through a LiveData that callers
 * read via pLive. The URL is a stored base endpoint joined to the query with "?". Credentials and
 * version come from the preference singleton, and each !! throws if that instance is null.
 */
package com.altatia.app176177.Mvvm.services

import androidx.lifecycle.MutableLiveData
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

class ProductSearchRepository(
    private val ps: ProductListService,
    private val query: String
) {
    private val mutableLiveData = MutableLiveData<List<ProductResonseModel>>()

    val pLive: MutableLiveData<List<ProductResonseModel>>
        get() = mutableLiveData

    suspend fun getProductSearch() {
        val response = ps.getProductSearch(
            NewSharedPreference.getInstance()!!.getString(Constants.getCustomerSearchProductApi) + "?" + query,
            "application/json",
            NewSharedPreference.getInstance()!!.getString(Constants.AMS_CLIENT_ID),
            NewSharedPreference.getInstance()!!.getString(Constants.AMS_CLIENT_SECRET),
            "application/json",
            "Android",
            NewSharedPreference.getInstance()!!.getString(Constants.VERSIONNAME),
            Constants.APP_CODE_VERSION
        )
        // A null response or body posts nothing, so observers keep their previous list; postValue
        // lets this run off the main thread.
        if (response?.body() != null)
            mutableLiveData.postValue(response.body())
    }

}
