/*
 * Fetches the products of a post type and publishes them through three LiveData: the list, a
 * loading flag and an error flag. Each getter returns the mutable object itself, so callers can
 * write to it as well. fetchSearchPortalAppList runs the request on a new thread and observes it
 * on the main thread, keeping the subscription in a CompositeDisposable.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Products of a bottom-menu post type. Callers reach the LiveData through getter calls.
 */
class ProductViewModel : ViewModel() {
    /**
     * The last list that loaded; a failed request leaves the previous value in place.
     */
    private val portalAppListResponseModel = MutableLiveData<List<ProductResonseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    /**
     * true while a request is in flight; set back to false on success and on failure.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Only ever set to true here, on failure; nothing in this class resets it.
     */
    private val defaultLoadError = MutableLiveData<Boolean>()

    fun getPortalAppListResponseModel(): MutableLiveData<List<ProductResonseModel>> = portalAppListResponseModel

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun getDefaultLoadError(): MutableLiveData<Boolean> = defaultLoadError

    /**
     * value_ is the rest base. getProductFromBotttomList appends it to the custom-post endpoint
     * as is, so the "/" between them is supplied here.
     */
    fun fetchSearchPortalAppList(value_: String) {
        loading.value = true
        // For example, value_ "products" becomes "/products".
        disposable.addAll(amsServices.getProductFromBotttomList("/" + value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {

                override fun onSuccess(t: List<ProductResonseModel>) {
                    // Setting LiveData.value requires the main thread, which observeOn provides
                    // here.
                    try {
                        portalAppListResponseModel.value = t
                        loading.value = false
                        Log.e("BottomProductApi", "hit")
                    } catch (e: Exception) {
                        Log.e("BottomProductApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("BottomProductApiFail", e.toString())
                }

            }))
    }
}
