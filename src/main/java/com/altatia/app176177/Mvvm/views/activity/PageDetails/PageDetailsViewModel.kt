/*
 * Loads page data through AmsServices and exposes it as LiveData. Each fetch sets loading to true,
 * subscribes on a new thread and delivers on the main thread. Success publishes the list to
 * pagesDataResponseModel, and both success and error reset loading. All subscriptions share one
 * CompositeDisposable that onCleared clears.
 */
package com.altatia.app176177.Mvvm.views.activity.PageDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PageDetailsViewModel : ViewModel() {
    /**
     * Both fetches write here, so whichever result arrives last is the one observers keep.
     */
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    private val disposable: CompositeDisposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val loadError: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * fetchPageData goes through getPageData and fetchPageData_ through getPageData_. Both publish
     * to the same LiveData.
     */
    fun fetchPageData(value_: String) {
        FetchPageData(value_)
    }

    fun fetchPageData_(value_: String) {
        FetchPageData_(value_)
    }

    private fun FetchPageData_(value_: String) {
        // This is set on the calling thread before subscribing, so callers must be on the main
        // thread, which MutableLiveData.setValue requires.
        loading.value = true
        disposable.addAll(
            amsServices.getPageData_(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Any>() {
                    // Forwards to the typed overload below
                    override fun onSuccess(o: Any) {
                        // The cast only checks that o is a List. Element types are erased and are
                        // not checked at runtime.
                        onSuccess(o as List<BlogListResponseModel>)
                    }

                    fun onSuccess(t: List<BlogListResponseModel>) {
                        try {
                            // The list is published before loading is cleared, so observers see
                            // the data while loading is still true.
                            pagesDataResponseModel.value = t
                            loading.setValue(false)
                            Log.e("PageApi", "hit")
                        } catch (e: java.lang.Exception) {
                            Log.e("PageApi1", "error")
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PageApiFail", "fail")
                    }
                })
        )
    }

    private fun FetchPageData(value_: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getPageData(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Any>() {
                    // Forwards to the typed overload below
                    override fun onSuccess(o: Any) {
                        onSuccess(o as List<BlogListResponseModel>)
                    }

                    fun onSuccess(t: List<BlogListResponseModel>) {
                        try {
                            // Unlike FetchPageData_, loading is cleared before the list is
                            // published.
                            loading.setValue(false)
                            pagesDataResponseModel.value = t
                            // An empty list or a null title throws here, after the data and
                            // loading are already set, and the catch only logs it.
                            Log.e(
                                "PagesReponse",
                                pagesDataResponseModel.getValue()!![0].title!!.rendered.toString()
                            )
                        } catch (e: java.lang.Exception) {
                            Log.e("PagesReponse1", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.setValue(false)
                        Log.e("PagesReponseError", e.toString())
                    }
                })
        )
    }

    override fun onCleared() {
        // Disposes all pending subscriptions, so no callback writes LiveData after the ViewModel
        // is gone.
        disposable.clear()
    }
}
