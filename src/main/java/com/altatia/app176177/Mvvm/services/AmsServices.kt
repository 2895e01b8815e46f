/*
 * Wraps three injected API interfaces behind one set of calls, each returning the interface's
 * RxJava Single untouched; this class never subscribes, so no request runs until a caller
 * subscribes. Most store-side methods build a relative URL by reading a base path from
 * NewSharedPreference under a Constants key and joining the caller's fragment with "?", "/" or
 * nothing. Others take a complete URL from the caller. Calls that send a body also pass the
 * literal "application/json" first. Portal and social-login methods take only a request model and
 * go through apiPortal or apiPortalGoogle. Injection runs in init, so the fields are set before
 * any method can be called.
 */
package com.altatia.app176177.Mvvm.services

import android.util.Log

import com.example.mvvmsamplebypraroop.di.DaggerApiComponent
import com.google.gson.JsonObject
import com.altatia.app176177.Mvvm.model.CustomerExtraData
import com.altatia.app176177.Mvvm.model.CustomerProductRatingResponse
import com.altatia.app176177.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.altatia.app176177.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.altatia.app176177.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestAppListModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignInModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.altatia.app176177.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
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
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.altatia.app176177.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.altatia.app176177.Mvvm.model.response.Pages.PagesData
import com.altatia.app176177.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.SignUpResponse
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
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass

import io.reactivex.Single

import javax.inject.Inject

/**
 * Holds no state besides the three injected API fields. Each new instance builds its own Dagger
 * component, so creating many instances repeats that setup each time.
 */
class AmsServices {

    /**
     * Serves every store call here: products, reviews, blogs, pages, coupons, orders, accounts and
     * settings.
     */
    @Inject
    lateinit var api: AmsApi

    /**
     * Used only by the portal methods: sign-up, sign-in, sign-in check, logout, Facebook and
     * Google sign-up, forget-password and the two app-list calls.
     */
    @Inject
    lateinit var apiPortal: PortalAmsApi

    /**
     * Used by changeGoogleLogin alone.
     */
    @Inject
    lateinit var apiPortalGoogle: PortalSocialApi

    init {

        // Fills the three lateinit fields. Reading any of them before this runs throws
        // UninitializedPropertyAccessException, and keeping it in init means construction finishes
        // only after they are set.
        DaggerApiComponent.create().inject(this)
    }

    /**
     * Takes no URL or body, unlike nearly every other call on api here.
     */
    fun getDefaultData(): Single<DataStore> {
        return api.getDefaultData()
    }

    /**
     * The url is passed on as given, with no base path from preferences added. It is logged first,
     * at error priority like every log call in this class.
     */
    fun getRedeemData(url: String): Single<RewardRedeem> {
        Log.e("RewardData", url)
        return api.getRewardReedemData(url)
    }

