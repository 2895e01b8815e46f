package com.altatia.app176177.Mvvm.model.response.Pages

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.Rendered

/** A CMS page as the pages endpoint lists it. */
data class PagesData(
    val id: Int? = null,
    val title: Rendered? = null,
    val content: Rendered? = null,
    val date: String? = null,
    val link: String? = null
)
