/*
 * Room access to cart rows. DBUtility finds a row by product and variation before saving, so a
 * repeated add updates that row instead of adding another.
 */
package com.altatia.app176177.RoomDatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoomDao {
    @Query("SELECT * FROM CartTableEntity")
    List<CartTableEntity> getProducts();

    @Query("SELECT * FROM CartTableEntity WHERE productID = :productId AND productVariation = :variation LIMIT 1")
    CartTableEntity findProduct(String productId, String variation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveProduct(CartTableEntity product);

    /**
     * Room deletes by primary key, so the entity passed in must carry its stored id.
     */
    @Delete
    void deleteProduct(CartTableEntity product);

    @Query("DELETE FROM CartTableEntity")
    void deleteAll();
}
