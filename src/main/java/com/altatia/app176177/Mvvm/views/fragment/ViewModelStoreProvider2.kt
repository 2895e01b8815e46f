/*
 * Returns the ViewModelStore of whatever owner ownerProducer yields, evaluated on each call.
 */
package com.altatia.app176177.Mvvm.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider2(private val ownerProducer: () -> Any):()->ViewModelStore{
    override fun invoke(): ViewModelStore {
        // The hard cast throws ClassCastException if the owner is not a ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
