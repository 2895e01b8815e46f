/*
 * ViewModel that requests auth cookies from an endpoint URL stored in NewSharedPreference under
 * Constants.getUserAuthApi and publishes the response on cookiesResponse, using loading for
 * progress and defaultError for failure.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerAuthCookiesViewModel: ViewModel() {
    val cookiesResponse = MutableLiveData<CustomerAuthCookiesResponse>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, on failure; nothing here resets it to false.
     */
    val defaultError = MutableLiveData<Boolean>()

    fun fetchCookies(value_: String){
        fetchCookie(value_)
    }

    private fun fetchCookie(value_: String) {
        // loading goes true before subscribing and back to false in either callback, except when
        // publishing in onSuccess throws before loading is reset.
        loading.value = true
        // The URL is read at call time on the calling thread; the request runs on a new thread and
        // the callbacks on the main thread.
        disposable.addAll(amsServices.getAuthCookies(NewSharedPreference.getInstance().getString(Constants.getUserAuthApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerAuthCookiesResponse>() {

                // The response goes to cookiesResponse, and loading returns to false.
                // Exceptions thrown by observers are caught and logged.
                override fun onSuccess(t: CustomerAuthCookiesResponse) {
                    try {
                        cookiesResponse.value = t
                        loading.value = false
                        Log.e("CookiesApi","hit")
                    }catch (e: Exception){
                        Log.e("CookiesApi","fail")
                    }
                }

                // Only fixed text is logged, not the exception. defaultError reports the failure;
                // cookiesResponse is left unchanged.
                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultError.value = true
                    Log.e("CookiesApiFail","yes")
                }

            }))
    }
}
