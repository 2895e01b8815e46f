package com.altatia.app176177.Mvvm.model.request.EditProfile

/** The signed-in customer's name and e-mail as edited on the profile screen. */
data class CustomerEditProfileRequest(
    val customer_id: String,
    val first_name: String,
    val last_name: String,
    val email: String
)
