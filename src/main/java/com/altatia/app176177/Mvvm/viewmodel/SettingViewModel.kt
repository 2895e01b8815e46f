/*
 * Fetches the store's setting list on a new background thread and handles the reply on the main
 * thread. On success, the list is written to preferences as JSON before customerSettingModel is
 * set, so an observer that rereads the preference already finds the new copy. loading goes true
 * when a fetch starts and false on failure, and on a success whose caching and publishing
 * complete. Only a failed request touches defaultLoadError.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the store settings from Constants.getCustomerSettingApi. The list is cached as JSON under
 * "responseSettingData", where the product, order and post screens read it, before it is published.
 */
class SettingViewModel : ViewModel() {
    /**
     * Holds the last list that loaded; a failed request leaves the earlier value in place.
     */
    val customerSettingModel = MutableLiveData<List<SettingResponse>>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun fetchSetingData() {
        loading.value = true
        // The endpoint is read from preferences under Constants.getCustomerSettingApi on every
        // call, so a changed value applies from the next fetch.
        disposable.addAll(amsServices.getSettingData(NewSharedPreference.getInstance().getString(Constants.getCustomerSettingApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<SettingResponse>>() {

                override fun onSuccess(t: List<SettingResponse>) {
                    // If serialising or storing throws, the list is not published and the
                    // exception is only logged.
                    try {
                        NewSharedPreference.getInstance().putString("responseSettingData", Gson().toJson(t))
                        customerSettingModel.value = t
                        loading.value = false
                        Log.e("SettingApi", "hit")
                    } catch (e: Exception) {
                        Log.e("SettingApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    // Only a failure sets this, and nothing in the class sets it back to false.
                    defaultLoadError.value = true
                    Log.e("SettingApiFail", e.toString())
                }

            }))
    }
}
