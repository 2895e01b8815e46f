package com.altatia.app176177.Mvvm.model.request.EditProfile

class CustomerEditProfileRequest
