package com.altatia.app176177.Mvvm.model.response.ForgetPasswordResponse

class ForgetResonse
