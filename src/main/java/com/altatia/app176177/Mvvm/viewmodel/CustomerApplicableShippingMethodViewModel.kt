/*
 * ViewModel that asks for the shipping methods applicable to a cart. The public entry packs the
 * shipping object, free-shipping flag, customer id, coupon lines and line items into a
 * ShippingMethodsRequest, sends it to an endpoint URL read from NewSharedPreference, and publishes
 * the returned list on shippingMethodResponse, with loading and error reporting progress.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.altatia.app176177.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.altatia.app176177.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CustomerApplicableShippingMethodViewModel: ViewModel() {
    val shippingMethodResponse = MutableLiveData<List<ShippingMethodsResponse>>()
    private val amsServices: AmsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, on failure; nothing here resets it, so it stays true across later
     * successful calls.
     */
    val error = MutableLiveData<Boolean>()



    /**
     * Arguments go unchanged, in this order, into the request body.
     */
    fun getShippingMethods(shipping:JsonObject,
                           free_shipping: Boolean,
                           customerId: String,
                           couponLineArray: ArrayList<JsonObject>,
                           line_items: JsonArray){
        getShppingMethodsData(shipping,free_shipping,customerId,couponLineArray,line_items)
    }

    private fun getShppingMethodsData(shipping:JsonObject,
                                      free_shipping: Boolean,
                                      customerId: String,
                                      couponLineArray: ArrayList<JsonObject>,
                                      line_items: JsonArray ) {
        loading.value = true
        // The URL is read under Constants.getApplicableShippingApi at call time, so it must be
        // stored before this runs; the request runs on a new thread and the callbacks on the main
        // thread.
        disposable.addAll(amsServices.getApplicableShippingMethods(NewSharedPreference.getInstance().getString(Constants.getApplicableShippingApi),
            ShippingMethodsRequest(shipping, free_shipping, customerId, couponLineArray, line_items))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ShippingMethodsResponse>>() {

                override fun onSuccess(t: List<ShippingMethodsResponse>) {
                    try {
                        // loading is cleared first, so an exception in the later steps still ends
                        // the loading state; isLoadStatus is then set to "1" before the list is
                        // published.
                        loading.value = false
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus,"1")
                        shippingMethodResponse.value = t
                        Log.e("ShippingMethodApi","hit")
                    }catch (e: Exception){
                        Log.e("ShippingMethodApi",e.toString())
                    }
                }

                // A failure ends loading and sets error; shippingMethodResponse keeps its
                // current value.
                override fun onError(e: Throwable) {
                    loading.value = false
                    error.value = true
                    Log.e("ShippingMethodApiFail",e.toString())
                }

            }))
    }

}
