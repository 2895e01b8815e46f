/*
 * Runs two independent RxJava requests for the product details screen. Each publishes into its own
 * LiveData, while both share one loading flag and one error flag. Requests run on a new thread and
 * are delivered on the main thread. Neither result is written to preferences.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.altatia.app176177.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the related products and the first reviews shown on the product details screen.
 */
class CustomerRelatedProductListViewModel : ViewModel() {
    val _relatedProductResponseViewModel = MutableLiveData<List<ProductResonseModel>>()
    val _reviewsProductResponseViewModel = MutableLiveData<List<ProductReviewsResponseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * relatedIds is the comma-separated id list sent as "include".
     */
    fun _relatedProductLoadData(relatedIds: String) {
        // For example, relatedIds "12,34,56" asks for those three products in one request; an
        // empty string is sent as is.
        loading.value = true
        disposable.addAll(amsServices.getCustomerRelatedProductData(relatedIds)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {

                override fun onSuccess(t: List<ProductResonseModel>) {
                    try {
                        // The whole list is replaced, not appended to, so each call shows only its
                        // own answer.
                        _relatedProductResponseViewModel.value = t
                        loading.value = false
                        Log.e("RelatedProductApi", "hit")
                    } catch (e: Exception) {
                        Log.e("RelatedProductApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    // Both loads set this same flag to true, and nothing here resets it, so it
                    // stays true after any request fails.
                    defaultLoadError.value = true
                    Log.e("RelatedProductApiFail", e.toString())
                }

            }))
    }

    /**
     * All three arguments are forwarded as text; for example, page "1" with perPage "5" asks for
     * the first five reviews of productId.
     */
    fun _reviewsProductLoadData(page: String, perPage: String, productId: String) {
        loading.value = true
        disposable.addAll(amsServices.getCustomerReviesProductData(page, perPage, productId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductReviewsResponseModel>>() {

                override fun onSuccess(t: List<ProductReviewsResponseModel>) {
                    try {
                        // Each page replaces the previous list; loading page "2" after page "1"
                        // leaves only page 2's reviews here.
                        _reviewsProductResponseViewModel.value = t
                        loading.value = false
                        Log.e("ProductReviewsApi", "hit")
                    } catch (e: Exception) {
                        Log.e("ProductReviewsApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    // Loading is cleared even if the related-products call is still running, since
                    // both use this flag.
                    defaultLoadError.value = true
                    Log.e("ProductReviewsApiFail", e.toString())
                }

            }))
    }
}
