/*
 * Room's concrete StockDatabase builds the open helper that creates, checks and opens the SQLite
 * file. It sets up change tracking on the stock table and hands out a single StockDao_Impl. On
 * first open createAllTables writes the schema and the identity hash. On later opens Room compares
 * that stored hash and uses onValidateSchema to confirm the live table after migrating. onOpen
 * stores the database and starts the invalidation tracker before user callbacks run.
 */
package com.alnera.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room.databaseBuilder loads for StockDatabase: schema version 2 with the one
 * `stock` table whose columns StockDao_Impl's SQL reads and writes (one per AlertStockData field,
 * keyed by stockId). Opening checks the table against that schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StockDatabase_Impl extends StockDatabase {
    // Written into room_master_table at creation and passed below as both the current and the
    // legacy hash. A stored hash matching neither makes Room refuse to open the file.
    private static final String IDENTITY_HASH = "c826d81c63cd9ee30c0d1acac6ad2e08";

    // volatile so the double-checked lazy creation in stockDao publishes a fully built DAO to
    // other threads.
    private volatile StockDao _stockDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Delegate(2) declares schema version 2. On upgrade the helper applies the migrations
        // given to the builder and then calls onValidateSchema on the result.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Column names, types and NOT NULL flags here must stay in step with the entries
                // in onValidateSchema, or a migrated database fails validation even when its SQL
                // is right.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stock` (`stockId` TEXT NOT NULL, `stockName` TEXT NOT NULL, `stockPrice` TEXT NOT NULL, `stockHighValue` TEXT NOT NULL, `stockLowValue` TEXT NOT NULL, `validDate` TEXT NOT NULL, `extension` TEXT NOT NULL, `updateTimeStamp` TEXT NOT NULL, `isHigh` INTEGER NOT NULL, `isLow` INTEGER NOT NULL, `strPriceSelect` TEXT NOT NULL, `dayHigh` TEXT NOT NULL, `dayLow` TEXT NOT NULL, `bseId` TEXT NOT NULL, PRIMARY KEY(`stockId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed key 42 keeps a single row, so recreating the
                // tables overwrites the stored hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)", new Object[]{42, IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Used when Room rebuilds the file destructively. Callbacks hear
                // onDestructiveMigration only after the table is gone, and createAllTables then
                // builds it again.
                db.execSQL("DROP TABLE IF EXISTS `stock`");
                // mCallbacks holds the callbacks added through the builder and may be null when
                // none were added; each hook below repeats this null check.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker starts and before user callbacks, so both
                // can already run SQL through this RoomDatabase.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Runs before any migration step, removing Room's FTS sync triggers so the
                // migrations can alter tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsStock = new HashMap<String, TableInfo.Column>(14);
                // Arguments are name, affinity, not-null flag, primary key position and default
                // value. stockId has position 1 as the only key column. Every other column has 0,
                // meaning it is outside the key.
                _columnsStock.put("stockId", new TableInfo.Column("stockId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("stockName", new TableInfo.Column("stockName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("stockPrice", new TableInfo.Column("stockPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("stockHighValue", new TableInfo.Column("stockHighValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("stockLowValue", new TableInfo.Column("stockLowValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("validDate", new TableInfo.Column("validDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("updateTimeStamp", new TableInfo.Column("updateTimeStamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("isHigh", new TableInfo.Column("isHigh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("isLow", new TableInfo.Column("isLow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("strPriceSelect", new TableInfo.Column("strPriceSelect", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("dayHigh", new TableInfo.Column("dayHigh", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("dayLow", new TableInfo.Column("dayLow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStock.put("bseId", new TableInfo.Column("bseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStock = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStock = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStock = new TableInfo("stock", _columnsStock, _foreignKeysStock, _indicesStock);
                // TableInfo.read reads the live table's columns, foreign keys and indices.
                // Matching the expected info therefore requires that the live table has no foreign
                // keys and no indices, since both expected sets are empty.
                final TableInfo _existingStock = TableInfo.read(db, "stock");
                if (!_infoStock.equals(_existingStock)) {
                    // Returning false makes the open helper fail the open with this text, which
                    // prints the expected and found definitions side by side.
                    return new RoomOpenHelper.ValidationResult(false, "stock(com.alnera.models.AlertStockData).\n"
                            + " Expected:\n" + _infoStock + "\n"
                            + " Found:\n" + _existingStock);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory from the builder picks the concrete SQLite helper, and config.name names the
        // database file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the stock table is observed; with no shadow tables or views, any write to stock
        // notifies observers of that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stock");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed on the builder,
        // because the delete and VACUUM below do blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `stock`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the delete throws, rolling back when
            // setTransactionSuccessful was not reached. The checkpoint then copies the write-ahead
            // log into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. When this call sits inside an outer
            // transaction, the delete joins that transaction and compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Room checks at build time that the builder supplies every converter class listed here
        // for the DAO.
        _typeConvertersMap.put(StockDao.class, StockDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are produced, matching the empty spec set above, so upgrades to
        // version 2 depend on what the builder supplies.
        return new ArrayList<Migration>();
    }

    @Override
    public StockDao stockDao() {
        // Fast path without locking once the DAO exists; the synchronized recheck makes concurrent
        // first calls share one StockDao_Impl.
        if (_stockDao != null) {
            return _stockDao;
        } else {
            synchronized (this) {
                if (_stockDao == null) {
                    _stockDao = new StockDao_Impl(this);
                }
                return _stockDao;
            }
        }
    }
}
