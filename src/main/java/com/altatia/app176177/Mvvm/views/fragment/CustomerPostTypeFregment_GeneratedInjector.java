package com.altatia.app176177.Mvvm.views.fragment;

/**
 * Entry point that fills the injected fields of a CustomerPostTypeFregment instance.
 */
public interface CustomerPostTypeFregment_GeneratedInjector {
  void injectCustomerPostTypeFregment(CustomerPostTypeFregment customerPostTypeFregment);
}
