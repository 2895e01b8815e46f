package com.altatia.app176177.Mvvm.model.response.CustomerCategoryResponse

/** A category with its sub-categories. */
data class CustomerCategoryResponseModel(
    val term_id: Int? = null,
    val name: String? = null,
    val children: List<CustomerCategoryResponseModel>? = null
)
