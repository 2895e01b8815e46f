package com.altatia.app176177.Mvvm.model.response.CustomerMyOrders

/** An order; its details screen lists line_items. */
data class CustomerMyOrdersModel(val line_items: List<Line_itemss>? = null)
