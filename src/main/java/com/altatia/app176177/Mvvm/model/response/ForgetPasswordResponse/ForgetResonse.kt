/*
 * Customer password-reset reply with an optional message and error text.
 */
package com.altatia.app176177.Mvvm.model.response.ForgetPasswordResponse

data class ForgetResonse(val message: String? = null, val error: String? = null)
