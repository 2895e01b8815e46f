/*
 * Portal password-reset request; the e-mail is nullable and sent as given.
 */
package com.altatia.app176177.Mvvm.model.request.PortalModel

data class RequestPortalForgetPasswordModel(val email: String?)
