package com.altatia.app176177.Mvvm.views.activity.ProductActivity;

/**
 * Entry point that fills the injected fields of a ProductListScreen instance.
 */
public interface ProductListScreen_GeneratedInjector {
  void injectProductListScreen(ProductListScreen productListScreen);
}
