package com.altatia.app176177.Mvvm.model.response.Coupon

/** A usable coupon. */
data class CouponResponseModel(
    val id: Int? = null,
    val code: String? = null,
    val amount: String? = null,
    val discount_type: String? = null,
    val description: String? = null,
    val product_ids: List<Long>? = null,
    val free_shipping: Boolean? = null,
    val minimum_amount: String? = null
)
