/*
 * Mirrors one product or variation as the store's product API returns it. Every field is nullable
 * with a null default, so Gson leaves absent keys null and Kotlin also gives the class a
 * no-argument constructor. Prices, ratings and stock status stay strings exactly as sent, so
 * anyone doing arithmetic on them must parse them first and handle null or blank text.
 */
package com.altatia.app176177.Mvvm.model.response.ProductResponse

/** A store product or variation. */
data class ProductResonseModel(
    val id: Int? = null,
    val parent_id: Int? = null,
    val name: String? = null,
    val permalink: String? = null,
    val sku: String? = null,
    val description: String? = null,
    val short_description: String? = null,
    val type: String? = null,
    val status: String? = null,
    val categories: List<Any>? = null,
    val images: List<Image>? = null,
    val image: Image? = null,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val on_sale: Boolean? = null,
    val purchasable: Boolean? = null,
    val virtual: Boolean? = null,
    val sold_individually: Boolean? = null,
    val manage_stock: Boolean? = null,
    val stock_status: String? = null,
    val stock_quantity: Int? = null,
    val backorders: String? = null,
    val external_url: String? = null,
    val button_text: String? = null,
    val average_rating: String? = null,
    val rating_count: Int? = null,
    val related_ids: List<Int>? = null,
    val ams_price_to_display: String? = null,
    val ams_product_discount_percentage: String? = null,
    val meta_data: List<MetaData>? = null,
    val attributes: List<Attributes>? = null,
    val default_attributes: List<default_attributes>? = null
) {
    /**
     * Only src is mapped; any other keys in each image object are dropped when parsed.
     */
    data class Image(val src: String? = null)

    /**
     * value is Any because meta values differ in JSON type; Gson yields a String, Double, Boolean,
     * list or map here.
     */
    data class MetaData(val key: String? = null, val value: Any? = null)
}
