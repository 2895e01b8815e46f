package com.altatia.app176177.Mvvm.adapter.ProductCategory

import com.altatia.app176177.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter

/** Product categories come in the same category model and share the blog category rows. */
typealias CustomeProductListCategoryFirstAdapter = CustomeBlogListCategoryFirstAdapter
