/*
 * Fetches the blog category list each time it is called and reports the result through three
 * LiveData: the list, a loading flag and an error flag. The endpoint is whatever string is stored
 * in NewSharedPreference under Constants.getAllBlogCategoryApi, so it must be saved before
 * categoryLoadData runs; an unsaved key yields "" as the URL. The request runs on a new RxJava
 * thread and is delivered on the main thread, where setValue is allowed. Subscriptions collect in
 * one CompositeDisposable.
 */
package com.altatia.app176177.Mvvm.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.altatia.app176177.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel;
import com.altatia.app176177.Mvvm.services.AmsServices;
import com.altatia.app176177.Mvvm.utils.Constants;
import com.altatia.app176177.Mvvm.utils.NewSharedPreference;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the blog categories from Constants.getAllBlogCategoryApi. Callers use both the property
 * and the getter form of each LiveData.
 */
public class CustomerBlogCategoryViewModel extends ViewModel {
    private final MutableLiveData<List<CustomerCategoryResponseModel>> customerCategoryRespnse = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> defaultLoadError = new MutableLiveData<>();
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final AmsServices amsServices = new AmsServices();

    public MutableLiveData<List<CustomerCategoryResponseModel>> getCustomerCategoryRespnse() {
        return customerCategoryRespnse;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getDefaultLoadError() {
        return defaultLoadError;
    }

    /**
     * Sets loading before the network call so observers can show progress at once. Each call adds
     * another subscription, so overlapping calls publish in whatever order they finish.
     */
    public void categoryLoadData() {
        loading.setValue(true);
        disposable.add(amsServices.getCustomerBlogCatData(NewSharedPreference.getInstance().getString(Constants.getAllBlogCategoryApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                    @Override
                    public void onSuccess(List<CustomerCategoryResponseModel> t) {
                        try {
                            // Publishing the list before clearing loading means observers of both
                            // find the data already in place when progress hides.
                            customerCategoryRespnse.setValue(t);
                            loading.setValue(false);
                            Log.e("BlogCategoryApi", "hit");
                        } catch (Exception e) {
                            Log.e("BlogCategoryApi", e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list LiveData keeps its previous value; only the two
                        // flags change, and nothing here sets defaultLoadError back to false.
                        loading.setValue(false);
                        defaultLoadError.setValue(true);
                        Log.e("BlogCategoryApiFail", e.toString());
                    }
                }));
    }
}
