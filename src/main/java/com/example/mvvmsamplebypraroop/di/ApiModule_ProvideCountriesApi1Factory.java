package com.example.mvvmsamplebypraroop.di;

import com.altatia.app176177.Mvvm.services.PortalAmsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideCountriesApi1Factory implements Factory<PortalAmsApi> {
    private final ApiModule module;

    public ApiModule_ProvideCountriesApi1Factory(ApiModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public PortalAmsApi get() {
        // Nothing is cached, so each call asks the module again.
        return provideCountriesApi1(this.module);
    }

    public static ApiModule_ProvideCountriesApi1Factory create(ApiModule module) {
        return new ApiModule_ProvideCountriesApi1Factory(module);
    }

    /**
     * Fails fast if the module's provideCountriesApi1 returns null, so an injected field never
     * gets null.
     */
    public static PortalAmsApi provideCountriesApi1(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCountriesApi1());
    }
}
