/*
 * Thin pass-throughs: an email format check with Android's Patterns.EMAIL_ADDRESS, plus keyboard
 * and connectivity calls handed to Helper.
 */
package com.altatia.app176177.Mvvm.utils

import android.app.Activity
import android.util.Patterns
import com.altatia.app176177.Utils.Helper

object UtilsValidation {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun hideKeyboard(activity: Activity) = Helper.closeKeyboard(activity)

    fun isOnline(activity: Activity): Boolean = Helper.isConnected(activity)
}
