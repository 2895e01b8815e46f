/*
 * Portal sign-up body for an e-mail account, in which only user_country may be null.
 */
package com.altatia.app176177.Mvvm.model.request.PortalModel

data class RequestSignUpModel(
    val name: String,
    val email: String,
    val owner: String,
    val password: String,
    val user_ip: String,
    val user_country: String?
)
