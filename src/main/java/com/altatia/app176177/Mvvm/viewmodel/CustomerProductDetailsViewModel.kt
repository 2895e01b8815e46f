/*
 * Two independent loads, the product itself and its list of variations, share one loading flag and
 * one error flag. Each runs on a new RxJava thread and is delivered on the main thread; on success
 * it writes its JSON to preferences, publishes the data and then clears loading. Because both
 * calls set and clear the same loading flag, whichever finishes first turns loading off while the
 * other may still be running.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads one product and its variations. Each is cached as JSON ("_productDetailsData",
 * "_productAttributeData") before it is published, because the details screen reads the cache
 * from its observers.
 */
class CustomerProductDetailsViewModel : ViewModel() {
    /**
     * Set by _productDetailsLoadData with the product fetched by id.
     */
    val _relatedProductDetailsResponseViewModel = MutableLiveData<ProductResonseModel>()
    /**
     * Set by _productVariationListDetailsLoadData with the variation products; on each variation,
     * attribute option is the chosen value.
     */
    val _attributesResponseViewModel = MutableLiveData<List<ProductResonseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * productId goes to AmsServices as text with no check, so an empty or non-numeric id is sent
     * as is.
     */
    fun _productDetailsLoadData(productId: String) {
        loading.value = true
        disposable.addAll(amsServices.getCustomerProductDetailsData(productId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<ProductResonseModel>() {

                override fun onSuccess(t: ProductResonseModel) {
                    try {
                        // Saving first means an observer of this LiveData that reads
                        // "_productDetailsData" gets this product, not the one viewed before.
                        NewSharedPreference.getInstance().putString("_productDetailsData", Gson().toJson(t))
                        _relatedProductDetailsResponseViewModel.value = t
                        loading.value = false
                        Log.e("ProductDetailsApi", "hit")
                    } catch (e: Exception) {
                        Log.e("ProductDetailsApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    // The product LiveData is left untouched and keeps any earlier product;
                    // defaultLoadError is only ever set to true here.
                    defaultLoadError.value = true
                    Log.e("ProductDetailsApiFail", e.toString())
                }

            }))
    }

    fun _productVariationListDetailsLoadData(productId: String) {
        loading.value = true
        disposable.addAll(amsServices.getAttributesProductList(productId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {

                override fun onSuccess(t: List<ProductResonseModel>) {
                    try {
                        // An empty list is cached and published too, as "[]", so a product without
                        // variations still replaces an older product's cached variations.
                        NewSharedPreference.getInstance().putString("_productAttributeData", Gson().toJson(t))
                        _attributesResponseViewModel.value = t
                        loading.value = false
                        Log.e("VariationsApi", "hit")
                    } catch (e: Exception) {
                        Log.e("VariationsApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    // This sets the same defaultLoadError as the product call, so observers cannot
                    // tell which request failed.
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("VariationsApiFail", e.toString())
                }

            }))
    }
}
