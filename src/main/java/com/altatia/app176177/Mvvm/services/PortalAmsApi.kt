/*
 * Declares the portal account endpoints: sign-up by form, Facebook or Google, login, logout,
 * password reset and listing a user's apps. Every method posts a body to a path relative to the
 * Retrofit base URL, so the portal host is fixed wherever the Retrofit instance is built. Each
 * method returns an RxJava Single.
 */
package com.altatia.app176177.Mvvm.services

import com.google.gson.JsonObject
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestAppListModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignInModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.SignUpResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface PortalAmsApi {


    @POST("signup")
    fun requestPortal(
        @Body requestSignUpModel: RequestSignUpModel
    ): Single<SignUpResponse>

    @POST("facebook")
    fun requestFaceBookSignupPortal(
        @Body requestPortalFaceBookSignUpModel: RequestPortalFaceBookSignUpModel
    ): Single<SignUpResponse>


    @POST("google")
    fun requestGoogleSignupPortal(
        @Body requestPortalGoogleSignUpModel: RequestPortalGoogleSignUpModel
    ): Single<SignUpResponse>

    /**
     * This method and requestcheckAppListPortal post the same model to user-app but decode into
     * different response types. Callers choose between them by the fields they need.
     */
    @POST("user-app")
    fun requestAppListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListResponseModel>

    /**
     * Posts the app-list model to token instead of user-app, yet decodes the same
     * PortalAppListResponseModel.
     */
    @POST("token")
    fun requestAppGoogleListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListResponseModel>

    @POST("user-app")
    fun requestcheckAppListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListCheckResponseModel>

    /**
     * Login uses the same pairing: this method decodes SignUpResponse and checkrequestSignInPortal
     * decodes CheckSignUpResponse from the same path and body.
     */
    @POST("login")
    fun requestSignInPortal(
        @Body requestSignInModel: RequestSignInModel
    ): Single<SignUpResponse>

    @POST("login")
    fun checkrequestSignInPortal(
        @Body requestSignInModel: RequestSignInModel
    ): Single<CheckSignUpResponse>

    /**
     * The logout body is a raw JsonObject, so its fields are whatever the caller puts in.
     */
    @POST("logout")
    fun portalLogout(
        @Body logout: JsonObject
    ): Single<PortalLogoutResponse>


    @POST("forgot-password")
    fun requestPortalForgetPassword(
        @Body requestPortalForgetPasswordModel: RequestPortalForgetPasswordModel
    ): Single<PortalForgetPasswordResponse>


}
