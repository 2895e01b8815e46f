package com.altatia.app176177.Mvvm.model.response.CountryDataResponse

data class CustomerCountryDataResponse(val code: String? = null)
