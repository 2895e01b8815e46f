package com.altatia.app176177.Mvvm.views.fragment;

/**
 * Entry point that fills the injected fields of a CustomerBlogPaggereFregment instance.
 */
public interface CustomerBlogPaggereFregment_GeneratedInjector {
  void injectCustomerBlogPaggereFregment(CustomerBlogPaggereFregment customerBlogPaggereFregment);
}
