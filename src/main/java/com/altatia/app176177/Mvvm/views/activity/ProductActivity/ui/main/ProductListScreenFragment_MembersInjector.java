package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main;

import com.altatia.app176177.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes ProductListScreenFragment.pagginProductAdapter directly, so that field must stay
 * non-private and the classes must share this package.
 */
public final class ProductListScreenFragment_MembersInjector implements MembersInjector<ProductListScreenFragment> {
  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public ProductListScreenFragment_MembersInjector(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<ProductListScreenFragment> create(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new ProductListScreenFragment_MembersInjector(pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(ProductListScreenFragment instance) {
    // Calls get() on every injection and stores the result unchecked, so a null from the provider
    // leaves the field null.
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPagginProductAdapter(ProductListScreenFragment instance,
      PagginProductAdapter pagginProductAdapter) {
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
