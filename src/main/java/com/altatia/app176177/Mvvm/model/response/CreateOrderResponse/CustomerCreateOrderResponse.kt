package com.altatia.app176177.Mvvm.model.response.CreateOrderResponse

/** The order the server created. */
data class CustomerCreateOrderResponse(
    val id: Long? = null,
    val order_key: String? = null,
    val status: String? = null,
    val total: String? = null,
    val payment_method: String? = null,
    val payment_url: String? = null
)
