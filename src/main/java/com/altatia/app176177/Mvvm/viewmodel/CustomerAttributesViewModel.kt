/*
 * ViewModel that fetches customer extra-data attributes for a given value, publishes the list on
 * attributesResponse and keeps a JSON copy in NewSharedPreference under "responseAttributesData".
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.CustomerExtraData
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerAttributesViewModel:ViewModel(){
    val attributesResponse = MutableLiveData<List<CustomerExtraData>>()
    private val amsServices: AmsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun fetchAttributesData(valeu_: String){
        getAttributes(valeu_)
    }
    private fun getAttributes(value_: String) {
        loading.value = true
        disposable.addAll(amsServices.getAttributes(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerExtraData>>() {

                // Order: publish, end loading, then store; the stored string is Gson JSON of the
                // list, so an empty result is saved as "[]". If publishing throws, loading stays
                // true and nothing is stored.
                override fun onSuccess(t: List<CustomerExtraData>) {
                    try {
                        attributesResponse.value = t
                        loading.value = false
                        val responseAttributesData = Gson().toJson(t)
                        NewSharedPreference.getInstance().putString("responseAttributesData",responseAttributesData)

                        Log.e("AttributesApi","hit")
                    }catch (e: Exception){
                        Log.e("AttributesApi",e.toString())
                    }
                }

                // Only loading is cleared; error is not set, and the cached JSON and
                // attributesResponse keep their previous values.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("AttributesApiFail",e.toString())
                }

            }))
    }
}
