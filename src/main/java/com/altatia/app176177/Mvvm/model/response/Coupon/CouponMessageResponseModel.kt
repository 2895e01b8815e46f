package com.altatia.app176177.Mvvm.model.response.Coupon

/** Why a coupon code can't be used. */
data class CouponMessageResponseModel(val status: Int? = null, val message: String? = null)
