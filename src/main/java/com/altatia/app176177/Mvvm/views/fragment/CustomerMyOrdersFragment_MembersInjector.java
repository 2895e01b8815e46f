package com.altatia.app176177.Mvvm.views.fragment;

import com.altatia.app176177.Mvvm.adapter.MyOrders.MyOrderListPageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes CustomerMyOrdersFragment.myOrderListPageAdapter directly, so that field must stay
 * non-private and within this package.
 */
public final class CustomerMyOrdersFragment_MembersInjector implements MembersInjector<CustomerMyOrdersFragment> {
  private final Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider;

  public CustomerMyOrdersFragment_MembersInjector(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    this.myOrderListPageAdapterProvider = myOrderListPageAdapterProvider;
  }

  public static MembersInjector<CustomerMyOrdersFragment> create(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    return new CustomerMyOrdersFragment_MembersInjector(myOrderListPageAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerMyOrdersFragment instance) {
    // Calls get() on every injection and stores the result without checking it for null.
    injectMyOrderListPageAdapter(instance, myOrderListPageAdapterProvider.get());
  }

  public static void injectMyOrderListPageAdapter(CustomerMyOrdersFragment instance,
      MyOrderListPageAdapter myOrderListPageAdapter) {
    instance.myOrderListPageAdapter = myOrderListPageAdapter;
  }
}
