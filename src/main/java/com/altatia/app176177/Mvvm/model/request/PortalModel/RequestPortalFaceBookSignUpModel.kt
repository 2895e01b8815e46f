/*
 * Portal sign-up body from a Facebook login: profile fields, Facebook token, IP and an optional
 * country.
 */
package com.altatia.app176177.Mvvm.model.request.PortalModel

data class RequestPortalFaceBookSignUpModel(
    val email: String,
    val image: String,
    val name: String,
    val id: String,
    val user_ip: String,
    val fb_access_token: String,
    val user_country: String?
)
