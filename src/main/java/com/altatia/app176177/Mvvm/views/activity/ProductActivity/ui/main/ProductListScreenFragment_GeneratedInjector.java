package com.altatia.app176177.Mvvm.views.activity.ProductActivity.ui.main;

/**
 * Entry point that fills the injected fields of a ProductListScreenFragment instance.
 */
public interface ProductListScreenFragment_GeneratedInjector {
  void injectProductListScreenFragment(ProductListScreenFragment productListScreenFragment);
}
