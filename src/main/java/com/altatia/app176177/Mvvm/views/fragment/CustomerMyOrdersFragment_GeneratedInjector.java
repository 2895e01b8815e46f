package com.altatia.app176177.Mvvm.views.fragment;

/**
 * Entry point that fills the injected fields of a CustomerMyOrdersFragment instance.
 */
public interface CustomerMyOrdersFragment_GeneratedInjector {
  void injectCustomerMyOrdersFragment(CustomerMyOrdersFragment customerMyOrdersFragment);
}
