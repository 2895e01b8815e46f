package com.altatia.app176177.Mvvm.di;

import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so one shared factory instance serves every caller.
 */
public final class ProductAppModule_ProvidesApiServiceFactory implements Factory<ApiServiceForPagging> {
  @Override
  public ApiServiceForPagging get() {
    return providesApiService();
  }

  public static ProductAppModule_ProvidesApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiServiceForPagging providesApiService() {
    // A null from the module's provider throws here instead of being handed on as a dependency.
    return Preconditions.checkNotNullFromProvides(ProductAppModule.INSTANCE.providesApiService());
  }

  /**
   * The JVM creates the single instance lazily and thread-safely on the first call to create().
   */
  private static final class InstanceHolder {
    private static final ProductAppModule_ProvidesApiServiceFactory INSTANCE = new ProductAppModule_ProvidesApiServiceFactory();
  }
}
