/*
 * Declares Retrofit GET calls that each return one page of products, blog posts or customer orders
 * as a parsed list. The caller builds each full request URL, including any page parameters, and
 * passes it through @Url. The remaining arguments are sent as request headers. The paging sources
 * below pass these lists straight into Paging's LoadResult.
 */
package com.altatia.app176177.Mvvm.Data.Network

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ApiServiceForPagging {

    /**
     * Sends the shared client and app headers plus a demo-token header.
     */
    @GET
    suspend fun getAllProducts(
        @Url finalUrl:String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID: String,
        @Header("AmsClientSecret") amsClientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") deviceType: String,
        @Header("X-App-Ver") appVersion: String,
        @Header("X-App-Code-Ver") codeVersion: String,
        @Header("X-App-Demo-Token") demoToken:String
    ):List<ProductPaggingResonseModel>

    /**
     * Sends only the shared client and app headers, without a demo token or authorization.
     */
    @GET
    suspend fun getAllPost(
        @Url finalUrl:String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID: String,
        @Header("AmsClientSecret") amsClientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") deviceType: String,
        @Header("X-App-Ver") appVersion: String,
        @Header("X-App-Code-Ver") codeVersion: String
    ):List<BlogListResponseModel>

    /**
     * Also sends Authorization, which MyOrderPageSource fills with a bearer access token.
     */
    @GET
    suspend fun getAllMyOrder(
        @Url finalUrl:String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID: String,
        @Header("AmsClientSecret") amsClientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") deviceType: String,
        @Header("X-App-Ver") appVersion: String,
        @Header("X-App-Code-Ver") codeVersion: String,
        @Header("X-App-Demo-Token") demoToken:String,
        @Header("Authorization") authorization: String,
    ):List<CustomerMyOrdersPaggerModel>

    companion object{
        // An absolute @Url value replaces this base URL, while a relative one is resolved against
        // it.
        const val BASE_URL = "https://wordpress.api.appmysite.com/api/wc/"
    }
}
