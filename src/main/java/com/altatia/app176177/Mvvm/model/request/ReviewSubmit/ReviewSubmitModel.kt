/*
 * Review body for one product, with the rating sent as a string.
 */
package com.altatia.app176177.Mvvm.model.request.ReviewSubmit

data class ReviewSubmitModel(
    val product_id: String,
    val rating: String,
    val reviewer: String,
    val reviewer_email: String,
    val review: String
)
