package com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * The sign-in (and registration) reply: the customer and the access token. A failed sign-in sends
 * the same shape with message and error only.
 */
data class CustomerLoginResponse(
    val message: String? = null,
    val error: String? = null,
    val token: String? = null,
    val user_id: Int? = null,
    val user_email: String? = null,
    val first_name: String? = null,
    val last_name: String? = null
)
