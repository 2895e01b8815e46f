/*
 * Hilt module that gives the singleton component the app's Retrofit service interfaces. Each
 * provider calls retrofit(), which reads its base URL when it is called rather than once, so a
 * test that sets the property before the services are built sends every call to its own server.
 * Replies are parsed with Gson, calls can return RxJava 2 types, and Retrofit rejects a base URL
 * that does not end in "/".
 */
package com.example.mvvmsamplebypraroop.di

import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.altatia.app176177.Mvvm.services.AmsApi
import com.altatia.app176177.Mvvm.services.PortalAmsApi
import com.altatia.app176177.Mvvm.services.PortalSocialApi
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit of every API here (store, portal, token and paging) on one base URL: the system
 * property "ams.base.url" when it is set, else ApiServiceForPagging.BASE_URL.
 */
fun retrofit(): Retrofit = Retrofit.Builder()
    .baseUrl(System.getProperty("ams.base.url") ?: ApiServiceForPagging.BASE_URL)
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()

/** Builds the store, portal and token APIs on retrofit(). */
@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    // There is no scope annotation, so each injection builds a new Retrofit and a new service.
    @Provides
    fun provideAmsApi(): AmsApi = retrofit().create(AmsApi::class.java)

    @Provides
    fun providePortalAmsApi(): PortalAmsApi = retrofit().create(PortalAmsApi::class.java)

    @Provides
    fun providePortalSocialApi(): PortalSocialApi = retrofit().create(PortalSocialApi::class.java)
}
