package com.altatia.app176177.Mvvm.model

/** A product attribute; its name is matched against order item meta keys. */
data class CustomerExtraData(val name: String? = null)
