package com.altatia.app176177.Mvvm.model.response.PaymentMethodsResponse

class PaymentMethodsResponse
