package com.altatia.app176177.Mvvm.model.response.ProductResponse

class ProductReviewsResponseModel
