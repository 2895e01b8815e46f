package com.altatia.app176177.Mvvm.model.response.CustomCheckout

/** The store's checkout form: its billing, shipping and additional fields, in order. */
data class CustomerCheckoutFields(
    val billing: List<CheckoutField>? = null,
    val shipping: List<CheckoutField>? = null,
    val additional: List<CheckoutField>? = null
)

/** One field; key is the order's field name with its group prefix ("billing_city"). */
data class CheckoutField(
    val key: String? = null,
    val label: String? = null,
    val type: String? = null,
    val required: Boolean? = null,
    val options: Map<String, String>? = null
)
