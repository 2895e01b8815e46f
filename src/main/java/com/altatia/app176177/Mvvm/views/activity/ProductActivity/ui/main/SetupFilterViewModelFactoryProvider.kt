/*
 * Supplies a ViewModelProvider.Factory on demand, calling ownerProducer anew each time so the
 * owner is resolved only when a factory is asked for.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class SetupFilterViewModelFactoryProvider(
    private val ownerProducer: Function0<*>,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // A null owner, or one without a default factory, falls back to the fragment's own default
        // factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
