package com.altatia.app176177.Mvvm.model.response.PaymentMethodsResponse

/** An enabled payment gateway of the store. */
data class PaymentMethodsResponse(val id: String? = null, val title: String? = null, val description: String? = null)
