/*
 * ViewModel that sends a coupon code through AmsServices in one of two calls, one returning a list
 * of coupon records and one returning a validation message, and publishes each result on its own
 * LiveData. Both requests run on a new thread, deliver on the main thread, toggle loading around
 * the call and set the coupon status in NewSharedPreference to "1" on success. Subscriptions are
 * collected in one CompositeDisposable.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.response.Coupon.CouponMessageResponseModel
import com.altatia.app176177.Mvvm.model.response.Coupon.CouponResponseModel
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CouponViewModel:ViewModel() {
    /**
     * Holds the latest coupon list from fetchCouponData; a failed request leaves the previous
     * value in place.
     */
    val _couponDataModel= MutableLiveData<List<CouponResponseModel>>()
    val _couponMessageDataModel= MutableLiveData<CouponMessageResponseModel>()

    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun couponData(coupon: String){
        fetchCouponData(coupon)
    }
    fun validCouponMessage(coupon: String){
        messageCouponData(coupon)
    }

    /**
     * loading is set true when the request starts and back to false when it ends.
     */
    private fun fetchCouponData(coupon: String) {
        loading.value = true
        // Results are observed on the main thread because LiveData.value may only be set there.
        disposable.addAll(amsServices.getSubmitCouponData(coupon)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CouponResponseModel>>() {

                override fun onSuccess(value: List<CouponResponseModel>) {
                    try{
                        // The status flag is written before the value is published; if either step
                        // throws, the catch logs it and loading stays true.
                        NewSharedPreference.getInstance().putString(Constants._couponStatus,"1")
                        _couponDataModel.value = value
                        loading.value = false
                        Log.e("check",_couponDataModel.toString())
                    }catch (e: Exception){
                        Log.e("check",e.toString())
                    }
                }

                // Only loading is cleared; no error LiveData is set, so observers can tell a
                // failure only by loading turning false without a new value.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks",e.toString())
                }

            }))
    }

    private fun messageCouponData(coupon: String) {
        // Same flow as fetchCouponData, but the single validation message goes to
        // _couponMessageDataModel.
        loading.value = true
        disposable.addAll(amsServices.getSubmitCouponValidationmessage(coupon)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CouponMessageResponseModel>() {

                override fun onSuccess(value: CouponMessageResponseModel) {
                    try{
                        NewSharedPreference.getInstance().putString(Constants._couponStatus,"1")
                        _couponMessageDataModel.value = value
                        loading.value = false
                        Log.e("check",_couponDataModel.toString())
                    }catch (e: Exception){
                        Log.e("check",e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks",e.toString())
                }

            }))
    }

}
