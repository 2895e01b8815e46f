/*
 * Exposes the post adapter's retry as a no-argument callback that re-runs failed page loads.
 */
package com.altatia.app176177.Mvvm.views.fragment

import com.altatia.app176177.Mvvm.adapter.PostAdapter.PagginPostAdapter

class PostRetryAction1(private val adapter: PagginPostAdapter):()->Unit {
    override fun invoke() {
        adapter.retry()

    }
}
