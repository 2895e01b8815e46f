package com.altatia.app176177.Mvvm.model.response.PortalResponseModel

/** The portal's reply to a password reset; data is the text shown to the user. */
data class PortalForgetPasswordResponse(val data: Any? = null)
