/*
 * Declares the Retrofit endpoints the store screens call. Each method returns an RxJava Single
 * that emits the decoded response once or reports an error, except one suspend call. Nearly every
 * method takes its full address through @Url, so the caller builds the store URL and the Retrofit
 * base URL is not used for it. Only getDefaultData and the two products/all-categories posts use
 * paths relative to the base URL set on the Retrofit instance. POST methods also take the
 * Content-Type value as an argument, so every caller must supply it on each request.
 */
package com.altatia.app176177.Mvvm.services

import com.google.gson.JsonObject
import com.altatia.app176177.Mvvm.model.CustomerExtraData
import com.altatia.app176177.Mvvm.model.CustomerProductRatingResponse
import com.altatia.app176177.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.altatia.app176177.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.altatia.app176177.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.altatia.app176177.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.altatia.app176177.Mvvm.model.request.SideMenuMOdel.RequestSideMenuModel
import com.altatia.app176177.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.altatia.app176177.Mvvm.model.response.BottomSearchListData
import com.altatia.app176177.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.altatia.app176177.Mvvm.model.response.Coupon.CouponMessageResponseModel
import com.altatia.app176177.Mvvm.model.response.Coupon.CouponResponseModel
import com.altatia.app176177.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.altatia.app176177.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.altatia.app176177.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.altatia.app176177.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.altatia.app176177.Mvvm.model.response.Pages.PagesData
import com.altatia.app176177.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.altatia.app176177.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.altatia.app176177.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.altatia.app176177.Mvvm.model.response.Rewards.RewardRedeem
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.altatia.app176177.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.altatia.app176177.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit builds the implementation from these annotations at runtime, so no method here has a
 * body and the annotations alone define each request.
 */
interface AmsApi {


    /**
     * Registration, password reset, user verification and login share one shape: the caller passes
     * the Content-Type value and the complete endpoint URL, and the typed request model becomes
     * the body.
     */
    @POST
    fun requestCustomerRegister(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body customerRegisterRequestModel: CustomerRegisterRequestModel
    )
            : Single<CustomerRegisterResponse>

    /**
     * Unlike the other typed POSTs, this one decodes a JSON array, so the shipping methods must
     * come back as a list; a response of another shape fails to decode and the Single reports an
     * error.
     */
    @POST
    fun getApplicableShippingMethods(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body shippingMethodRequest: ShippingMethodsRequest
    )
            : Single<List<ShippingMethodsResponse>>

    @POST
    fun submitReview(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body reviewSubmitModel: ReviewSubmitModel
    )
            : Single<SubmitReviewSubmitResponse>


    @POST
    fun requestForgetPassword(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body requestForgetModel: CustomerForgetPaaawordRequestModel
    )
            : Single<ForgetResonse>


    @POST
    fun getCustomerUserVerify(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body customerUserVerifyRequest: CustomerUserVerifyRequest
    )
            : Single<CustomerUserVerifyReponse>


    @POST
    fun requestLoginCustomer(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body customerLoginRegisterRequestModel: CustomerLoginRegisterRequestModel
    )
            : Single<CustomerLoginResponse>

    /**
     * Password change and profile edit follow the same header, URL and body pattern. Profile edit
     * decodes the same CustomerUserDetailsModel that getUserDetails returns.
     */
    @POST
    fun changePassword(
        @Header("Content-Type") contentType: String, @Url url: String,

        @Body requestChngPass: CustomerChangePasswordRequest
    )
            : Single<CustomerChangePasswordResponse>

    @POST
    fun sendProfileData(
        @Header("Content-Type") contentType: String, @Url url: String,

        @Body customerEditProfileRequest: CustomerEditProfileRequest
    )
            : Single<CustomerUserDetailsModel>

    /**
     * Guest and signed-in order creation share the body form and the response type. The JsonObject
     * is sent exactly as the caller assembled it, so no field is checked at this layer.
     */
    @POST
    fun getCreateGuestOrder(
        @Header("Content-Type") contentType: String, @Url url: String,

        @Body createOrderGuestRequest: JsonObject
    )
            : Single<CustomerCreateOrderResponse>

    @POST
    fun getCreateOrder(
        @Header("Content-Type") contentType: String, @Url url: String,

        @Body createOrderRequest: JsonObject
    )
            : Single<CustomerCreateOrderResponse>

    /**
     * Redeeming a reward decodes a list, while getRewardReedemData below fetches a single
     * RewardRedeem object by GET.
     */
    @POST
    fun reedeemReward(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body redeemRewardRequest: JsonObject
    ): Single<List<RewardRedeemResponseModel>>

    /**
     * The GET methods carry no body and no explicit headers, so any query parameters, identifiers
     * or tokens must already be part of the url string.
     */
    @GET
    fun getAuthCookies(@Url url: String):
            Single<CustomerAuthCookiesResponse>

    @GET
    fun getRewardReedemData(@Url url: String):
            Single<RewardRedeem>


    @GET
    fun getRatingStars(@Url url: String):
            Single<CustomerProductRatingResponse>

