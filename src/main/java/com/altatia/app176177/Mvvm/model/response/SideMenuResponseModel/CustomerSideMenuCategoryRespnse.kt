package com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel

/** A product category of the categories route, with its sub-categories under children. */
data class CustomerSideMenuCategoryRespnse(
    val term_id: Int? = null,
    val name: String? = null,
    val children: List<CustomerSideMenuCategoryRespnse>? = null
)
