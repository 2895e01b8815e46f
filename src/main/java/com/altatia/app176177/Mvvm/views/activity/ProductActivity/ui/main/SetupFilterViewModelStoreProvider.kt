/*
 * Returns the view-model store of the owner that ownerProducer yields, asked for on each call.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

internal class SetupFilterViewModelStoreProvider(private val ownerProducer: Function0<*>) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // No fallback here: an owner that isn't a ViewModelStoreOwner makes the cast throw.
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