    /**
     * This is the only suspend method. It must be called from a coroutine and returns the decoded
     * list directly. Under Retrofit's suspend handling, a non-2xx status or a network failure is
     * thrown rather than emitted as a Single error.
     */
    @GET
    suspend fun getProductsListDemo(@Url url: String):
            List<ProductResonseModel>

    /**
     * Decodes the same list type as getProductsListDemo but wrapped in a Single for RxJava
     * callers.
     */
    @GET
    fun getProductsList(@Url url: String):
            Single<List<ProductResonseModel>>

    @GET
    fun getCustomerSettingData(@Url url: String):
            Single<List<SettingResponse>>

    @GET
    fun getCustomerDashboardData(@Url url: String):
            Single<List<DashboardResponseModel>>


    /**
     * Decodes one product object, whereas getProductsList expects an array.
     */
    @GET
    fun getProductsDetails(@Url url: String):
            Single<ProductResonseModel>

    @GET
    fun getProductsReviewsList(@Url url: String):
            Single<List<ProductReviewsResponseModel>>


    /**
     * Decodes into ReviewModelClass from the product screen package rather than the
     * ProductReviewsResponseModel used by getProductsReviewsList.
     */
    @GET
    fun getProductsReviewsDetailList(@Url url: String):
            Single<List<ReviewModelClass>>


    /**
     * Cart verification posts a caller-built JsonObject and decodes a single VerifyCartItem
     * object, not a list.
     */
    @POST
    fun verifyCartItem(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body verifyCartRequest: JsonObject
    ): Single<VerifyCartItem>


    @GET
    fun getMyOrders(@Url url: String): Single<List<CustomerMyOrdersModel>>

    /**
     * Order details go by POST with a JsonObject body and decode one CustomerMyOrdersModel, the
     * same type as each element returned by getMyOrders.
     */
    @POST
    fun orderDetails(
        @Header("Content-Type") contentType: String, @Url url: String,
        @Body orderDetails: JsonObject
    ): Single<CustomerMyOrdersModel>


    @GET
    fun getUserDetails(@Url url: String): Single<CustomerUserDetailsModel>


    /**
     * Logout is a plain GET and decodes the same CustomerUserDetailsModel as getUserDetails and
     * sendProfileData.
     */
    @GET
    fun getUserLogout(@Url url: String): Single<CustomerUserDetailsModel>


    @GET
    fun getCheckoutFields(@Url url: String): Single<CustomerCheckoutFields>


    @GET
    fun getCountryData(@Url url: String): Single<List<CustomerCountryDataResponse>>

    @GET
    fun getCustomerSideData(@Url url: String): Single<List<CustomerSideMenuRespnse>>


    @GET
    fun getAttributes(@Url url: String): Single<List<CustomerExtraData>>

    /**
     * A coupon is submitted through a GET, so the coupon code and any cart data have to travel in
     * the url. This call decodes a list of coupons, and the next one decodes a single message
     * object.
     */
    @GET
    fun getCustomerSubmitCouponData(@Url url: String): Single<List<CouponResponseModel>>

    @GET
    fun getCustomerSubmitCouponMessage(@Url url: String): Single<CouponMessageResponseModel>

    /**
     * getCustomPostData decodes one BlogListResponseModel. The five methods that follow decode
     * lists of the same type and differ only in name, so the content returned depends entirely on
     * the url passed.
     */
    @GET
    fun getCustomPostData(@Url url: String): Single<BlogListResponseModel>

    @GET
    fun getPageData(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getPageData_(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getBlogData(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getTaxonomyList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getBlogList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getPagesList(@Url url: String): Single<List<PagesData>>

    @GET
    fun getSearchList(@Url url: String): Single<List<BottomSearchListData>>

    @GET
    fun getPaymentMethods(@Url url: String): Single<List<PaymentMethodsResponse>>

    /**
     * The relative path is resolved against the Retrofit base URL, and the method takes no
     * arguments.
     */
    @GET("default")
    fun getDefaultData(): Single<DataStore>

    @GET
    fun getCustomerSideMenuData(@Url url: String): Single<List<CustomerSideMenuCategoryRespnse>>

    /**
     * This method and getProductList post the same body to the same relative path and decode the
     * same type, so they are interchangeable at this layer.
     */
    @POST("products/all-categories")
    fun getCustomerCategorySideData(@Body requestSideMenuModel: RequestSideMenuModel): Single<List<CustomerSideMenuCategoryRespnse>>

    @POST("products/all-categories")
    fun getProductList(@Body requestSideMenuModel: RequestSideMenuModel): Single<List<CustomerSideMenuCategoryRespnse>>

    /**
     * Side menu pages decode CustomerSideMenuIncludeRespnse rather than the category type used by
     * getCustomerSideMenuData.
     */
    @GET
    fun getCustomerSideMenuPagesData(@Url url: String): Single<List<CustomerSideMenuIncludeRespnse>>

    @GET
    fun getCustomerCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>


    @GET
    fun getTagsTaxonomyList(@Url url: String): Single<List<CategoriesTaxonomy>>


    /**
     * Blog categories reuse CustomerCategoryResponseModel, the same type as
     * getCustomerCategoryData, so the two calls differ only by url.
     */
    @GET
    fun getCustomerBlogCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>


}
