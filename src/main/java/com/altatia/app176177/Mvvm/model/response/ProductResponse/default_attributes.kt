package com.altatia.app176177.Mvvm.model.response.ProductResponse

/** An option a variable product starts with. */
data class default_attributes(val option: String? = null)
