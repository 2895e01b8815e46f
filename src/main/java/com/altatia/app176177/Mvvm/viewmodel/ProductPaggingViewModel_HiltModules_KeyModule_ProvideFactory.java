package com.altatia.app176177.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provider method returns null, so a null key never reaches the set.
    return Preconditions.checkNotNullFromProvides(ProductPaggingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Stateless; created once, on first use.
   */
  private static final class InstanceHolder {
    private static final ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
