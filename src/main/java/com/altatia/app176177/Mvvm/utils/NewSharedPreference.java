/*
 * One process-wide object wraps a single private SharedPreferences file. Each call looks the file
 * up again through wacApp.appContext, and Android caches the instance per name, so repeated
 * lookups are cheap. Writes use apply(): the in-memory value changes at once, so a read right
 * after a write already sees it, while saving to disk happens in the background. The selected
 * store and both search histories are JSON strings read back through getString, so a key that was
 * never written reaches Gson as empty text, which Gson turns into null.
 */
package com.altatia.app176177.Mvvm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's settings, kept in the "MY_NEW_PREFERENCES" file of wacApp.appContext. Missing strings
 * read as "". The selected store and the search histories are stored as Gson JSON.
 */
public class NewSharedPreference {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    public static final NewSharedPreference instance = new NewSharedPreference();
    private static final String SEARCH_LIST = "search_list";
    private static final String SEARCH_BLOG_LIST = "search_blog_list";

    public static NewSharedPreference getInstance() {
        return instance;
    }

    /**
     * Every accessor goes through here, so all keys share this one file and can overwrite each
     * other if names collide.
     */
    private SharedPreferences prefs() {
        return wacApp.Companion.getAppContext().getSharedPreferences("MY_NEW_PREFERENCES", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public DataStore getSelectedNewStore() {
        // Before setSelectedNewStore has run, the stored text is empty and Gson returns null, so
        // callers get null rather than an empty store.
        return new Gson().fromJson(getString(NewConstants.INSTANCE.getSELECTED_NEW_STORE()), DataStore.class);
    }

    public void setSelectedNewStore(DataStore store) {
        // The whole DataStore is serialised each time, and a later call replaces it completely.
        putString(NewConstants.INSTANCE.getSELECTED_NEW_STORE(), new Gson().toJson(store));
    }

    public ArrayList<String> getSearchArrayList() {
        return getList(SEARCH_LIST);
    }

    public void setSearchArrayList(ArrayList<String> list) {
        // The list is saved exactly as given; no trimming or deduplication happens here.
        putString(SEARCH_LIST, new Gson().toJson(list));
    }

    public ArrayList<String> getSearchBlogArrayList() {
        return getList(SEARCH_BLOG_LIST);
    }

    public void setSearchBlogArrayList(ArrayList<String> list) {
        putString(SEARCH_BLOG_LIST, new Gson().toJson(list));
    }

    private ArrayList<String> getList(String key) {
        // The anonymous TypeToken subclass keeps the ArrayList<String> type at runtime, so Gson
        // builds String elements. Empty text gives null, which the next line turns into a new
        // empty list, so callers can always add to the result.
        ArrayList<String> list = new Gson().fromJson(getString(key), new TypeToken<ArrayList<String>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Clears the filter screen's stored selection ("filterArray"). Constants.FILTERSELECTED stays:
     * the list screen reads it after this call and clears it once applied.
     */
    public void removeFilterArray() {
        prefs().edit().remove("filterArray").apply();
    }

    /** Clears the applied-coupon flag that CouponViewModel sets. */
    public void removeCoupon() {
        prefs().edit().remove(Constants._couponStatus).apply();
    }
}
