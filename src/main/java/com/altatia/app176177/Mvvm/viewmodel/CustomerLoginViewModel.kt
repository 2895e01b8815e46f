/*
 * Runs the customer login or register request and reports its outcome through
 * customerLoginResponse, loading and defaultLoadError. _customerRegister forwards its five
 * arguments to a private method, which packs them into one request model, reads the endpoint from
 * shared preferences and subscribes off the main thread. A normal reply and an HTTP error reply
 * both end in customerLoginResponse, so one observer handles server success and server-side
 * rejection alike. Only a failure with no HTTP reply sets defaultLoadError. onCleared disposes the
 * pending subscriptions when the ViewModel goes away.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class CustomerLoginViewModel : ViewModel() {

    val customerLoginResponse = MutableLiveData<CustomerLoginResponse>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun _customerRegister(
        username: String,
        password: String,
        social_id: String,
        login_type: String,
        social_access_token: String
    ) {
        _customerRegisters(
            username,
            password,
            social_id,
            login_type,
            social_access_token
        )
    }

    private fun _customerRegisters(
        username: String,
        password: String,
        social_id: String,
        login_type: String,
        social_access_token: String
    ) {

        // All five strings go into the model unchanged and in the order they were received.
        val model = CustomerLoginRegisterRequestModel(
            username,
            password,
            social_id,
            login_type,
            social_access_token

        )
        loading.value = true
        // The endpoint comes from shared preferences under Constants.getLoginApi.
        // observeOn(mainThread) lets both callbacks set LiveData.value, which must happen on the
        // main thread.
        disposable.addAll(
            amsServices.getCustomerLogin(
                (NewSharedPreference.getInstance()!!.getString(
                    Constants.getLoginApi
                )),
                model
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerLoginResponse>() {
                    override fun onSuccess(value: CustomerLoginResponse) {
                        try {
                            customerLoginResponse.value = value

                            loading.value = false
                            Log.e("UserSiginApi", "hit")
                        } catch (e: Exception) {
                            Log.e("UserSiginApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        try {
                            Log.e("String", e.toString())
                            // Only HTTP error replies are parsed. Any other throwable, such as a
                            // connection failure, is reported through defaultLoadError.
                            if (e is HttpException) {
                                // The server returns the login response model in the error body
                                val body = e.response()?.errorBody()
                                val gson = Gson()
                                // A TypeAdapter for CustomerLoginResponse turns the raw error-body
                                // text into the same model used on success, so its message and
                                // error fields reach the observer.
                                val adapter: TypeAdapter<CustomerLoginResponse> = gson.getAdapter(
                                    CustomerLoginResponse::class.java
                                )
                                try {
                                    val response: CustomerLoginResponse = adapter.fromJson(
                                        body?.string()
                                    )
                                    Log.d(
                                        "test",
                                        " code = ${response.message} message = ${response.error}"
                                    )
                                    customerLoginResponse.value = response
                                } catch (e: IOException) {
                                    // An error body that cannot be read or parsed is only logged.
                                    // customerLoginResponse keeps its old value, and
                                    // defaultLoadError is not set.
                                    Log.d("test", " Error in parsing")
                                }
                                // loading is cleared whether or not parsing succeeded.
                                loading.value = false
                            } else {
                                loading.value = false
                                defaultLoadError.value = true
                            }
                        } catch (e: Exception) {
                            // Any other exception in this handler is logged and swallowed, and the
                            // steps after the line that threw are skipped.
                            Log.e("ttttt", e.toString())
                        }
                    }
                })
        )
    }

    override fun onCleared() {
        // clear() disposes every subscription added above, so a login still in flight does not
        // call back into this ViewModel after it is cleared.
        disposable.clear()
    }
}
