package com.example.mvvmsamplebypraroop.di;

import com.altatia.app176177.Mvvm.services.AmsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideCountriesApiFactory implements Factory<AmsApi> {
    private final ApiModule module;

    public ApiModule_ProvideCountriesApiFactory(ApiModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public AmsApi get() {
        // Each call goes to the module afresh; nothing is kept here.
        return provideCountriesApi(this.module);
    }

    public static ApiModule_ProvideCountriesApiFactory create(ApiModule module) {
        return new ApiModule_ProvideCountriesApiFactory(module);
    }

    /**
     * Throws instead of returning null when the module's provideCountriesApi yields null.
     */
    public static AmsApi provideCountriesApi(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCountriesApi());
    }
}
