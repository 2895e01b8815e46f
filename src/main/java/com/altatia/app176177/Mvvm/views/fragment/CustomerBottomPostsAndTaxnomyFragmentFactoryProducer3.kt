/*
 * Supplies the view model factory for a lazily created view model, preferring the owner's default
 * factory.
 */
package com.altatia.app176177.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class CustomerBottomPostsAndTaxnomyFragmentFactoryProducer3 (
    private val ownerProducer: () -> Any?,
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * If the owner has no default factory, the safe cast gives null and the fragment's default
     * factory is used.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
