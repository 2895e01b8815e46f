/*
 * Password-change reply that carries a message and an error text, both optional.
 */
package com.altatia.app176177.Mvvm.model.response.CustomerChangePasswordResponse

data class CustomerChangePasswordResponse(val message: String? = null, val error: String? = null)
