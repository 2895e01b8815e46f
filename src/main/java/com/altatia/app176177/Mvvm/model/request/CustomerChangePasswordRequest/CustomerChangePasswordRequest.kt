package com.altatia.app176177.Mvvm.model.request.CustomerChangePasswordRequest

/** The signed-in customer's current password and the new one, typed twice. */
data class CustomerChangePasswordRequest(
    val customer_id: String,
    val old_password: String,
    val new_password: String,
    val confirm_password: String
)
