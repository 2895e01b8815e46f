/*
 * Request body asking which shipping methods apply, built from address, cart lines, coupons,
 * customer and free-shipping flag.
 */
package com.altatia.app176177.Mvvm.model.request.ApplicableShippingMethodsRequest

import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class ShippingMethodsRequest(
    val shipping: JsonObject,
    val free_shipping: Boolean,
    val customer_id: String,
    val coupon_lines: ArrayList<JsonObject>,
    val line_items: JsonArray
)
