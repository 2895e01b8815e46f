package com.altatia.app176177.Mvvm.model.response.ProductResponse

/** A product review as the store's review list returns it. */
data class ProductReviewsResponseModel(
    val reviewer: String? = null,
    val review: String? = null,
    val rating: Int? = null,
    val date_created: String? = null
)
