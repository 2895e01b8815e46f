package com.altatia.app176177.Mvvm.model.response.DashboardResponse

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogImages
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.Rendered
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel

/** One section of the dashboard: its type, label, place on screen and items. */
data class DashboardResponseModel(
    val item_type: String? = null,
    val label: String? = null,
    val position: Int? = null,
    val enable: Int? = null,
    val value: List<Values>? = null
) {
    /** An item of a section: a post or page, a product, a category, a banner or a web link. */
    data class Values(
        val id: String? = null,
        val slug: String? = null,
        val title: Rendered? = null,
        val content: Rendered? = null,
        val featured_image_src: String? = null,
        val blog_images: BlogImages? = null,
        val date: String? = null,
        val link: String? = null,
        val blog_categories: List<Int>? = null,
        val name: String? = null,
        val image: ProductResonseModel.Image? = null,
        val link_type: String? = null,
        val link_id: String? = null,
        val images: List<ProductResonseModel.Image>? = null,
        val permalink: String? = null,
        val type: String? = null,
        val price: String? = null,
        val regular_price: String? = null,
        val sale_price: String? = null,
        val on_sale: String? = null,
        val ams_price_to_display: String? = null,
        val ams_product_discount_percentage: String? = null,
        val manage_stock: String? = null,
        val stock_status: String? = null,
        val stock_quantity: String? = null,
        val backorders: String? = null,
        val short_description: String? = null,
        val description: String? = null,
        val sku: String? = null,
        val related_ids: List<Int>? = null,
        val average_rating: String? = null,
        val rating_count: String? = null
    )
}
