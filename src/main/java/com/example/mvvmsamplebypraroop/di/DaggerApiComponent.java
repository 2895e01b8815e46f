package com.example.mvvmsamplebypraroop.di;

import com.altatia.app176177.Mvvm.services.AmsServices;
import com.altatia.app176177.Mvvm.services.AmsServices_MembersInjector;
import com.altatia.app176177.Mvvm.services.PortalAmsServices;
import com.altatia.app176177.Mvvm.services.PortalAmsServices_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerApiComponent implements ApiComponent {
    private final DaggerApiComponent apiComponent = this;
    private final ApiModule apiModule;

    private DaggerApiComponent(ApiModule apiModuleParam) {
        this.apiModule = apiModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ApiComponent create() {
        return new Builder().build();
    }

    @Override // com.example.mvvmsamplebypraroop.di.ApiComponent
    public void inject(AmsServices service) {
        injectAmsServices(service);
    }

    @Override // com.example.mvvmsamplebypraroop.di.ApiComponent
    public void injects(PortalAmsServices service) {
        injectPortalAmsServices(service);
    }

    /**
     * Sets the three API fields in this order. Each provider call goes back to the module, so
     * instances are shared only if ApiModule returns the same object.
     */
    private AmsServices injectAmsServices(AmsServices instance) {
        AmsServices_MembersInjector.injectApi(instance, ApiModule_ProvideCountriesApiFactory.provideCountriesApi(this.apiModule));
        AmsServices_MembersInjector.injectApiPortal(instance, ApiModule_ProvideCountriesApi1Factory.provideCountriesApi1(this.apiModule));
        AmsServices_MembersInjector.injectApiPortalGoogle(instance, ApiModule_ProvideGoogleApi1Factory.provideGoogleApi1(this.apiModule));
        return instance;
    }

    private PortalAmsServices injectPortalAmsServices(PortalAmsServices instance) {
        // Only the PortalAmsApi field is set for this service.
        PortalAmsServices_MembersInjector.injectApi(instance, ApiModule_ProvideCountriesApi1Factory.provideCountriesApi1(this.apiModule));
        return instance;
    }

    public static final class Builder {
        private ApiModule apiModule;

        private Builder() {
        }

        public Builder apiModule(ApiModule apiModule) {
            // A null module is rejected at once, not later at build.
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public ApiComponent build() {
            // Without an explicit module a default ApiModule is created, so create() and
            // builder().build() behave alike.
            if (this.apiModule == null) {
                this.apiModule = new ApiModule();
            }
            return new DaggerApiComponent(this.apiModule);
        }
    }
}
