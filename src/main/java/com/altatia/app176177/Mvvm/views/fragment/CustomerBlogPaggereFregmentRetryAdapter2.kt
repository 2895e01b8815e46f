/*
 * Bound reference to retry() on a PagginPostAdapter, invoked with no arguments.
 */
package com.altatia.app176177.Mvvm.views.fragment

import com.altatia.app176177.Mvvm.adapter.PostAdapter.PagginPostAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CustomerBlogPaggereFregmentRetryAdapter2 (
    receiver: Any?
) : FunctionReferenceImpl(
    0, receiver, PagginPostAdapter::class.java, "retry", "retry()V", 0
), Function0<Any?> {
    override fun invoke() {
        retryAdapter()
    }

    /**
     * The cast fails with an exception when the receiver is null or another type.
     */
    fun retryAdapter() {
        (this.receiver as PagginPostAdapter).retry()
    }
}
