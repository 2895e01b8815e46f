package com.altatia.app176177.Mvvm.model.response.ProductResponse

/** A product attribute; on a variation, option is the chosen value. */
data class Attributes(
    val name: String? = null,
    val option: String? = null,
    val options: List<String>? = null,
    val visible: Boolean? = null,
    val variation: Boolean? = null
)
