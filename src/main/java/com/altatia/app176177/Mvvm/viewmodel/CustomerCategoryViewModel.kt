/*
 * Fetches the category tree off the main thread with RxJava and delivers it on the main thread. On
 * success the raw list is first written as JSON to preferences and then published; on failure only
 * the error flag is set. onCleared disposes pending requests.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the store's product categories (a tree under "children") from
 * Constants.customerGetAllCategoryApi, and keeps the last answer under "productCategoryResponse".
 */
class CustomerCategoryViewModel : ViewModel() {
    val customerCategoryRespnse = MutableLiveData<List<CustomerCategoryResponseModel>>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()

    fun categoryLoadData() {
        disposable.add(AmsServices().getCustomerMenuCatData(
            NewSharedPreference.getInstance().getString(Constants.customerGetAllCategoryApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Saved before the LiveData update, so an observer that reads
                // "productCategoryResponse" during the update sees this answer, not an older one.
                NewSharedPreference.getInstance().putString("productCategoryResponse", Gson().toJson(it))
                customerCategoryRespnse.value = it
            }, {
                // There is no loading flag here, and the category LiveData keeps whatever it held
                // before.
                defaultLoadError.value = true
                Log.e("ProductCategoryApiFail", it.toString())
            }))
    }

    override fun onCleared() {
        // clear() cancels pending requests, so their callbacks no longer touch the LiveData.
        disposable.clear()
    }
}
