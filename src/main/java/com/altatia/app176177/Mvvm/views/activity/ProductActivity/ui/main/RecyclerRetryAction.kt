/*
 * Turns retry into a no-argument function, so each invoke calls retry on the wrapped
 * PagginProductAdapter.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter

private class RecyclerRetryAction(private val receiver: PagginProductAdapter) :
        Function0<Unit> {
        override fun invoke() {
            receiver.retry()
        }
    }
