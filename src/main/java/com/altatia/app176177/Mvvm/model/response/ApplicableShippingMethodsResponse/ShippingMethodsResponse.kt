package com.altatia.app176177.Mvvm.model.response.ApplicableShippingMethodsResponse

/** A shipping rate that applies to the address and cart; id is "method_id:instance_id". */
data class ShippingMethodsResponse(
    val id: String? = null,
    val method_id: String? = null,
    val method_title: String? = null,
    val cost: String? = null
)
