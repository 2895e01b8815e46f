package com.altatia.app176177.RoomDatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One recently viewed product. */
@Entity
data class RecentTableEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val productID: String,
    val onSale: String?,
    val salePrice: String?,
    val price: String?,
    val amsPrice: String?,
    val taxStatus: String?,
    val regularPrice: String?,
    val mainDescription: String?,
    val skuCode: String?,
    val productName: String?,
    val shortDescription: String?,
    val relatedProductId: String?,
    val stockStatus: String?,
    val productImage: String?,
    val rating: String?,
    val productType: String?,
    val amsDiscountPercent: String?,
    val backorder: String?,
    val stockQty: String?,
    val ratingCount: String?
)
