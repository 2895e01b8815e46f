/*
 * Declares suspend product fetches that take a full url and every header explicitly, so the caller
 * supplies the client credentials and app version on each call.
 */
package com.altatia.app176177.Mvvm.services

import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ProductListService {
    /**
     * Returns Retrofit's Response wrapper, so a non-2xx status does not throw and body() is null
     * in that case. Network failures still throw.
     */
    @GET
    suspend fun getProduct(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") AmsClientID: String,
        @Header("AmsClientSecret") AmsClientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") xAppDeviceType: String,
        @Header("X-App-Ver") xAppVer: String,
        @Header("X-App-Code-Ver") xAppCodeVer: String
    ) :Response<List<ProductResonseModel>>

            /**
             * Has the same signature as getProduct, so only the url the caller builds tells the
             * two apart.
             */
            @GET
    suspend fun getProductSearch(
         @Url url: String,
          @Header("Content-Type") contentType: String,
         @Header("AmsClientID") AmsClientID: String,
          @Header("AmsClientSecret") AmsClientSecret: String,
         @Header("Accept") accept: String,
         @Header("X-App-Device-Type") xAppDeviceType: String,
         @Header("X-App-Ver") xAppVer: String,
          @Header("X-App-Code-Ver") xAppCodeVer: String
         ):Response<List<ProductResonseModel>>

}
