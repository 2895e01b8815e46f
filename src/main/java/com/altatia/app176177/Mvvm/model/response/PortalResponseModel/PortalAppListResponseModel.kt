/*
 * Portal reply wrapper with status and message beside data, whose entries are app records with all
 * fields nullable; a missing list stays null.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel

/** The portal user's apps (user-app): each app's name, client id and secret and its store's link. */
data class PortalAppListResponseModel(val status: Int? = null, val message: String? = null, val data: List<App>? = null) {
    data class App(
        val app_name: String? = null,
        val client_id: String? = null,
        val client_secret: String? = null,
        val store_url: String? = null
    )
}
