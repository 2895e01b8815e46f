/*
 * Registration request body with the new customer's e-mail, password and name.
 */
package com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest

data class CustomerRegisterRequestModel(
    val email: String,
    val password: String,
    val first_name: String,
    val last_name: String
)
