/*
 * Submits a product review through AmsServices and publishes the outcome to LiveData. defaultData
 * forwards to a private method that builds the request model and reads the endpoint from
 * NewSharedPreference under Constants.getCustomerProductSubmitReviewApi. That method runs the call
 * on a new thread and receives the callbacks on the main thread. On success it publishes the reply
 * and clears loading; on failure it clears loading and raises defaultLoadError. Its single
 * CompositeDisposable is cleared in onCleared, so pending submits stop reporting once the
 * ViewModel ends.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.altatia.app176177.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ReviewSubmitViewModel : ViewModel() {
    val submitReviewResponse = MutableLiveData<SubmitReviewSubmitResponse>()
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, on a failed submit; nothing in this class sets it back to false.
     */
    val defaultLoadError = MutableLiveData<Boolean>()



    fun defaultData(product_id: String, rating: String, reviewer: String, reviewer_email: String, review: String){
        reviewSubmitData(product_id, rating, reviewer, reviewer_email, review)
    }

    private fun reviewSubmitData(product_id: String, rating: String, reviewer: String, reviewer_email: String, review: String){
        val model = ReviewSubmitModel(product_id, rating, reviewer, reviewer_email, review)
        // This is set on the caller's thread, so defaultData must be called on the main thread,
        // since MutableLiveData.setValue rejects other threads.
        loading.value = true
        // The endpoint is read from preferences at the moment of each submit, so a change to the
        // stored value takes effect on the next call.
        disposable.addAll(amsServices.reviewSubmit(NewSharedPreference.getInstance().getString(Constants.getCustomerProductSubmitReviewApi), model)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<SubmitReviewSubmitResponse>() {
                override fun onSuccess(value: SubmitReviewSubmitResponse) {
                    try {
                        submitReviewResponse.value = value
                        loading.value = false
                    } catch (e: Exception) {
                        Log.e("check", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("checks", e.toString())
                }

            }))

    }

    override fun onCleared() {
        // Disposes any pending submit so that its callbacks no longer write to the LiveData.
        disposable.clear()
    }
}
