/*
 * Exposes the product adapter's retry as a no-argument callback that re-runs failed page loads.
 */
package com.altatia.app176177.Mvvm.views.fragment

import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter

class ProductRetryAction1(private val adapter: PagginProductAdapter):()->Unit {
    override fun invoke() {
        adapter.retry()

    }
}
