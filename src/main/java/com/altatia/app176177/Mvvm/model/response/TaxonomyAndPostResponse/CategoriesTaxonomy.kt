package com.altatia.app176177.Mvvm.model.response.TaxonomyAndPostResponse

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.Rendered

/** A taxonomy term; post types without a name carry a rendered title instead. */
data class CategoriesTaxonomy(val id: Int? = null, val name: String? = null, val title: Rendered? = null)
