package com.altatia.app176177.Mvvm.di

import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The paging service. Every call passes a full @Url, so the base (the system property
 * "ams.base.url" when set, else BASE_URL) only has to be valid.
 */
@Module
@InstallIn(SingletonComponent::class)
object ProductAppModule {

    @Provides
    @Singleton
    fun providesApiService(): ApiServiceForPagging = Retrofit.Builder()
        .baseUrl(System.getProperty("ams.base.url") ?: ApiServiceForPagging.BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiServiceForPagging::class.java)
}
