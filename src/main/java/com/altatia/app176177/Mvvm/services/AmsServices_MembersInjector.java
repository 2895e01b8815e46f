package com.altatia.app176177.Mvvm.services;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three API fields on an AmsServices built elsewhere. The fields are written directly, so
 * they must stay non-private.
 */
public final class AmsServices_MembersInjector implements MembersInjector<AmsServices> {
  private final Provider<AmsApi> apiProvider;

  private final Provider<PortalAmsApi> apiPortalProvider;

  private final Provider<PortalSocialApi> apiPortalGoogleProvider;

  public AmsServices_MembersInjector(Provider<AmsApi> apiProvider,
      Provider<PortalAmsApi> apiPortalProvider, Provider<PortalSocialApi> apiPortalGoogleProvider) {
    this.apiProvider = apiProvider;
    this.apiPortalProvider = apiPortalProvider;
    this.apiPortalGoogleProvider = apiPortalGoogleProvider;
  }

  public static MembersInjector<AmsServices> create(Provider<AmsApi> apiProvider,
      Provider<PortalAmsApi> apiPortalProvider, Provider<PortalSocialApi> apiPortalGoogleProvider) {
    return new AmsServices_MembersInjector(apiProvider, apiPortalProvider, apiPortalGoogleProvider);
  }

  @Override
  public void injectMembers(AmsServices instance) {
    // Each provider is called once per injection, in field order. The provider's scope decides
    // whether repeated injections share one instance.
    injectApi(instance, apiProvider.get());
    injectApiPortal(instance, apiPortalProvider.get());
    injectApiPortalGoogle(instance, apiPortalGoogleProvider.get());
  }

  /**
   * The static setters let a component set one field without holding an injector instance.
   */
  public static void injectApi(AmsServices instance, AmsApi api) {
    instance.api = api;
  }

  public static void injectApiPortal(AmsServices instance, PortalAmsApi apiPortal) {
    instance.apiPortal = apiPortal;
  }

  public static void injectApiPortalGoogle(AmsServices instance, PortalSocialApi apiPortalGoogle) {
    instance.apiPortalGoogle = apiPortalGoogle;
  }
}
