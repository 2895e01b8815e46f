package com.altatia.app176177.Mvvm.model.response.Coupon

class CouponResponseModel
