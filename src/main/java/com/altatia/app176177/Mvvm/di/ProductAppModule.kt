/*
 * Hilt module that gives the whole app one ApiServiceForPagging, built from the shared retrofit()
 * setup.
 */
package com.altatia.app176177.Mvvm.di

import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.example.mvvmsamplebypraroop.di.retrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The paging service. Every call passes a full @Url, so the base only has to be valid. */
@Module
@InstallIn(SingletonComponent::class)
object ProductAppModule {

    @Provides
    @Singleton
    fun providesApiService(): ApiServiceForPagging = retrofit().create(ApiServiceForPagging::class.java)
}
