package com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel

/** An item of a named store menu (the menus route), with its sub-items under children. */
data class CustomerSideMenuRespnse(
    val title: String? = null,
    val url: String? = null,
    val type: String? = null,
    val `object`: String? = null,
    val object_id: String? = null,
    val post_content: String? = null,
    val date: String? = null,
    val children: List<CustomerSideMenuRespnse>? = null
)
