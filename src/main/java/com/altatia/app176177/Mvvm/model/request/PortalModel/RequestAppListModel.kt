package com.altatia.app176177.Mvvm.model.request.PortalModel

/** The portal session token that the user-app route lists the apps for. */
data class RequestAppListModel(val token: String?)
