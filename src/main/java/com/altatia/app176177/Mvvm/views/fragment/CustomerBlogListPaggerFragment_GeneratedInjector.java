package com.altatia.app176177.Mvvm.views.fragment;

/**
 * Entry point that fills the injected fields of a CustomerBlogListPaggerFragment instance.
 */
public interface CustomerBlogListPaggerFragment_GeneratedInjector {
  void injectCustomerBlogListPaggerFragment(
      CustomerBlogListPaggerFragment customerBlogListPaggerFragment);
}
