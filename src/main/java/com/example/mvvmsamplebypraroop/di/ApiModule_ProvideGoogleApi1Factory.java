package com.example.mvvmsamplebypraroop.di;

import com.altatia.app176177.Mvvm.services.PortalSocialApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideGoogleApi1Factory implements Factory<PortalSocialApi> {
    private final ApiModule module;

    public ApiModule_ProvideGoogleApi1Factory(ApiModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public PortalSocialApi get() {
        // Not memoised: every get calls the module again.
        return provideGoogleApi1(this.module);
    }

    public static ApiModule_ProvideGoogleApi1Factory create(ApiModule module) {
        return new ApiModule_ProvideGoogleApi1Factory(module);
    }

    /**
     * A null from provideGoogleApi1 raises an exception here instead of reaching the injected
     * field.
     */
    public static PortalSocialApi provideGoogleApi1(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGoogleApi1());
    }
}
