/*
 * Keeps one flag, isLoading, which starts false; callers set it, and setLoaded() clears it.
 */
package com.altatia.app176177.Mvvm.utils

import androidx.recyclerview.widget.RecyclerView

/** Scroll listener for paged lists; setLoaded() marks the running page load as finished. */
class RecyclerViewLoadMoreScroll : RecyclerView.OnScrollListener() {
    var isLoading = false

    fun setLoaded() {
        isLoading = false
    }
}
