package com.altatia.app176177.Mvvm.model.response.CustomerMyOrders

import com.altatia.app176177.Mvvm.model.response.UserDetails.Shipping

/** An order; its details screen shows its lines, totals and both addresses. */
data class CustomerMyOrdersModel(
    val id: Int? = null,
    val status: String? = null,
    val date_created: String? = null,
    val subtotal: String? = null,
    val shipping_total: String? = null,
    val discount_total: String? = null,
    val total: String? = null,
    val payment_method_title: String? = null,
    val billing: Shipping? = null,
    val shipping: Shipping? = null,
    val line_items: List<Line_itemss>? = null
)
