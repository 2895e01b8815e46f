package com.altatia.app176177.Mvvm.model.response.DashboardResponse

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogImages
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.Rendered

/** One section of the dashboard: its type, label, place on screen and items. */
data class DashboardResponseModel(
    val item_type: String? = null,
    val label: String? = null,
    val position: Int? = null,
    val enable: Int? = null,
    val value: List<Values>? = null
) {
    data class Values(
        val id: String? = null,
        val slug: String? = null,
        val title: Rendered? = null,
        val content: Rendered? = null,
        val featured_image_src: String? = null,
        val blog_images: BlogImages? = null,
        val date: String? = null,
        val link: String? = null,
        val blog_categories: List<Int>? = null
    )
}
