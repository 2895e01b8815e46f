/*
 * Fetches products through ProductListService and publishes them as LiveData. Callers observe
 * getPLive and call getProduct from a coroutine.
 */
package com.altatia.app176177.Mvvm.services

import androidx.lifecycle.MutableLiveData
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

class ProductRepository(private val ps: ProductListService, private val query: String){

    private val mutableLiveData = MutableLiveData<List<ProductResonseModel>>()

    fun getPLive(): MutableLiveData<List<ProductResonseModel>> {
        return mutableLiveData
    }

     suspend fun getProduct() {
        // The query is appended after a literal question mark. For example, a query of page=2
        // gives the stored products URL followed by ?page=2, so the query must not start with ?.
        var url = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"?"+query
        var amsclentid = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
        var amsclientSecret = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
         var vName = NewSharedPreference.getInstance().getString(Constants.VERSIONNAME)
        var codeVer = Constants.APP_CODE_VERSION
        // There is no try/catch here, so network errors propagate to the coroutine that calls this
        // method.
        val response = ps.getProduct(url,
            "application/json",
            amsclentid,
            amsclientSecret,
            "application/json",
            "Android",vName,codeVer)


        // Only a non-empty body marks the products as loaded and is published
        if (response.body() != null) {
            // A non-null but empty list still sets isLoadStatus to 1 and is posted.
            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
            // postValue can be called off the main thread, and observers receive the value later
            // on the main thread.
            mutableLiveData.postValue(response.body())
        }
    }

}
