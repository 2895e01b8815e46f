package com.altatia.app176177.Mvvm.views.fragment;

import com.altatia.app176177.Mvvm.adapter.PostAdapter.PagginPostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes CustomerBlogListPaggerFragment.paggingPostAdapter directly, so that field must stay
 * non-private and within this package.
 */
public final class CustomerBlogListPaggerFragment_MembersInjector implements MembersInjector<CustomerBlogListPaggerFragment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  public CustomerBlogListPaggerFragment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
  }

  public static MembersInjector<CustomerBlogListPaggerFragment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    return new CustomerBlogListPaggerFragment_MembersInjector(paggingPostAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogListPaggerFragment instance) {
    // Calls get() on every injection and stores whatever it returns, null included.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogListPaggerFragment instance,
      PagginPostAdapter paggingPostAdapter) {
    instance.paggingPostAdapter = paggingPostAdapter;
  }
}
