/*
 * Fetches the list of payment methods for the given value_ and publishes it in
 * paymentOtionsResponse, with loading set for the duration of the call. getPaymentMethods forwards
 * straight to the private method, which passes value_ to the service unchanged.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.altatia.app176177.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.altatia.app176177.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerPaymentMethodsViewModel : ViewModel() {
    val paymentOtionsResponse = MutableLiveData<List<PaymentMethodsResponse>>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getPaymentMethods(values_: String) {
        getPaymentOptions(values_)
    }

    private fun getPaymentOptions(value_: String) {
        loading.value = true
        // Subscribing on a new thread keeps the network call off the main thread. observeOn brings
        // the result back to the main thread so the LiveData values can be set directly.
        disposable.addAll(
            amsServices.getPaymentMethods(
                value_
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<PaymentMethodsResponse>>() {
                    override fun onSuccess(t: List<PaymentMethodsResponse>) {
                        try {
                            // loading is cleared before the list is posted, so list observers
                            // already see it as false. An empty list is posted like any other.
                            loading.value = false
                            paymentOtionsResponse.value = t

                            Log.e("PaymentOptionApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PaymentOptionApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A failed call only clears loading, and paymentOtionsResponse keeps its
                        // previous list.
                        loading.value = false
                        Log.e("PaymentOptionApiFail", e.toString())
                    }

                })
        )
    }
}
