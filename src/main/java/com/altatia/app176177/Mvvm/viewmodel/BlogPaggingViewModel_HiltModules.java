package com.altatia.app176177.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlogPaggingViewModel_HiltModules {
  private BlogPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must match the map key below exactly. Both equal the fully qualified class name, so
      // renaming or moving the class requires updating both.
      return "com.altatia.app176177.Mvvm.viewmodel.BlogPaggingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.altatia.app176177.Mvvm.viewmodel.BlogPaggingViewModel")
    public abstract ViewModel binds(BlogPaggingViewModel vm);
  }
}
