package com.altatia.app176177.Mvvm.model.response.UserDetails

data class CustomerUserDetailsModel(val shipping: Shipping? = null)
