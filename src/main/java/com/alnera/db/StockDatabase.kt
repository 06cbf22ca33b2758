/*
 * Builds one Room database per process for the stock alert table and hands out its DAO. Callers go
 * through getDatabase, which creates the instance once and then returns the cached one. Opening a
 * version 1 file runs the migration, which adds the bseId column so old rows fit the current
 * entity.
 */
package com.alnera.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alnera.models.AlertStockData

@Database(
    entities = [AlertStockData::class],
    version = 2,
    exportSchema = true
)
abstract class StockDatabase :
    RoomDatabase() {

    // providing dao instances
    abstract fun stockDao(): StockDao

    companion object {

        /**
         * Volatile makes a write from one thread visible to the unlocked read in getDatabase on
         * other threads.
         */
        @Volatile
        private var INSTANCE: StockDatabase? = null

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The query is read when the migration runs, not when this object is built.
                database.execSQL(queryForMigration)
            }
        }

        /**
         * NOT NULL with a default gives existing rows a value, which matches the non-null bseId
         * field of the entity.
         */
        var queryForMigration:String = "ALTER TABLE stock ADD COLUMN bseId TEXT DEFAULT 0 NOT NULL"

        fun getDatabase(context: Context): StockDatabase {
            // The check is repeated inside the lock, so threads that race here build one database.
            INSTANCE ?: synchronized(this) {
                if (INSTANCE == null) INSTANCE = Room.databaseBuilder(
                    context,
                    StockDatabase::class.java,
                    DbConfig.STOCK_DATABASE_NAME
                ).addMigrations(MIGRATION_1_2).build()
            }
            // Never null here, because the block above has set it.
            return INSTANCE!!
        }
    }

}
