/*
 * Room generates the SQL access for the stock table from these declarations, each keyed on the
 * stock column that holds the stock id.
 */
package com.alnera.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alnera.models.AlertStockData

@Dao
interface StockDao {

    /**
     * Adding a stock whose id already exists overwrites the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addStock(alertStockData: AlertStockData)

    /**
     * Not a suspend function, so the caller must run it off the main thread, since the builder
     * does not allow main-thread queries.
     */
    @Query(value = "SELECT EXISTS(SELECT * FROM stock WHERE stock = :stockId)")
    fun checkStockExists(stockId: String): Boolean

    /**
     * Sorting by rowid returns rows roughly in insertion order.
     */
    @Query(value = "SELECT * FROM stock ORDER BY rowid ASC")
    suspend fun getStockList(): List<AlertStockData>

    @Query(value = "SELECT * FROM stock WHERE stock = :stockId")
    suspend fun getSingleStockData(stockId: String): AlertStockData

    /**
     * Update and delete find the row by the primary key of the given object.
     */
    @Update
    suspend fun updateStock(alertStockData: AlertStockData)

    @Delete
    suspend fun deleteStock(alertStockData: AlertStockData)
}
