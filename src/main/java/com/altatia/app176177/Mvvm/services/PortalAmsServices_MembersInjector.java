package com.altatia.app176177.Mvvm.services;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The portal API field is the only one set here. It is written directly, so it must stay
 * non-private.
 */
public final class PortalAmsServices_MembersInjector implements MembersInjector<PortalAmsServices> {
  private final Provider<PortalAmsApi> apiProvider;

  public PortalAmsServices_MembersInjector(Provider<PortalAmsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PortalAmsServices> create(Provider<PortalAmsApi> apiProvider) {
    return new PortalAmsServices_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PortalAmsServices instance) {
    // The provider is called once per injection. Sharing depends on the provider's scope.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(PortalAmsServices instance, PortalAmsApi api) {
    instance.api = api;
  }
}
