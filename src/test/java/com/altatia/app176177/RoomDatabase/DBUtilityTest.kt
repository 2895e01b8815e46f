/*
 * Checks how DBUtility.addUpdateCartTable merges cart rows. A second row for product 30 with the
 * same variation replaces the first row's quantity, so 1 becomes 3, while a different variation
 * adds a row. That leaves two rows in insertion order.
 */
package com.altatia.app176177.RoomDatabase

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DBUtilityTest {

    /**
     * Rows differ only in variation and quantity; the product id is always 30.
     */
    private fun row(variation: String, quantity: String) = CartTableEntity(0, "30", variation, "Birthday Cake", "", "25.00", "", "",
        "false", "false", "instock", false, quantity, "Cakes", "0", "", "25.00", "", "publish", false, "variable", "", "25.00", "0", "")

    @Test
    fun addUpdateCartTableUpdatesTheSameProductsRowAndAddsOtherVariations() {
        val app = RuntimeEnvironment.getApplication()
        DBUtility.addUpdateCartTable(row("Size: Small", "1"), app)
        DBUtility.addUpdateCartTable(row("Size: Small", "3"), app)
        DBUtility.addUpdateCartTable(row("Size: Large", "1"), app)
        val rows = AppDataBase.getAppDatabase(app)!!.roomDao().products
        assertEquals(listOf("Size: Small" to "3", "Size: Large" to "1"), rows.map { it.productVariation to it.productQuantity })
    }
}
