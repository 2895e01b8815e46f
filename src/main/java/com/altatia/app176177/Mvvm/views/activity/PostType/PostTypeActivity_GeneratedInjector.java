package com.altatia.app176177.Mvvm.views.activity.PostType;

/**
 * Entry point that fills the injected fields of a PostTypeActivity instance.
 */
public interface PostTypeActivity_GeneratedInjector {
  void injectPostTypeActivity(PostTypeActivity postTypeActivity);
}
