package com.altatia.app176177.Mvvm.utils;

public interface wacApp_GeneratedInjector {
  /**
   * SingletonC implements this, so the root component performs the field injection for the wacApp
   * application.
   */
  void injectwacApp(wacApp wacApp);
}
