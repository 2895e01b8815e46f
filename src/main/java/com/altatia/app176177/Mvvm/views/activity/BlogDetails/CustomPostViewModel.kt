/*
 * Loads a custom post by a string key through AmsServices and exposes the result and a loading
 * flag as LiveData for a view to observe. The request runs on a new thread and its callbacks run
 * on the main thread. Its subscription is kept in a CompositeDisposable that is cleared with the
 * ViewModel.
 */
package com.altatia.app176177.Mvvm.views.activity.BlogDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomPostViewModel: ViewModel() {

    val customPostResponseModel = MutableLiveData<BlogListResponseModel>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val errorLoading = MutableLiveData<Boolean>()


    fun fetCustomPostData(value_:String){
        FetchCustomPostData(value_)
    }

    private fun FetchCustomPostData(value_: String) {
        // This is set before subscribing and reset to false in both callbacks, so it stays true
        // only while a request is in flight.
        loading.value = true
        disposable.addAll(amsServices.getCustomPostData(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BlogListResponseModel?>() {

                override fun onSuccess(t: BlogListResponseModel) {
                    try {

                        loading.value = false

                        // The value is published before the title is logged, so a response with a
                        // null title still reaches observers; the !! on it only ends in the catch
                        // below.
                        customPostResponseModel.value = t

                        Log.e("CustomPostResponse",customPostResponseModel.value!!.title!!.rendered.toString())

                    }catch (e: Exception){
                        Log.e("CustomPostResponse1",e.toString())
                    }
                }
                // A failure leaves customPostResponseModel unchanged, so observers keep any
                // earlier post and only loading changes.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("CustomPostError",e.toString())
                }
            })
        )
    }

    override fun onCleared() {
        // This disposes any request still running, so no callback writes to LiveData after the
        // ViewModel is gone.
        disposable.clear()
    }
}
