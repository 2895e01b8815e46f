/*
 * Portal auth reply; its Data holds the user's id, name, e-mail and session token, all nullable.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel

/** The portal's reply to sign-in and sign-up: status 1 with the signed-in user, else its message. */
data class SignUpResponse(val status: Int? = null, val message: String? = null, val data: Data? = null) {
    data class Data(val user_id: Int? = null, val name: String? = null, val email: String? = null, val token: String? = null)
}
