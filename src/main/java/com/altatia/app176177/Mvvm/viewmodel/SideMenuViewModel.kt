/*
 * Runs three independent loaders that share one loading flag, one error flag and one
 * CompositeDisposable. Each call sets loading to true and runs its request on a new thread. On the
 * main thread it then caches the list as JSON under its own key and publishes it to its own
 * LiveData, or on failure clears loading and raises defaultLoadError. Because the flag is shared,
 * the first request to finish sets loading false even while another is still running.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the three side-menu parts. Each result is cached as JSON ("_menuCategoryData",
 * "_menuData", "_menuIncludeData"), where the side menu looks before it loads again.
 */
class SideMenuViewModel : ViewModel() {
    /**
     * One LiveData per loader: categories from sideMenuCatgeGoryData, menu items from menuLoadData
     * and pages from sideMenuIncludeData. Each keeps its last good list when a later request
     * fails.
     */
    val customerSideMenuCategoryRespnse = MutableLiveData<List<CustomerSideMenuCategoryRespnse>>()
    val customeSideMenuResponseModel = MutableLiveData<List<CustomerSideMenuRespnse>>()
    val customerSideMenuIncludeRespnse = MutableLiveData<List<CustomerSideMenuIncludeRespnse>>()
    private val disposable = CompositeDisposable()
    private val amsServices: AmsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * value_ is appended to the stored Constants.customerGetAllCategoryApi endpoint.
     */
    fun sideMenuCatgeGoryData(value_: String) {
        loading.value = true
        // No separator is inserted between the stored base and value_, so value_ must carry any
        // "/" or "=" the endpoint needs. For a stored base "B" and value_ "7", the request goes to
        // "B7".
        disposable.addAll(amsServices.getSideMenuCatData(NewSharedPreference.getInstance().getString(Constants.customerGetAllCategoryApi) + value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuCategoryRespnse>>() {

                override fun onSuccess(t: List<CustomerSideMenuCategoryRespnse>) {
                    // An exception while serialising, storing or publishing is only logged, and
                    // the list is then not published.
                    try {
                        NewSharedPreference.getInstance().putString("_menuCategoryData", Gson().toJson(t))
                        customerSideMenuCategoryRespnse.value = t
                        loading.value = false
                        Log.e("SideMenuCategoryApi", "hit")
                    } catch (e: Exception) {
                        Log.e("SideMenuCategoryApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    // Failures raise defaultLoadError, but a later success does not set it back to
                    // false.
                    defaultLoadError.value = true
                    Log.e("SideMenuCategoryApiFail", e.toString())
                }

            }))
    }

    fun menuLoadData(menuKey: String) {
        loading.value = true
        // menuKey goes to getSideMenuData unchanged; unlike the category loader, no stored base is
        // prefixed.
        disposable.addAll(amsServices.getSideMenuData(menuKey)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuRespnse>>() {

                override fun onSuccess(t: List<CustomerSideMenuRespnse>) {
                    try {
                        // Overwrites the previous "_menuData" copy, so only the latest menu is
                        // cached, whichever menuKey produced it.
                        NewSharedPreference.getInstance().putString("_menuData", Gson().toJson(t))
                        customeSideMenuResponseModel.value = t
                        loading.value = false
                        Log.e("SideMenuApi", "hit")
                    } catch (e: Exception) {
                        Log.e("SideMenuApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("SideMenuApiFail", e.toString())
                }

            }))
    }

    fun sideMenuIncludeData(value_: String) {
        loading.value = true
        // value_ is passed to getSideMenuPagesData as it stands.
        disposable.addAll(amsServices.getSideMenuPagesData(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuIncludeRespnse>>() {

                override fun onSuccess(t: List<CustomerSideMenuIncludeRespnse>) {
                    try {
                        // Like the other loaders, the cache is written before the LiveData is set,
                        // so both hold the same list.
                        NewSharedPreference.getInstance().putString("_menuIncludeData", Gson().toJson(t))
                        customerSideMenuIncludeRespnse.value = t
                        loading.value = false
                        Log.e("SideMenuPagesApi", "hit")
                    } catch (e: Exception) {
                        Log.e("SideMenuPagesApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("SideMenuPagesApiFail", e.toString())
                }

            }))
    }
}
