package com.altatia.app176177.Mvvm.model.response.UserDetails

/** A customer as the profile, edit-profile and logout calls return it. */
data class CustomerUserDetailsModel(
    val id: Int? = null,
    val email: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val shipping: Shipping? = null
)
