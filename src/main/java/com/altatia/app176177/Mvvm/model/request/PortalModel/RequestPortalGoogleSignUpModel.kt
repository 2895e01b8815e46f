/*
 * Portal sign-up body from a Google login, in which only name, user_ip and id are non-null.
 */
package com.altatia.app176177.Mvvm.model.request.PortalModel

data class RequestPortalGoogleSignUpModel(
    val name: String,
    val image: String?,
    val user_ip: String,
    val email: String?,
    val google_id: String?,
    val access_token: String?,
    val id: String
)
