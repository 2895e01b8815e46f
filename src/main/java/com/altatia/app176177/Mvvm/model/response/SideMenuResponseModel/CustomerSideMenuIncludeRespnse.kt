package com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.Rendered

/** A CMS page of the pages route, as the side menu lists it. */
data class CustomerSideMenuIncludeRespnse(
    val id: Int? = null,
    val title: Rendered? = null,
    val content: Rendered? = null,
    val date: String? = null,
    val link: String? = null
)
