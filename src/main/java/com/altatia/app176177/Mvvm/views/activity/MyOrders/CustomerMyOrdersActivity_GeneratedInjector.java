package com.altatia.app176177.Mvvm.views.activity.MyOrders;

/**
 * Entry point that fills the injected fields of a CustomerMyOrdersActivity instance.
 */
public interface CustomerMyOrdersActivity_GeneratedInjector {
  void injectCustomerMyOrdersActivity(CustomerMyOrdersActivity customerMyOrdersActivity);
}
