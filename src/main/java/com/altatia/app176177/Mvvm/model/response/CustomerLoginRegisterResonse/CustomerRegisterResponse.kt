package com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse

/** Registration answers with the same session as a sign-in. */
typealias CustomerRegisterResponse = CustomerLoginResponse
