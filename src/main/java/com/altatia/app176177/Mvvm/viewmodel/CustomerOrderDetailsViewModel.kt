/*
 * Fetches the details of one order and publishes them in orderDetails, with loading marking the
 * call as in flight. getOrderDetail passes the caller's JsonObject unchanged as the request body.
 * The endpoint is read from shared preferences under Constants.getOrderDetailsApi at call time.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerOrderDetailsViewModel : ViewModel() {
    val orderDetails = MutableLiveData<CustomerMyOrdersModel>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getOrderDetail(obj: JsonObject) {
        getOrderDetails(obj)
    }

    private fun getOrderDetails(obj_: JsonObject) {
        loading.value = true
        // The request runs on a new thread and its result is delivered on the main thread, where
        // the LiveData values can be set directly.
        disposable.addAll(
            amsServices.orderDetails(
                (NewSharedPreference.getInstance()!!.getString(
                    Constants.getOrderDetailsApi
                )), obj_
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerMyOrdersModel>() {
                    override fun onSuccess(t: CustomerMyOrdersModel) {
                        try {
                            // loading is lowered before orderDetails is set, so an observer of
                            // orderDetails already sees loading as false.
                            loading.value = false
                            orderDetails.value = t

                            Log.e("OrderDetailsApi", "hit")
                        } catch (e: Exception) {
                            Log.e("OrderDetailsApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        // On failure only loading changes, and orderDetails keeps any earlier
                        // order.
                        loading.value = false
                        Log.e("OrderDetailsApiFail", e.toString())
                    }

                })
        )
    }
}
