package com.altatia.app176177.Mvvm.views.activity.BlogList;

/**
 * Entry point that fills the injected fields of a CustomerBlogListActivity instance.
 */
public interface CustomerBlogListActivity_GeneratedInjector {
  void injectCustomerBlogListActivity(CustomerBlogListActivity customerBlogListActivity);
}
