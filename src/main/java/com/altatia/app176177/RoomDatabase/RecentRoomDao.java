/*
 * Room access to recently viewed products: list them all, find one by product id, and save with
 * replace on an id conflict.
 */
package com.altatia.app176177.RoomDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecentRoomDao {
    /**
     * There is no ORDER BY, so rows come back in SQLite's order.
     */
    @Query("SELECT * FROM RecentTableEntity")
    List<RecentTableEntity> getProductsRecent();

    @Query("SELECT * FROM RecentTableEntity WHERE productID = :productId LIMIT 1")
    RecentTableEntity findProduct(String productId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveProduct(RecentTableEntity product);
}
