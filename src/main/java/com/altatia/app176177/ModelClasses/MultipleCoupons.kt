/*
 * Holds one coupon's code, id, discount, description and optional amount.
 */
package com.altatia.app176177.ModelClasses

data class MultipleCoupons(
    val code: String,
    val amount: String?,
    val id: Int,
    val discount: String,
    val description: String)
