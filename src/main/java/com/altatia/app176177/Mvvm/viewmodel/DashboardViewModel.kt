/*
 * One RxJava request fetches the dashboard sections from a URL stored in preferences; it runs on a
 * new thread and is delivered on the main thread. Success writes the JSON cache, publishes the
 * list and clears loading, in that order. Failure clears loading and raises defaultLoadError,
 * leaving both the LiveData and the cache as they were.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the home dashboard from Constants.dashBoardApi. The list is cached as JSON under
 * "responseDashBoardData" before it is published, because the home screen builds itself from
 * that cache.
 */
class DashboardViewModel : ViewModel() {
    val dashboardResponseModel = MutableLiveData<List<DashboardResponseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun fetchDashBoardData() {
        loading.value = true
        // The URL is read from preferences on every call, so a changed Constants.dashBoardApi
        // value takes effect on the next fetch.
        disposable.addAll(amsServices.getDashboardData(NewSharedPreference.getInstance().getString(Constants.dashBoardApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<DashboardResponseModel>>() {

                override fun onSuccess(t: List<DashboardResponseModel>) {
                    try {
                        // A successful answer overwrites the whole cache; after a failed call, the
                        // last good answer stays readable under this key.
                        NewSharedPreference.getInstance().putString("responseDashBoardData", Gson().toJson(t))
                        dashboardResponseModel.value = t
                        loading.value = false
                        Log.e("DashBoardApi", "hit")
                    } catch (e: Exception) {
                        Log.e("DashBoardApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    // Only the error flag is set; this class never resets it to false.
                    defaultLoadError.value = true
                    Log.e("DashBoardApiFail", e.toString())
                }

            }))
    }
}
