/*
 * Lazily supplies a ViewModelProvider.Factory by asking the owner returned from ownerProducer for
 * its default factory, and otherwise using the given fragment's default factory.
 */
package com.altatia.app176177.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider2(private val ownerProducer: () -> Any, private val fragment: Fragment):()->ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // ownerProducer runs on every invoke; as? yields null rather than throwing when the owner
        // is not a HasDefaultViewModelProviderFactory.
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

        // Falls back to the fragment's own default factory
            ?: fragment.defaultViewModelProviderFactory
    }
}
