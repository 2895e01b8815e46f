/*
 * Fetches the country list from the URL stored under Constants.getCountryApi and publishes it in
 * countryResponse. Requests run on a new RxJava thread and complete on the main thread. Failures
 * are only logged: there is no error or loading LiveData, so observers see no change when the call
 * fails.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCountryDataViewModel : ViewModel() {
    val countryResponse = MutableLiveData<List<CustomerCountryDataResponse>>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    /**
     * The request URL is the stored Constants.getCountryApi endpoint; value_ is not part of it.
     */
    fun fetchCountryData(value_: String) {
        // addAll with one disposable simply adds it; every call starts a fresh request and keeps
        // its subscription in the same container.
        disposable.addAll(amsServices.getCountryData(NewSharedPreference.getInstance().getString(Constants.getCountryApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerCountryDataResponse>>() {

                override fun onSuccess(t: List<CustomerCountryDataResponse>) {
                    try {
                        // Observers run inside this assignment, so an exception they throw is
                        // caught below and logged.
                        countryResponse.value = t
                        Log.e("CountryApi", "hit")
                    } catch (e: Exception) {
                        Log.e("CountryApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    // countryResponse keeps its earlier value, or stays unset if no call has
                    // succeeded yet.
                    Log.e("CountryApiFail", e.toString())
                }

            }))
    }
}
