/*
 * Wraps a fragment in a no-argument function that returns that same fragment on every call.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class SetupFilterFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
