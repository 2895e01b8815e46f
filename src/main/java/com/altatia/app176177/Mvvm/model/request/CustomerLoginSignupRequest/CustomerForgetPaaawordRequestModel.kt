/*
 * Request body carrying the e-mail that a password reset is requested for.
 */
package com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest

data class CustomerForgetPaaawordRequestModel(val email: String)
