/*
 * Wraps an existing fragment as a no-argument function that returns that same instance.
 */
package com.altatia.app176177.Mvvm.views.fragment

import androidx.fragment.app.Fragment

class FragmentProvider1(private val fragment: Fragment):()-> Fragment {
    override fun invoke(): Fragment {
        return fragment

    }
}
