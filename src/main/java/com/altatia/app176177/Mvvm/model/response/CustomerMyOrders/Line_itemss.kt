/*
 * An order line's product, quantity, price and thumbnail, plus meta entries. Their display_value
 * is typed Any?, so it may hold any JSON shape, not only text.
 */
package com.altatia.app176177.Mvvm.model.response.CustomerMyOrders

/** An ordered product. */
data class Line_itemss(
    val product_id: Int? = null,
    val name: String? = null,
    val quantity: Int? = null,
    val price: Double? = null,
    val ams_order_thumbnail: String? = null,
    val meta_data: List<MetaData>? = null
) {
    data class MetaData(val display_key: String? = null, val display_value: Any? = null)
}
