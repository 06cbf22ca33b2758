/*
 * Holds the Room table and database file names shared by the entity and database builder.
 */
package com.alnera.db

internal object DbConfig {

    const val STOCK_TABLE_NAME = "stock"

    const val STOCK_DATABASE_NAME = "stockDB"
}
