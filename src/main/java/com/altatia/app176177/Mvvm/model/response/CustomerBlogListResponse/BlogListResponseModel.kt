/*
 * Post, page or media JSON. Title and content arrive as objects whose rendered field holds HTML.
 * An image comes as a single URL, as a large/medium pair, or as source_url, which defaults to ""
 * rather than null.
 */
package com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse

/** A post, page or media item. Paging adapters compare items with ==, so this is a data class. */
data class BlogListResponseModel(
    val id: Int? = null,
    val title: Rendered? = null,
    val content: Rendered? = null,
    val featured_image_src: String? = null,
    val blog_images: BlogImages? = null,
    val date: String? = null,
    val link: String? = null,
    val categories: List<Int>? = null,
    val mime_type: String? = null,
    val source_url: String? = ""
)

data class Rendered(val rendered: String? = null)

data class BlogImages(val large: String? = null, val medium: String? = null)
