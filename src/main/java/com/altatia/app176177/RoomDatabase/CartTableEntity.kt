/*
 * Room entity for one cart row. Every column except productOnsale and virtual is text, so prices,
 * stock counts and flags are stored as strings such as "20.00", "12" or "true".
 */
package com.altatia.app176177.RoomDatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cart row: a product, or one variation of it, with the quantity chosen. */
@Entity
data class CartTableEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val productID: String,
    val productVariation: String,
    val productNanme: String,
    val productImage: String,
    val productPrice: String,
    val productSaleprice: String,
    val stockQuantity: String,
    val productManageStock: String,
    val productSoldIndividually: String,
    val productStatus: String,
    val productOnsale: Boolean,
    val productQuantity: String,
    val productCategory: String,
    val productParent_id: String,
    val productRewards: String,
    val amsPriceToDisplay: String,
    val variationId: String,
    @JvmField val _productStatus: String,
    val virtual: Boolean,
    @JvmField val _productType: String,
    @JvmField val _amsDiscountPercentage: String,
    val regular_price: String,
    @JvmField val _productRating: String,
    @JvmField val _productDefault: String
) {
    /**
     * This property has no backing field, so it adds no column; it only reads the _productStatus
     * column.
     */
    val status get() = _productStatus
    fun get_productType() = _productType
    fun get_amsDiscountPercentage() = _amsDiscountPercentage
    fun get_productRating() = _productRating
    fun get_productDefault() = _productDefault
}
