package com.altatia.app176177.Mvvm.model.response.CreateOrderResponse

class CustomerCreateOrderResponse
