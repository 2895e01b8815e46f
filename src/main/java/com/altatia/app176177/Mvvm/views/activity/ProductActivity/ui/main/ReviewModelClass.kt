package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main

import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel

/** The review list endpoint returns the same product reviews. */
typealias ReviewModelClass = ProductReviewsResponseModel
