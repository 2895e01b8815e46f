package com.altatia.app176177.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provider method returns null, so a null key never reaches the set.
    return Preconditions.checkNotNullFromProvides(PostPaggingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Stateless; created once, on first use.
   */
  private static final class InstanceHolder {
    private static final PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
