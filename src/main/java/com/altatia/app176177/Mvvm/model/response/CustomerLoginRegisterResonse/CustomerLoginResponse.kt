package com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse

/** The sign-in reply; a failed sign-in sends the same shape with message and error. */
data class CustomerLoginResponse(val message: String? = null, val error: String? = null)
