/*
 * Zero-argument function that returns the same fragment it was built with on every call.
 */
package com.altatia.app176177.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class CustomerBlogPaggereFregmentFragmentProducer1 (
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment =
        fragment
}
