/*
 * Fetches the store configuration and always ends by setting storeDataModel, whether the request
 * works or not. On success the JSON is cached and then published. On failure the error text is
 * saved under Constants.defaultFail and an empty DataStore is published, so observers get a value
 * in both cases and must check that flag to tell them apart. There is no loading or error LiveData
 * here.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the store's configuration (GET default). The JSON is cached under "responseDefaultModel"
 * before storeDataModel is set, because applying the store reads it from there.
 */
class DefaultViewModel : ViewModel() {
    val storeDataModel = MutableLiveData<DataStore>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    fun defaultData() {
        disposable.addAll(amsServices.getDefaultData()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<DataStore>() {

                override fun onSuccess(t: DataStore) {
                    try {
                        // Constants.defaultFail is not touched on success; only onError writes it.
                        NewSharedPreference.getInstance().putString("responseDefaultModel", Gson().toJson(t))
                        storeDataModel.value = t
                        Log.e("DefaultApi", "hit")
                    } catch (e: Exception) {
                        Log.e("DefaultApi", e.toString())
                    }
                }

                // The main screen opens DefaultFailActivity when it applies a store with this flag set.
                override fun onError(e: Throwable) {
                    Log.e("DefaultApiFail", e.toString())
                    // The stored text is the exception's toString(), such as its class name
                    // followed by its message.
                    NewSharedPreference.getInstance().putString(Constants.defaultFail, e.toString())
                    // Built with the no-argument constructor, so observers receive a non-null
                    // value rather than nothing.
                    storeDataModel.value = DataStore()
                }

            }))
    }
}
