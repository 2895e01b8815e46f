/*
 * Declares the Google sign-in call, which posts the login request to the token path relative to
 * the Retrofit base URL and returns a Single.
 */
package com.altatia.app176177.Mvvm.services

import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface PortalSocialApi {

    @POST("token")
    fun googleLogin(
         @Body customerGoogleLogInRequest: CustomerGoogleLogInRequest
         ):Single<CustomerGoogleLoginResponse>

}
