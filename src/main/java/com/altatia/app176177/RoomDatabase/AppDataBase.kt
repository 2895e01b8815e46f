/*
 * Room database holding the cart and the recently viewed products, with one DAO for each table;
 * callers reach it only through getAppDatabase, which hands out one shared instance.
 */
package com.altatia.app176177.RoomDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CartTableEntity::class, RecentTableEntity::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract fun roomDao(): RoomDao
    abstract fun recentRoomDao(): RecentRoomDao

    companion object {
        private var instance: AppDataBase? = null
        /**
         * The application context the current instance was built for. It is compared by reference,
         * so a different Application object makes the next call build a new database on the same
         * file name.
         */
        private var owner: Context? = null

        /**
         * One database per application. Queries may run on the main thread: screens write the
         * cart from click handlers and read it back right after.
         */
        @Synchronized
        fun getAppDatabase(context: Context): AppDataBase? {
            val app = context.applicationContext
            if (owner !== app) {
                instance = Room.databaseBuilder(app, AppDataBase::class.java, "app_database").allowMainThreadQueries().build()
                owner = app
            }
            return instance
        }
    }
}
