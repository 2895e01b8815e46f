/*
 * Upserts for the cart and recent tables: each looks up an existing row by its product key, then
 * saves under that row's id.
 */
package com.altatia.app176177.RoomDatabase

import android.content.Context

object DBUtility {
    /** Adds the row, or replaces the stored row of the same product and variation. */
    fun addUpdateCartTable(product: CartTableEntity, context: Context) {
        val dao = AppDataBase.getAppDatabase(context)!!.roomDao()
        val stored = dao.findProduct(product.productID, product.productVariation)
        // Copying the stored id makes the REPLACE insert overwrite that row, while id 0 lets Room
        // generate a new one. For example, saving product "10" with variation "" twice leaves one
        // row that holds the second quantity.
        dao.saveProduct(if (stored == null) product else product.copy(id = stored.id))
    }

    /** Adds the product, or replaces its stored row. */
    fun addUpdateRecentTable(product: RecentTableEntity, context: Context) {
        val dao = AppDataBase.getAppDatabase(context)!!.recentRoomDao()
        val stored = dao.findProduct(product.productID)
        dao.saveProduct(if (stored == null) product else product.copy(id = stored.id))
    }
}
