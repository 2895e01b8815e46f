/*
 * Portal sign-in body holding e-mail, password and IP, all of them nullable.
 */
package com.altatia.app176177.Mvvm.model.request.PortalModel

data class RequestSignInModel(val email: String?, val password: String?, val user_ip: String?)
