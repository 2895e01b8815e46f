package com.altatia.app176177.Mvvm.views.activity.MainActivity;

/**
 * Entry point that fills the injected fields of a NewMainActivity instance.
 */
public interface NewMainActivity_GeneratedInjector {
  void injectNewMainActivity(NewMainActivity newMainActivity);
}