    /**
     * Builds the path as the stored customerSideMenuApi value, then "?", then menuKey, so menuKey
     * must be a bare query with no leading "?". For example, "menu=main" becomes
     * "<customerSideMenuApi>?menu=main".
     */
    fun getSideMenuData(menuKey: String): Single<List<CustomerSideMenuRespnse>> {
        Log.e(
            "SideMenuApi",
            NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuApi) + "?" + menuKey
        )
        return api.getCustomerSideData(
            NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuApi) + "?" + menuKey
        )
    }

    /**
     * Forwards a complete caller-built URL. The response is parsed into the category row type, not
     * the menu row type that getSideMenuData returns.
     */
    fun getSideMenuCatData(url: String): Single<List<CustomerSideMenuCategoryRespnse>> {
        Log.e("SideMenuCategoryUrl", url)
        return api.getCustomerSideMenuData(url)
    }

    /**
     * Uses the same "base?query" pattern as getSideMenuData, but with the stored
     * customerSideMenuPagesApi path as the base.
     */
    fun getSideMenuPagesData(stringvalue: String): Single<List<CustomerSideMenuIncludeRespnse>> {
        Log.e(
            "SideMenuPagesData",
            NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuPagesApi) + "?" + stringvalue
        )
        return api.getCustomerSideMenuPagesData(
            NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuPagesApi) + "?" + stringvalue
        )
    }


    /**
     * Appends the coupon code as a path segment, so "SAVE10" becomes "<couponApi>/SAVE10".
     * getSubmitCouponValidationmessage builds the identical URL but calls a different api method,
     * which yields a single message model instead of a list.
     */
    fun getSubmitCouponData(stringvalue: String): Single<List<CouponResponseModel>> {
        Log.e(
            "CouponApi",
            NewSharedPreference.getInstance()
                .getString(Constants.couponApi) + "/" + stringvalue
        )
        return api.getCustomerSubmitCouponData(
            NewSharedPreference.getInstance()
                .getString(Constants.couponApi) + "/" + stringvalue
        )
    }

    /**
     * Builds the same URL as getSubmitCouponData. Only the api method and response type differ, so
     * a caller wanting both the coupon list and the message makes two requests.
     */
    fun getSubmitCouponValidationmessage(stringvalue: String): Single<CouponMessageResponseModel> {
        Log.e(
            "CouponApi",
            NewSharedPreference.getInstance()
                .getString(Constants.couponApi) + "/" + stringvalue
        )
        return api.getCustomerSubmitCouponMessage(
            NewSharedPreference.getInstance()
                .getString(Constants.couponApi) + "/" + stringvalue
        )
    }

    /**
     * Fixes paging at page 1 with 50 items and appends stringvalue right after "50" with no
     * separator, so any extra filter must start with "&". For example, "&category=12" gives
     * "<products>?page=1&per_page=50&category=12".
     */
    fun getProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "ProductSearchApi",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?page=1&per_page=50" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?page=1&per_page=50" + stringvalue
        )
    }

    /**
     * Concatenates stringvalue straight onto the stored custom-post path with no "/" or "?", so
     * the caller must supply the separator. The reply is parsed as a product list through the same
     * getProductsList call the product searches use.
     */
    fun getProductFromBotttomList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "BottomProductProduct",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )
    }

    /**
     * All three arguments are plain strings placed into the query without checks. For example,
     * "2", "10" and "55" give "?page=2&per_page=10&product_id=55". The results are parsed into
     * ReviewModelClass, a different type from getCustomerReviesProductData's.
     */
    fun getProductReviewList(
        pageStartCount: String,
        pageEndCount: String,
        stringvalue: String
    ): Single<List<ReviewModelClass>> {
        Log.e(
            "ProductReviewsApi",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductReviewApi) + "?page=" + pageStartCount + "&per_page=" + pageEndCount + "&product_id=" + stringvalue
        )
        return api.getProductsReviewsDetailList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductReviewApi) + "?page=" + pageStartCount + "&per_page=" + pageEndCount + "&product_id=" + stringvalue
        )

    }

    /**
     * Joins the stored search path and the caller's query with "?". Unlike getProductList, no
     * paging is added, so page and per_page must be in stringvalue if they are wanted.
     */
    fun getProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "SearchProductsApi",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerSearchProductApi) + "?" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerSearchProductApi) + "?" + stringvalue
        )
    }

    /**
     * Uses the same base as getProductList, but the caller supplies the whole query, including any
     * paging.
     */
    fun getNewProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "ProductsApi",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?" + stringvalue
        )
    }


    /**
     * Treats stringvalue as a product id path segment and asks for up to 100 variations in one
     * page. For example, "42" gives "<products>/42/variations?per_page=100". Variations are parsed
     * into the same ProductResonseModel list type as ordinary products.
     */
    fun getAttributesProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "attributesUrl",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "/" + stringvalue + "/variations?per_page=100"
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "/" + stringvalue + "/variations?per_page=100"
        )
    }

    /**
     * Puts stringvalue into an include filter as given. For example, "12,15" becomes
     * "<products>?include=12,15", so the caller formats the id list.
     */
    fun getCustomerRelatedProductData(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "RelatedProduct",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?include=" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?include=" + stringvalue
        )
    }

    /**
     * Appends the id as a path segment and expects one object, not a list. It uses its own stored
     * base key, getCustomerDetailsApi, rather than the product list key.
     */
    fun getCustomerProductDetailsData(stringvalue: String): Single<ProductResonseModel> {
        Log.e(
            "ProductDetails",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerDetailsApi) + "/" + stringvalue
        )
        return api.getProductsDetails(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerDetailsApi) + "/" + stringvalue
        )
    }

    /**
     * Builds the same query shape as getProductReviewList, but from the getCustomerReviewApi base
     * key and through a different api method. The results are parsed into
     * ProductReviewsResponseModel.
     */
    fun getCustomerReviesProductData(
        page: String,
        perPage: String,
        productId: String
    ): Single<List<ProductReviewsResponseModel>> {
        Log.e(
            "ReviewsUrl", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerReviewApi) + "?page=" + page + "&per_page=" + perPage + "&product_id=" + productId
        )
        return api.getProductsReviewsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerReviewApi) + "?page=" + page + "&per_page=" + perPage + "&product_id=" + productId
        )
    }

    /**
     * Joins the stored blogs path and the caller's query with "?". getBlogData builds the
     * identical URL but calls a different api method.
     */
    fun getBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogsApi",
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
        return api.getBlogList(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
    }

    /**
     * Fills only a categories filter. For example, "7" becomes "<blogs>?categories=7", and no
     * paging is added.
     */
    fun getRelatedBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogsApis",
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?categories=" + stringvalue
        )
        return api.getBlogList(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?categories=" + stringvalue
        )
    }

    /**
     * Has the same URL as getBlogList and the same response type. The calls differ only in which
     * api method receives the URL.
     */
    fun getBlogData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogData",
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
        return api.getBlogData(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
    }

    /**
     * Builds "<pages>?<stringvalue>". getPageData_ builds the same URL and passes it to
     * api.getPageData_ instead.
     */
    fun getPageData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "GetPagesData",
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
        return api.getPageData(
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
    }

    /**
     * Mirrors getPageData exactly except for the api method called, and both parse into the blog
     * list type.
     */
    fun getPageData_(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "GetPagesData_",
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
        return api.getPageData_(
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
    }


    /**
     * The request URL joins the id with "/", so "91" gives "<customPost>/91". A single object is
     * expected back rather than a list.
     */
    fun getCustomPostData(stringvalue: String): Single<BlogListResponseModel> {
        Log.e(
            "GetCustomPostData",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "?" + stringvalue
        )
        return api.getCustomPostData(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }

    /**
     * Concatenates the stored website link with a fixed relative path and no separator, so the
     * stored link has to end in "/". For example, "product_id=5" gives
     * "<site>/products/reviews/star-ratings?product_id=5".
     */
    fun getRatingStars(stringvalue: String): Single<CustomerProductRatingResponse> {
        Log.e(
            "RatingStartApi",
            NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + "products/reviews/star-ratings?" + stringvalue
        )
        return api.getRatingStars(
            NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + "products/reviews/star-ratings?" + stringvalue
        )
    }

    /**
     * Worked example: "posts" becomes "<customPost>/posts?page=1&per_page=50", while "posts?cat=3"
     * becomes "<customPost>/posts?cat=3&page=1&per_page=50".
     */
    fun getTaxonomyList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "TaxonomyList",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue + "?=page=1&per_page=50"
        )
        // stringvalue (a rest base, with or without its own query) is joined after "/", then the paging.
        return api.getTaxonomyList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue + (if (stringvalue.contains("?")) "&" else "?") + "page=1&per_page=50"
        )
    }

    /**
     * Adds a "/" before stringvalue when calling api, and the reply is parsed into PagesData
     * items.
     */
    fun getPagesListList(stringvalue: String): Single<List<PagesData>> {
        Log.e(
            "PagesDataList",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )
        return api.getPagesList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }


    /**
     * Builds the same "<customPost>/<stringvalue>" URL as getPagesListList, but the reply is
     * parsed into BottomSearchListData for the bottom search list.
     */
    fun getBottomSearchList(stringvalue: String): Single<List<BottomSearchListData>> {
        Log.e(
            "TaxonomyList",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue
        )
        return api.getSearchList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }


    /**
     * Joins stringvalue after "/" and adds a fixed paging suffix that asks for 100 items, twice
     * the 50 used by getTaxonomyList. The reply is parsed into CategoriesTaxonomy entries.
     */
    fun getTaxonomyCategoryList(stringvalue: String): Single<List<CategoriesTaxonomy>> {
        Log.e(
            "TaxonomyList",
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue + "?=page=1&per_page=50"
        )
        return api.getTagsTaxonomyList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue + "?=page=1&per_page=100"
        )
    }

    /**
     * Takes a complete URL from the caller. No preference value is read, so any base path or query
     * must already be in stringvalue.
     */
    fun getAuthCookies(stringvalue: String): Single<CustomerAuthCookiesResponse> {
        Log.e(
            "AuthCookies", stringvalue
        )
        return api.getAuthCookies(stringvalue)
    }

    /**
     * Passes a complete caller-built URL unchanged. Its response type is shared with getUserLogout
     * and sendProfileData.
     */
    fun getUserDetails(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e(
            "UserProfileDetails", stringvalue
        )
        return api.getUserDetails(stringvalue)
    }

    /**
     * Forwards a complete URL and parses the checkout form field definitions.
     */
    fun getCheckoutFields(stringvalue: String): Single<CustomerCheckoutFields> {
        Log.e("CheckOutField", stringvalue)
        return api.getCheckoutFields(stringvalue)
    }


    /**
     * Forwards a complete URL, and the reply is parsed as a user details model, the same type
     * getUserDetails returns.
     */
    fun getUserLogout(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e(
            "LogoutApi", stringvalue
        )
        return api.getUserLogout(stringvalue)
    }

    /**
     * Forwards a complete URL and expects a list of country entries.
     */
    fun getCountryData(stringvalue: String): Single<List<CustomerCountryDataResponse>> {
        Log.e(
            "CountryApi", stringvalue
        )
        return api.getCountryData(stringvalue)
    }

    /**
     * Forwards a complete URL. Each list element has the same type that orderDetails returns for a
     * single order.
     */
    fun getMyOrders(stringvalue: String): Single<List<CustomerMyOrdersModel>> {
        Log.e("MyOrder", stringvalue)
        return api.getMyOrders(stringvalue)
    }

    /**
     * Joins the stored website link and stringvalue with no separator, so the caller supplies the
     * relative path, for example "products/attributes".
     */
    fun getAttributes(stringvalue: String): Single<List<CustomerExtraData>> {
        Log.e(
            "AttributesApi", NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + stringvalue
        )
        return api.getAttributes(
            NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + stringvalue
        )
    }

    /**
     * Forwards a complete URL and expects a list of payment method entries.
     */
    fun getPaymentMethods(stringvalue: String): Single<List<PaymentMethodsResponse>> {
        Log.e("PaymentOptionApi", stringvalue)
        return api.getPaymentMethods(stringvalue)
    }

    /**
     * Forwards a complete URL and expects a list of setting entries.
     */
    fun getSettingData(url: String): Single<List<SettingResponse>> {
        Log.e("SettingApi", url)
        return api.getCustomerSettingData(url)
    }

    /**
     * Forwards a complete URL, and the dashboard reply is parsed into a list of
     * DashboardResponseModel.
     */
    fun getDashboardData(url: String): Single<List<DashboardResponseModel>> {
        Log.e("DashBoardUrl", url)
        return api.getCustomerDashboardData(url)
    }

    /**
     * Sends the typed request model as the body with the JSON content literal and returns
     * ForgetResonse. This is the store-side reset; portalForgetPassword is the portal counterpart.
     */
    fun getCustomerForgetPassword(
        url: String,
        customerForgetPaaawordRequestModel: CustomerForgetPaaawordRequestModel
    ): Single<ForgetResonse> {
        Log.e("ForgetPasswordApi", url + "-" + customerForgetPaaawordRequestModel)
        return api.requestForgetPassword(
            "application/json",
            url,
            customerForgetPaaawordRequestModel
        )
    }

    fun getCustomerRegister(
        url: String,
        customerRegisterRequestModel: CustomerRegisterRequestModel
    ): Single<CustomerRegisterResponse> {
        // the request body carries the password, so only the url is logged
        Log.e("RegisterUrl", url)
        return api.requestCustomerRegister("application/json", url, customerRegisterRequestModel)
    }

    fun getCustomerLogin(
        url: String,
        customerloginRegisterrequestmodel: CustomerLoginRegisterRequestModel
    ): Single<CustomerLoginResponse> {
        // the request body carries the password, so only the url is logged
        Log.e("LoginUrl", url)
        return api.requestLoginCustomer("application/json", url, customerloginRegisterrequestmodel)
    }

    /**
     * The order body is a raw JsonObject, so its fields are built by the caller with no typed
     * model checking them.
     */
    fun getCreateOrder(
        url: String,
        createOrderRequest: JsonObject
    ): Single<CustomerCreateOrderResponse> {
        Log.e("CreateOrder", url + "-" + createOrderRequest)
        return api.getCreateOrder("application/json", url, createOrderRequest)
    }

    /**
     * Takes the same kind of raw JsonObject body as getCreateOrder and returns the same
     * CustomerCreateOrderResponse type. Only the api method differs.
     */
    fun getCreateGuestOrder(
        url: String,
        createOrderGuestRequest: JsonObject
    ): Single<CustomerCreateOrderResponse> {
        Log.e("CreateGuestOrder", url + "-" + createOrderGuestRequest)
        return api.getCreateGuestOrder("application/json", url, createOrderGuestRequest)
    }

    /**
     * Posts a typed shipping request and expects a list of applicable shipping methods.
     */
    fun getApplicableShippingMethods(
        url: String,
        shippingMethodRequest: ShippingMethodsRequest
    ): Single<List<ShippingMethodsResponse>> {
        Log.e("ApplicableShippingRequest", url + "-" + shippingMethodRequest)
        return api.getApplicableShippingMethods("application/json", url, shippingMethodRequest)
    }


    /**
     * Posts a typed verification request to a caller-supplied URL. The response is parsed into
     * CustomerUserVerifyReponse.
     */
    fun getCustomerUserVerify(
        url: String,
        customerUserVerifyRequest: CustomerUserVerifyRequest
    ): Single<CustomerUserVerifyReponse> {
        Log.e("UserVerify", url + "-" + customerUserVerifyRequest)
        return api.getCustomerUserVerify("application/json", url, customerUserVerifyRequest)
    }


    /**
     * No URL is passed, so the endpoint is fixed by apiPortal, and nothing is logged for this
     * call.
     */
    fun portalSignUp(requestSignUpModel: RequestSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestPortal(
            requestSignUpModel
        )
    }

    /**
     * Goes through api with the JSON content literal, not through the portal interface, and does
     * not log.
     */
    fun reviewSubmit(
        url: String,
        reviewSubmitModel: ReviewSubmitModel
    ): Single<SubmitReviewSubmitResponse> {
        return api.submitReview("application/json", url, reviewSubmitModel)
    }

    /**
     * Takes the same request model as checkportalSignIn but returns SignUpResponse instead of
     * CheckSignUpResponse, since each goes to its own apiPortal method.
     */
    fun portalSignIn(requestSignInModel: RequestSignInModel): Single<SignUpResponse> {
        return apiPortal.requestSignInPortal(
            requestSignInModel
        )
    }

    /**
     * Takes the same input as portalSignIn, but the reply is parsed into CheckSignUpResponse.
     */
    fun checkportalSignIn(requestSignInModel: RequestSignInModel): Single<CheckSignUpResponse> {
        return apiPortal.checkrequestSignInPortal(
            requestSignInModel
        )
    }

    /**
     * The logout body is a raw JsonObject built by the caller, and no content literal is passed on
     * this portal call.
     */
    fun portalLogout(object_: JsonObject): Single<PortalLogoutResponse> {
        return apiPortal.portalLogout(
            object_
        )
    }

    fun changePassword(
        url: String,
        chngPass: CustomerChangePasswordRequest
    ): Single<CustomerChangePasswordResponse> {
        // the request body carries the passwords, so only the url is logged
        Log.e(
            "ChangePassword",
            url
        )
        return api.changePassword("application/json", url, chngPass)
    }

    fun changeGoogleLogin(customerGoogleLogInRequest: CustomerGoogleLogInRequest): Single<CustomerGoogleLoginResponse> {
        // Google login goes through apiPortalGoogle, not apiPortal.
        return apiPortalGoogle.googleLogin(
            customerGoogleLogInRequest
        )
    }

    /**
     * Returns the same CustomerUserDetailsModel type as getUserDetails, so a caller can treat the
     * edit reply like a fresh profile fetch.
     */
    fun sendProfileData(
        url: String,
        customerEditProfileRequest: CustomerEditProfileRequest
    ): Single<CustomerUserDetailsModel> {
        Log.e(
            "EditProfileData",
            url + "-" + customerEditProfileRequest
        )
        return api.sendProfileData("application/json", url, customerEditProfileRequest)
    }

    /**
     * Sends the Facebook sign-up model to apiPortal. It returns the same SignUpResponse type as
     * the email sign-up and Google sign-up calls.
     */
    fun portalFaceBookSignUp(requestPortalFaceBookSignUpModel: RequestPortalFaceBookSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestFaceBookSignupPortal(
            requestPortalFaceBookSignUpModel
        )
    }

    /**
     * Portal-side Google sign-up. It is separate from changeGoogleLogin, which uses
     * apiPortalGoogle and a different response type.
     */
    fun portalGoogleSignUp(requestPortalGoogleSignUpModel: RequestPortalGoogleSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestGoogleSignupPortal(
            requestPortalGoogleSignUpModel
        )
    }

    /**
     * Sends the portal forget-password model through apiPortal, with no URL of its own.
     */
    fun portalForgetPassword(requestPortalForgetPasswordModel: RequestPortalForgetPasswordModel): Single<PortalForgetPasswordResponse> {
        return apiPortal.requestPortalForgetPassword(
            requestPortalForgetPasswordModel
        )
    }

    /**
     * Uses the same RequestAppListModel as checkportalAppList, but the reply is parsed into the
     * full app list response type.
     */
    fun portalAppList(requestAppListModel: RequestAppListModel): Single<PortalAppListResponseModel> {
        return apiPortal.requestAppListPortal(
            requestAppListModel
        )
    }

    /**
     * Sends the same request model as portalAppList through a different apiPortal method, and the
     * reply is parsed into the check response type.
     */
    fun checkportalAppList(requestAppListModel: RequestAppListModel): Single<PortalAppListCheckResponseModel> {
        return apiPortal.requestcheckAppListPortal(
            requestAppListModel
        )
    }

    /**
     * Forwards a complete URL and returns category rows of the same type as
     * getCustomerBlogCatData.
     */
    fun getCustomerMenuCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("CustomerMenuCategoryDate", url)
        return api.getCustomerCategoryData(url)
    }

    /**
     * Forwards a complete URL to the blog category endpoint method, with the same row type as
     * getCustomerMenuCatData.
     */
    fun getCustomerBlogCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("BlogData", url)
        return api.getCustomerBlogCategoryData(url)
    }

    /**
     * Posts a raw JsonObject and expects a list of redeem results, not a single object.
     */
    fun reedeemReward(
        url: String,
        redeemRewardRequest: JsonObject
    ): Single<List<RewardRedeemResponseModel>> {
        Log.e("RedeemRewardApi", url + "-" + redeemRewardRequest)
        return api.reedeemReward("application/json", url, redeemRewardRequest)
    }

    /**
     * Posts the cart contents as a raw JsonObject and expects one VerifyCartItem result.
     */
    fun verifyCartItem(url: String, verifyCartRequest: JsonObject): Single<VerifyCartItem> {
        Log.e("VerifyCartItems", url + "-" + verifyCartRequest)
        return api.verifyCartItem("application/json", url, verifyCartRequest)
    }

    /**
     * Posts a JsonObject and returns one order, the same type as each element of getMyOrders.
     */
    fun orderDetails(url: String, orderDetails: JsonObject): Single<CustomerMyOrdersModel> {
        Log.e("OrderDetails", url + "-" + orderDetails)
        return api.orderDetails("application/json", url, orderDetails)
    }

}
