/*
 * One RxJava request fetches the rewards settings from the URL stored under
 * Constants.customerRewardsSettingApi; it runs off the main thread and is handled on the main
 * thread. Success caches the JSON, publishes the settings and clears loading, in that order.
 * Failure clears loading and raises defaultLoadError, while the cache keeps the last good
 * settings.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.Rewards.RewardRedeem
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the points-and-rewards settings from Constants.customerRewardsSettingApi and caches them
 * as JSON under "CustomerRewardRedeemModel", where the product details screen reads them.
 */
class RewardViewModel : ViewModel() {
    val _rewardRedeem = MutableLiveData<RewardRedeem>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun _reedemRewardData() {
        loading.value = true
        disposable.addAll(amsServices.getRedeemData(NewSharedPreference.getInstance().getString(Constants.customerRewardsSettingApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<RewardRedeem?>() {

                override fun onSuccess(t: RewardRedeem) {
                    try {
                        // Written before the LiveData update, so a screen that reads
                        // "CustomerRewardRedeemModel" from an observer sees these settings.
                        NewSharedPreference.getInstance().putString("CustomerRewardRedeemModel", Gson().toJson(t))
                        _rewardRedeem.value = t
                        loading.value = false
                        Log.e("RewardApi", "hit")
                    } catch (e: Exception) {
                        Log.e("RewardApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    // Nothing here resets this flag, so it stays true after the first failure.
                    defaultLoadError.value = true
                    Log.e("RewardApiFail", e.toString())
                }

            }))
    }
}
