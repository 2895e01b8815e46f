/*
 * Loads the customer's order list for a given value_ and publishes it in myOrdersResponse, with
 * loading tracking the call. fetchMyOrders and fetchMyOrdersScroll lead to private methods that
 * run the same request with the same success and error handling. On success each one writes a
 * load-status flag and a JSON copy of the list to shared preferences around the LiveData update.
 * Other code can then read the last fetched orders without going through this ViewModel.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerMyOrdersViewModel : ViewModel() {

    val myOrdersResponse = MutableLiveData<List<CustomerMyOrdersModel>>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val errorLoading = MutableLiveData<Boolean>()

    fun fetchMyOrders(value_: String) {
        myOrders(value_)

    }

    fun fetchMyOrdersScroll(value_: String) {
        myOrdersScroll(value_)
    }

    private fun myOrders(value_: String) {
        loading.value = true
        // value_ is handed to getMyOrders as it is. No endpoint key is read from shared
        // preferences on this path.
        disposable.addAll(
            amsServices.getMyOrders(
                value_
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                    override fun onSuccess(t: List<CustomerMyOrdersModel>) {
                        try {
                            // Constants.isLoadStatus is written before myOrdersResponse is set
                            // because setValue notifies active observers synchronously. An
                            // observer that reads the flag in its callback therefore already sees
                            // "1".
                            NewSharedPreference.getInstance()!!.putString(
                                Constants.isLoadStatus,
                                "1"
                            )
                            myOrdersResponse.value = t
                            loading.value = false
                            // The cache under "responseOrdersData" is written after observers were
                            // notified, so during that notification it still holds the previous
                            // list. Gson stores the list as a JSON array string, for example "[]"
                            // for an empty reply.
                            NewSharedPreference.getInstance()!!.putString(
                                "responseOrdersData",
                                Gson().toJson(t)
                            )
                            Log.e("MyOrdersApi", "hit")
                        } catch (e: Exception) {
                            Log.e("MyOrdersApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A failure only lowers loading. myOrdersResponse and the cached JSON keep
                        // the last successful list.
                        loading.value = false
                        Log.e("MyOrdersApiFail", e.toString())
                    }
                })
        )
    }

    private fun myOrdersScroll(value_: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getMyOrders(
                value_
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                    override fun onSuccess(t: List<CustomerMyOrdersModel>) {
                        try {
                            NewSharedPreference.getInstance()!!.putString(
                                Constants.isLoadStatus,
                                "1"
                            )
                            // Each call replaces myOrdersResponse with the newly fetched list.
                            // Nothing here merges it with earlier results.
                            myOrdersResponse.value = t
                            loading.value = false
                            NewSharedPreference.getInstance()!!.putString(
                                "responseOrdersData",
                                Gson().toJson(t)
                            )
                            Log.e("MyOrdersApi", "hit")
                        } catch (e: Exception) {
                            Log.e("MyOrdersApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("MyOrdersApiFail", e.toString())
                    }
                })
        )
    }
}
