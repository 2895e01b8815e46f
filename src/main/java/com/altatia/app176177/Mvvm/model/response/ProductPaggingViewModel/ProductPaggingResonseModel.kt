package com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel

import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel

/** The paged product list reads the same product JSON. */
typealias ProductPaggingResonseModel = ProductResonseModel
