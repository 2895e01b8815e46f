package com.altatia.app176177.Mvvm.model.response.CustomerMyOrders

/** An order in the paged order list. Its adapter compares items with ==, so this is a data class. */
data class CustomerMyOrdersPaggerModel(
    val id: Int? = null,
    val date_created: String? = null,
    val status: String? = null,
    val total: String = "",
    val order_key: String? = null,
    val line_items: List<Line_itemss>? = null
)
