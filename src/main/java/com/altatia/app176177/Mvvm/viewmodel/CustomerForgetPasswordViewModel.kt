/*
 * Sends a password-recovery request for one email address and reports the outcome through three
 * LiveData fields: forgetResponse holds the server reply, loading shows whether a call is in
 * flight, and defaultLoadError marks a failed call. _recoverPassword only forwards to the private
 * method, which builds the request model, looks up the endpoint in shared preferences and
 * subscribes on a new thread. Results are observed on the main thread, so the callbacks can assign
 * LiveData.value directly.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.altatia.app176177.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerForgetPasswordViewModel : ViewModel() {

    val forgetResponse = MutableLiveData<ForgetResonse>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    fun _recoverPassword(customerEmail: String) {
        _customerRecoverPassword(
            customerEmail
        )
    }


    private fun _customerRecoverPassword(
        customerEmail: String
    ) {


        // loading is raised before the request starts and lowered in onSuccess and in onError, so
        // observers see true while the call is running.
        val model = CustomerForgetPaaawordRequestModel(customerEmail)
        loading.value = true
        // The endpoint is read at call time under Constants.customerForgetPasswordApi.
        // getInstance() must return non-null, or the !! throws before any request is made, with
        // loading already set to true.
        disposable.addAll(
            amsServices.getCustomerForgetPassword(
                (NewSharedPreference.getInstance()!!.getString(
                    Constants.customerForgetPasswordApi
                )),
                model
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ForgetResonse>() {
                override fun onSuccess(value: ForgetResonse) {
                  try {
                      forgetResponse.value = value

                      loading.value = false
                      Log.e("ForgotApi", forgetResponse.toString())
                  }
                  catch (e: Exception){
                      Log.e("ForgotApiError", e.toString())
                  }
                }

                // forgetResponse is left holding whatever it held before; defaultLoadError reports
                // the failure.
                override fun onError(e: Throwable) {

                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("ForgotApiFail", e.toString())
                }
            })
        )
    }

}
