/*
 * Sends every fetch method through the generic load. load sets the shared loading flag, runs the
 * given Single on a new thread and handles the reply on the main thread. On success it may first
 * write "1" to a preference key and then publish to the matching LiveData. On failure it clears
 * loading, raises defaultLoadError and logs with the tag plus "Fail". Because loading and
 * defaultLoadError are shared, overlapping requests report one combined state, and the first to
 * finish sets loading false.
 */
package com.altatia.app176177.Mvvm.views.activity.BlogList;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.altatia.app176177.Mvvm.model.response.BottomSearchListData;
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel;
import com.altatia.app176177.Mvvm.model.response.Pages.PagesData;
import com.altatia.app176177.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy;
import com.altatia.app176177.Mvvm.services.AmsServices;
import com.altatia.app176177.Mvvm.utils.Constants;
import com.altatia.app176177.Mvvm.utils.NewSharedPreference;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Blog, post-type, taxonomy and page lists. Callers use both the property and the getter form of
 * each LiveData. A post or page list sets "isStatus" to "1", and a blog list sets
 * Constants.isLoadStatus to "1", before it is published: the screens show a result only then.
 */
public class BlogListViewModel extends ViewModel {
    /**
     * fetchBlogList and fetchBlogListScroll both publish here, so a scroll page replaces the
     * earlier value instead of being appended; any merging has to happen in the observer.
     */
    private final MutableLiveData<List<BlogListResponseModel>> blogListResponseModel = new MutableLiveData<>();
    private final MutableLiveData<List<BlogListResponseModel>> taxonomyResponseModel = new MutableLiveData<>();
    /**
     * Filled by fetchTaxonomyCategoryList; like searchListResponseModel, no preference flag is set
     * for it.
     */
    private final MutableLiveData<List<CategoriesTaxonomy>> taxonomyTagsResponseModel = new MutableLiveData<>();
    private final MutableLiveData<List<BottomSearchListData>> searchListResponseModel = new MutableLiveData<>();
    private final MutableLiveData<List<PagesData>> pagesDataResponseModel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> defaultLoadError = new MutableLiveData<>();
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final AmsServices amsServices = new AmsServices();

    /**
     * The getters return the mutable objects themselves, so callers can post values into them as
     * well as observe them.
     */
    public MutableLiveData<List<BlogListResponseModel>> getBlogListResponseModel() {
        return blogListResponseModel;
    }

    public MutableLiveData<List<BlogListResponseModel>> getTaxonomyResponseModel() {
        return taxonomyResponseModel;
    }

    public MutableLiveData<List<CategoriesTaxonomy>> getTaxonomyTagsResponseModel() {
        return taxonomyTagsResponseModel;
    }

    public MutableLiveData<List<BottomSearchListData>> getSearchListResponseModel() {
        return searchListResponseModel;
    }

    public MutableLiveData<List<PagesData>> getPagesDataResponseModel() {
        return pagesDataResponseModel;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getDefaultLoadError() {
        return defaultLoadError;
    }

    /** value_ is the blogs query string. */
    public void fetchBlogList(String value_) {
        load("BlogsApi", amsServices.getBlogList(value_), blogListResponseModel, Constants.isLoadStatus);
    }

    /** The next page of fetchBlogList, through the same request. */
    public void fetchBlogListScroll(String value_) {
        load("BlogsApi", amsServices.getBlogList(value_), blogListResponseModel, Constants.isLoadStatus);
    }

    /** Requests one blog (for example "blog_id=12&blog_title=Soup&include[]=12"); no screen reads the reply. */
    public void fetchBlogData(String value_) {
        // With no target and no status key, a success only clears loading and logs.
        load("BlogData", amsServices.getBlogData(value_), null, null);
    }

    /** value_ is a post type's rest base, optionally with "?search=". */
    public void fetchTaxonomyList(String value_) {
        load("TaxonomyList", amsServices.getTaxonomyList(value_), taxonomyResponseModel, "isStatus");
    }

    public void fetchTaxonomyCategoryList(String value_) {
        // Publishes to taxonomyTagsResponseModel without writing any preference key.
        load("TaxonomyCategory", amsServices.getTaxonomyCategoryList(value_), taxonomyTagsResponseModel, null);
    }

    public void fetchSearchList(String value_) {
        load("SearchList", amsServices.getBottomSearchList(value_), searchListResponseModel, null);
    }

    public void fetchPagesList(String value_) {
        // Sets the same "isStatus" key as fetchTaxonomyList, so either list can set it to "1".
        load("PagesList", amsServices.getPagesListList(value_), pagesDataResponseModel, "isStatus");
    }

    /**
     * Runs the request and, on success, sets statusKey (when given) to "1" and then publishes the
     * reply to target (when given).
     */
    private <T> void load(final String tag, Single<T> request, final MutableLiveData<T> target, final String statusKey) {
        // Uses setValue, so load must be called on the main thread, as LiveData requires.
        loading.setValue(true);
        disposable.add(request
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<T>() {
                    @Override
                    public void onSuccess(T t) {
                        try {
                            // The flag is written before the value is published, so an observer
                            // that checks the key during its callback already reads "1".
                            if (statusKey != null) {
                                NewSharedPreference.getInstance().putString(statusKey, "1");
                            }
                            if (target != null) {
                                target.setValue(t);
                            }
                            loading.setValue(false);
                            Log.e(tag, "hit");
                        } catch (Exception e) {
                            Log.e(tag, e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure clears loading and raises the same error flag, whichever
                        // list was requested.
                        loading.setValue(false);
                        defaultLoadError.setValue(true);
                        Log.e(tag + "Fail", e.toString());
                    }
                }));
    }
}
