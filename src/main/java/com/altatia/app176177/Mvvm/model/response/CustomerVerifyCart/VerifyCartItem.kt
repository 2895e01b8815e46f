package com.altatia.app176177.Mvvm.model.response.CustomerVerifyCart

class VerifyCartItem
