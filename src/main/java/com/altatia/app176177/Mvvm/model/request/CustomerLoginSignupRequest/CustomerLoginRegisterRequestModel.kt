/*
 * Sign-in request body: a username and password, or a social id and token tagged by login_type.
 */
package com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest

data class CustomerLoginRegisterRequestModel(
    val username: String,
    val password: String,
    val social_id: String,
    val login_type: String,
    val social_access_token: String
)
