/*
 * Supplies a lazily created view model's store by reading the store of whatever ownerProducer
 * returns.
 */
package com.altatia.app176177.Mvvm.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class CustomerBottomPostsAndTaxnomyFragmentStoreProducer2 (
    private val ownerProducer: () -> Any?
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The cast throws when the owner is null or not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore =
        (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
