/*
 * Wraps a Fragment in a no-argument function that returns that same fragment on every call.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment

class ProductListScreenFragmentViewModelsOwner(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment

    }
}
