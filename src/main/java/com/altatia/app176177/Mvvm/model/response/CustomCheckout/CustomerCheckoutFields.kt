package com.altatia.app176177.Mvvm.model.response.CustomCheckout

class CustomerCheckoutFields
