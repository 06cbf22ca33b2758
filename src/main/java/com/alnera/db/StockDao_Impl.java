/*
 * Stores, changes and reads AlertStockData rows in the `stock` table through a RoomDatabase. The
 * constructor builds three statement adapters once: an insert of all fourteen columns, a delete
 * keyed on stockId and an update of all columns keyed on stockId. The three write methods each run
 * one adapter inside an explicit transaction, handed to CoroutinesRoom.execute together with the
 * caller's Continuation. The two suspend-style reads and the blocking existence check each acquire
 * a pooled query, bind stockId where needed, map cursor columns by name onto the fourteen-argument
 * AlertStockData constructor and release the query afterwards. Booleans are stored as integers 1
 * and 0, and every other column is read and written as a nullable string.
 */
package com.alnera.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnera.models.AlertStockData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements StockDao for a single entity type; every method works against the one database handed
 * to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StockDao_Impl implements StockDao {
    // Shared by all adapters and all query methods, so every read and write in this class goes to
    // the same database and transaction machinery.
    private final RoomDatabase __db;
    // Built once in the constructor and reused by every addStock call.
    private final EntityInsertionAdapter<AlertStockData> insertionAdapterOfAlertStockData;
    // Used by deleteStock; it only ever binds the stockId of the object it is given.
    private final EntityDeletionOrUpdateAdapter<AlertStockData> deletionAdapterOfAlertStockData;
    // Used by updateStock; it binds all fourteen fields plus stockId a second time for the WHERE
    // clause.
    private final EntityDeletionOrUpdateAdapter<AlertStockData> updateAdapterOfAlertStockData;

    // Only builds the adapters and runs no SQL. Each adapter receives the database so it can
    // compile its statement against it.
    public StockDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapterOfAlertStockData = new EntityInsertionAdapter<AlertStockData>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind below: stockId
                // is 1 and bseId is 14. With OR ABORT, a constraint violation such as a duplicate
                // key stops the statement and throws, so addStock's transaction is rolled back and
                // no row is written.
                return "INSERT OR ABORT INTO `stock` (`stockId`,`stockName`,`stockPrice`,`stockHighValue`,`stockLowValue`,`validDate`,`extension`,`updateTimeStamp`,`isHigh`,`isLow`,`strPriceSelect`,`dayHigh`,`dayLow`,`bseId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the fourteen placeholders in the order of the column list above; reordering
            // either side without the other would write values into the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement stmt, AlertStockData value) {
                // Each nullable string field binds SQL NULL when it is null, so a missing value is
                // stored as NULL rather than as an empty string.
                if (value.getStockId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getStockId());
                }

                if (value.getStockName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStockName());
                }

                if (value.getStockPrice() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStockPrice());
                }

                if (value.getStockHighValue() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStockHighValue());
                }

                if (value.getStockLowValue() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStockLowValue());
                }

                if (value.getValidDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getValidDate());
                }

                if (value.getExtension() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExtension());
                }

                if (value.getUpdateTimeStamp() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUpdateTimeStamp());
                }

                // The two booleans are primitives, so they are never null and are stored as
                // integers: isHigh true binds 1 and false binds 0. getStockList and
                // getSingleStockData turn them back with a nonzero test.
                final int _tmp;
                _tmp = value.isHigh() ? 1 : 0;
                stmt.bindLong(9, _tmp);

                final int _tmp_1;
                _tmp_1 = value.isLow() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);

                // The placeholder numbers keep counting after the two boolean columns, so
                // strPriceSelect is 11 and bseId is 14.
                if (value.getStrPriceSelect() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getStrPriceSelect());
                }

                if (value.getDayHigh() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDayHigh());
                }

                if (value.getDayLow() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDayLow());
                }

                if (value.getBseId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getBseId());
                }
            }
        };
        this.deletionAdapterOfAlertStockData = new EntityDeletionOrUpdateAdapter<AlertStockData>(__db) {
            @Override
            public String createQuery() {
                // Only stockId decides which row goes; the other fields of the object passed in
                // are ignored. A null stockId binds NULL, and `= NULL` matches no row in SQL, so
                // nothing is deleted.
                return "DELETE FROM `stock` WHERE `stockId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlertStockData value) {
                // Placeholder 1 is the only one in the delete statement.
                if (value.getStockId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getStockId());
                }
            }
        };
        this.updateAdapterOfAlertStockData = new EntityDeletionOrUpdateAdapter<AlertStockData>(__db) {
            @Override
            public String createQuery() {
                // The statement has fifteen placeholders: fourteen for SET, in the same order as
                // the insert, and a fifteenth for the WHERE clause. The row is found by the
                // object's own stockId and stockId is then set to that same value, so the key is
                // rewritten unchanged. If no row has that id, nothing changes and no row is
                // inserted.
                return "UPDATE OR ABORT `stock` SET `stockId` = ?,`stockName` = ?,`stockPrice` = ?,`stockHighValue` = ?,`stockLowValue` = ?,`validDate` = ?,`extension` = ?,`updateTimeStamp` = ?,`isHigh` = ?,`isLow` = ?,`strPriceSelect` = ?,`dayHigh` = ?,`dayLow` = ?,`bseId` = ? WHERE `stockId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlertStockData value) {
                // Placeholders 1 to 14 are bound exactly as in the insertion adapter, and the
                // indexes must stay aligned with the SET list.
                if (value.getStockId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getStockId());
                }

                if (value.getStockName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStockName());
                }

                if (value.getStockPrice() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStockPrice());
                }

                if (value.getStockHighValue() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStockHighValue());
                }

                if (value.getStockLowValue() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStockLowValue());
                }

                if (value.getValidDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getValidDate());
                }

                if (value.getExtension() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExtension());
                }

                if (value.getUpdateTimeStamp() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUpdateTimeStamp());
                }

                // isHigh and isLow go in as 1 or 0, the same encoding the insert uses.
                final int _tmp;
                _tmp = value.isHigh() ? 1 : 0;
                stmt.bindLong(9, _tmp);

                final int _tmp_1;
                _tmp_1 = value.isLow() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);

                if (value.getStrPriceSelect() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getStrPriceSelect());
                }

                if (value.getDayHigh() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDayHigh());
                }

                if (value.getDayLow() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDayLow());
                }

                if (value.getBseId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getBseId());
                }

                // The fifteenth placeholder belongs to the WHERE clause and takes stockId again. A
                // null id binds NULL, which matches no row.
                if (value.getStockId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStockId());
                }
            }
        };
    }

    // Returns Object because it follows the suspend-function calling convention: the result either
    // arrives through the continuation or comes back directly. The true argument asks
    // CoroutinesRoom to run the callable in a transaction context.
    @Override
    public Object addStock(final AlertStockData alertStockData,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction is committed only if setTransactionSuccessful runs. If insert
                // throws, for example on the OR ABORT conflict, that call is skipped and
                // endTransaction in the finally block rolls everything back.
                __db.beginTransaction();
                try {
                    // Binds the object through the insertion adapter's bind method and executes
                    // the INSERT OR ABORT.
                    insertionAdapterOfAlertStockData.insert(alertStockData);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Deletes by stockId alone. The adapter's result is not returned, so deleting an id that is
    // not stored finishes normally without any signal to the caller.
    @Override
    public Object deleteStock(final AlertStockData alertStockData,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // This follows the same begin, mark-successful and end pattern as addStock, so an
                // exception during the delete rolls it back.
                __db.beginTransaction();
                try {
                    deletionAdapterOfAlertStockData.handle(alertStockData);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Overwrites every column of the row whose stockId matches. A missing row is not an error and
    // is not created, so callers that need an upsert must check with checkStockExists or
    // getSingleStockData first.
    @Override
    public Object updateStock(final AlertStockData alertStockData,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Uses the same transaction pattern as addStock, so a failed update leaves the row
                // unchanged.
                __db.beginTransaction();
                try {
                    updateAdapterOfAlertStockData.handle(alertStockData);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Reads the whole table. The false argument runs the query outside a transaction, and the
    // cancellation signal lets cancelling the coroutine cancel the running query.
    @Override
    public Object getStockList(Continuation<? super List<AlertStockData>> continuation) {
        final String _sql = "SELECT * FROM stock";
        // The 0 means this query has no placeholders. The statement comes from a shared pool and
        // must be handed back with release, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AlertStockData>>() {
            @Override
            public List<AlertStockData> call() throws Exception {
                // Runs the SELECT *; the cursor must be closed on every path, which the finally
                // block guarantees.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, so the code
                    // does not depend on the column order SELECT * returns. A missing column, for
                    // example after a schema rename, throws here before any row is read.
                    final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
                    final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stockName");
                    final int _cursorIndexOfStockPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "stockPrice");
                    final int _cursorIndexOfStockHighValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stockHighValue");
                    final int _cursorIndexOfStockLowValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stockLowValue");
                    final int _cursorIndexOfValidDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validDate");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                    final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
                    final int _cursorIndexOfIsHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "isHigh");
                    final int _cursorIndexOfIsLow = CursorUtil.getColumnIndexOrThrow(_cursor, "isLow");
                    final int _cursorIndexOfStrPriceSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "strPriceSelect");
                    final int _cursorIndexOfDayHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "dayHigh");
                    final int _cursorIndexOfDayLow = CursorUtil.getColumnIndexOrThrow(_cursor, "dayLow");
                    final int _cursorIndexOfBseId = CursorUtil.getColumnIndexOrThrow(_cursor, "bseId");
                    // Presized to the row count. An empty table gives an empty list, never null.
                    final List<AlertStockData> _result = new ArrayList<AlertStockData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final AlertStockData _item;
                        final String _tmpStockId;
                        // The isNull check maps SQL NULL to a Java null instead of relying on what
                        // getString does for a NULL column.
                        if (_cursor.isNull(_cursorIndexOfStockId)) {
                            _tmpStockId = null;
                        } else {
                            _tmpStockId = _cursor.getString(_cursorIndexOfStockId);
                        }
                        final String _tmpStockName;
                        if (_cursor.isNull(_cursorIndexOfStockName)) {
                            _tmpStockName = null;
                        } else {
                            _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
                        }
                        final String _tmpStockPrice;
                        if (_cursor.isNull(_cursorIndexOfStockPrice)) {
                            _tmpStockPrice = null;
                        } else {
                            _tmpStockPrice = _cursor.getString(_cursorIndexOfStockPrice);
                        }
                        final String _tmpStockHighValue;
                        if (_cursor.isNull(_cursorIndexOfStockHighValue)) {
                            _tmpStockHighValue = null;
                        } else {
                            _tmpStockHighValue = _cursor.getString(_cursorIndexOfStockHighValue);
                        }
                        final String _tmpStockLowValue;
                        if (_cursor.isNull(_cursorIndexOfStockLowValue)) {
                            _tmpStockLowValue = null;
                        } else {
                            _tmpStockLowValue = _cursor.getString(_cursorIndexOfStockLowValue);
                        }
                        final String _tmpValidDate;
                        if (_cursor.isNull(_cursorIndexOfValidDate)) {
                            _tmpValidDate = null;
                        } else {
                            _tmpValidDate = _cursor.getString(_cursorIndexOfValidDate);
                        }
                        final String _tmpExtension;
                        if (_cursor.isNull(_cursorIndexOfExtension)) {
                            _tmpExtension = null;
                        } else {
                            _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                        }
                        final String _tmpUpdateTimeStamp;
                        if (_cursor.isNull(_cursorIndexOfUpdateTimeStamp)) {
                            _tmpUpdateTimeStamp = null;
                        } else {
                            _tmpUpdateTimeStamp = _cursor.getString(_cursorIndexOfUpdateTimeStamp);
                        }
                        // The stored integer becomes a boolean by a nonzero test, so 1 gives true
                        // and 0 gives false; any other nonzero value, such as 2, would also give
                        // true.
                        final boolean _tmpIsHigh;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHigh);
                        _tmpIsHigh = _tmp != 0;
                        final boolean _tmpIsLow;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLow);
                        _tmpIsLow = _tmp_1 != 0;
                        final String _tmpStrPriceSelect;
                        if (_cursor.isNull(_cursorIndexOfStrPriceSelect)) {
                            _tmpStrPriceSelect = null;
                        } else {
                            _tmpStrPriceSelect = _cursor.getString(_cursorIndexOfStrPriceSelect);
                        }
                        final String _tmpDayHigh;
                        if (_cursor.isNull(_cursorIndexOfDayHigh)) {
                            _tmpDayHigh = null;
                        } else {
                            _tmpDayHigh = _cursor.getString(_cursorIndexOfDayHigh);
                        }
                        final String _tmpDayLow;
                        if (_cursor.isNull(_cursorIndexOfDayLow)) {
                            _tmpDayLow = null;
                        } else {
                            _tmpDayLow = _cursor.getString(_cursorIndexOfDayLow);
                        }
                        final String _tmpBseId;
                        if (_cursor.isNull(_cursorIndexOfBseId)) {
                            _tmpBseId = null;
                        } else {
                            _tmpBseId = _cursor.getString(_cursorIndexOfBseId);
                        }
                        // Arguments go in the constructor's positional order, which matches the
                        // table's column order; swapping two string arguments would compile but
                        // mix up the fields.
                        _item = new AlertStockData(_tmpStockId,_tmpStockName,_tmpStockPrice,_tmpStockHighValue,_tmpStockLowValue,_tmpValidDate,_tmpExtension,_tmpUpdateTimeStamp,_tmpIsHigh,_tmpIsLow,_tmpStrPriceSelect,_tmpDayHigh,_tmpDayLow,_tmpBseId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and then the pooled statement released, even when
                    // mapping throws; skipping release would leave the statement out of the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Returns the row with the given stockId or null; LIMIT 1 means at most one row is mapped even
    // if several rows share the id.
    @Override
    public Object getSingleStockData(final String stockId,
            Continuation<? super AlertStockData> continuation) {
        final String _sql = "SELECT * FROM stock WHERE stockId = ? LIMIT 1";
        // Acquired with one argument slot for the stockId placeholder; binding happens on the
        // calling thread, before the callable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null stockId binds NULL, which matches no row, so the result is null rather than an
        // error.
        if (stockId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockId);
        }
        // As in getStockList, this signal lets coroutine cancellation stop the query; the callable
        // runs outside a transaction because the second argument is false.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AlertStockData>() {
            @Override
            public AlertStockData call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are resolved by name, the same way as in getStockList, and
                    // throw if the table lacks one of the fourteen columns.
                    final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
                    final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stockName");
                    final int _cursorIndexOfStockPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "stockPrice");
                    final int _cursorIndexOfStockHighValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stockHighValue");
                    final int _cursorIndexOfStockLowValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stockLowValue");
                    final int _cursorIndexOfValidDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validDate");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                    final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
                    final int _cursorIndexOfIsHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "isHigh");
                    final int _cursorIndexOfIsLow = CursorUtil.getColumnIndexOrThrow(_cursor, "isLow");
                    final int _cursorIndexOfStrPriceSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "strPriceSelect");
                    final int _cursorIndexOfDayHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "dayHigh");
                    final int _cursorIndexOfDayLow = CursorUtil.getColumnIndexOrThrow(_cursor, "dayLow");
                    final int _cursorIndexOfBseId = CursorUtil.getColumnIndexOrThrow(_cursor, "bseId");
                    final AlertStockData _result;
                    // moveToFirst returns false when no row matched, which leads to the null
                    // result below.
                    if(_cursor.moveToFirst()) {
                        final String _tmpStockId;
                        if (_cursor.isNull(_cursorIndexOfStockId)) {
                            _tmpStockId = null;
                        } else {
                            _tmpStockId = _cursor.getString(_cursorIndexOfStockId);
                        }
                        final String _tmpStockName;
                        if (_cursor.isNull(_cursorIndexOfStockName)) {
                            _tmpStockName = null;
                        } else {
                            _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
                        }
                        final String _tmpStockPrice;
                        if (_cursor.isNull(_cursorIndexOfStockPrice)) {
                            _tmpStockPrice = null;
                        } else {
                            _tmpStockPrice = _cursor.getString(_cursorIndexOfStockPrice);
                        }
                        final String _tmpStockHighValue;
                        if (_cursor.isNull(_cursorIndexOfStockHighValue)) {
                            _tmpStockHighValue = null;
                        } else {
                            _tmpStockHighValue = _cursor.getString(_cursorIndexOfStockHighValue);
                        }
                        final String _tmpStockLowValue;
                        if (_cursor.isNull(_cursorIndexOfStockLowValue)) {
                            _tmpStockLowValue = null;
                        } else {
                            _tmpStockLowValue = _cursor.getString(_cursorIndexOfStockLowValue);
                        }
                        final String _tmpValidDate;
                        if (_cursor.isNull(_cursorIndexOfValidDate)) {
                            _tmpValidDate = null;
                        } else {
                            _tmpValidDate = _cursor.getString(_cursorIndexOfValidDate);
                        }
                        final String _tmpExtension;
                        if (_cursor.isNull(_cursorIndexOfExtension)) {
                            _tmpExtension = null;
                        } else {
                            _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                        }
                        final String _tmpUpdateTimeStamp;
                        if (_cursor.isNull(_cursorIndexOfUpdateTimeStamp)) {
                            _tmpUpdateTimeStamp = null;
                        } else {
                            _tmpUpdateTimeStamp = _cursor.getString(_cursorIndexOfUpdateTimeStamp);
                        }
                        // Booleans are decoded with the same nonzero rule as in getStockList.
                        final boolean _tmpIsHigh;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHigh);
                        _tmpIsHigh = _tmp != 0;
                        final boolean _tmpIsLow;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLow);
                        _tmpIsLow = _tmp_1 != 0;
                        final String _tmpStrPriceSelect;
                        if (_cursor.isNull(_cursorIndexOfStrPriceSelect)) {
                            _tmpStrPriceSelect = null;
                        } else {
                            _tmpStrPriceSelect = _cursor.getString(_cursorIndexOfStrPriceSelect);
                        }
                        final String _tmpDayHigh;
                        if (_cursor.isNull(_cursorIndexOfDayHigh)) {
                            _tmpDayHigh = null;
                        } else {
                            _tmpDayHigh = _cursor.getString(_cursorIndexOfDayHigh);
                        }
                        final String _tmpDayLow;
                        if (_cursor.isNull(_cursorIndexOfDayLow)) {
                            _tmpDayLow = null;
                        } else {
                            _tmpDayLow = _cursor.getString(_cursorIndexOfDayLow);
                        }
                        final String _tmpBseId;
                        if (_cursor.isNull(_cursorIndexOfBseId)) {
                            _tmpBseId = null;
                        } else {
                            _tmpBseId = _cursor.getString(_cursorIndexOfBseId);
                        }
                        // The column values go into the constructor in the same positional order
                        // as in getStockList.
                        _result = new AlertStockData(_tmpStockId,_tmpStockName,_tmpStockPrice,_tmpStockHighValue,_tmpStockLowValue,_tmpValidDate,_tmpExtension,_tmpUpdateTimeStamp,_tmpIsHigh,_tmpIsLow,_tmpStrPriceSelect,_tmpDayHigh,_tmpDayLow,_tmpBseId);
                    } else {
                        // No matching row, so the suspend call completes with null, and callers
                        // must handle that case.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both the cursor and the pooled statement are released on every path,
                    // including when no row was found.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Unlike the other methods, this one runs synchronously on the calling thread and returns a
    // plain boolean.
    @Override
    public boolean checkStockExists(final String stockId) {
        // EXISTS yields exactly one row with one column holding 1 or 0, so the caller gets a yes
        // or no without loading the row.
        final String _sql = "SELECT EXISTS (SELECT 1 FROM stock WHERE stockId = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (stockId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockId);
        }
        // Throws if this blocking call is made from inside a suspending Room transaction, where
        // running synchronously on the current thread is not allowed.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // EXISTS always produces a row, so the else branch returning false is only a fallback
            // for an empty cursor.
            if(_cursor.moveToFirst()) {
                final boolean _result;
                final int _tmp;
                // Reads column 0 because the EXISTS expression is the only and unnamed column; 1
                // becomes true and 0 becomes false.
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
                return _result;
            } else {
                return false;
            }
        } finally {
            // Closes the cursor and returns the statement to the pool whether the read succeeded
            // or threw.
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed because every column is bound and read directly as a string or
    // an integer-encoded boolean.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
