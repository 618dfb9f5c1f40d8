/*
 * Stores search-history rows (integer id, history text, date text) in the search_history table
 * through Room. Insert-or-replace, delete-all and delete-by-id each run synchronously in their own
 * transaction. They reuse statements compiled once per instance and hand them back after use.
 * Reads are RxJava Flowables from RxRoom that requery whenever search_history is reported changed,
 * so any of these writes makes the subscribed list and count emit again. The list read orders rows
 * by the date column, descending.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.quatetix.common.entity.po.SearchHistoryEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

@SuppressWarnings("unchecked")
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Delete-by-id statement; its single placeholder is rebound on every deleteSearchHistory call
     * before it runs.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    public SearchHistoryDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_history`(`id`,`history`,`date`) VALUES (?,?,?)";
            }

            // Unlike history and date, the id has no null branch and is always bound as a long to
            // placeholder 1. INSERT OR REPLACE makes an entry with an existing id overwrite the
            // stored history and date.
            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getHistory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getHistory());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM search_history";
                return _query;
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM search_history WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * The insert runs between beginTransaction() and endTransaction(). If
     * setTransactionSuccessful() is not reached, endTransaction() rolls the write back.
     */
    @Override
    public void insertSearchHistory(SearchHistoryEntity data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns how many entries were removed, 0 when the table was already empty.
     */
    @Override
    public int deleteAllSearchHistory() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is returned in the finally after endTransaction(), so it is handed back even if
        // executeUpdateDelete() throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns the number of rows deleted: 1 when a stored id matches, 0 otherwise. A null id binds
     * SQL NULL, and id = NULL matches nothing, so that call deletes no row and returns 0.
     */
    @Override
    public int deleteSearchHistory(Integer id) {
        this.database.assertNotSuspendingTransaction();
        // The id is bound after the statement is taken and before beginTransaction(). A null id takes the
        // separate branch.
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, id);
        }
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<List<SearchHistoryEntity>> getSearchHistory() {
        // date is bound as a string on insert, so the DESC order follows how those strings
        // compare, not a parsed time. Entries whose strings compare equal come back in no set
        // order.
        final String _sql = "SELECT * FROM search_history ORDER BY date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(this.database, false, new String[] {"search_history"}, new Callable<List<SearchHistoryEntity>>() {
            @Override
            public List<SearchHistoryEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    // One entity per row, built from id, history and date read through the column
                    // indexes looked up by name; an empty table yields an empty list.
                    final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchHistoryEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpHistory;
                        _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item = new SearchHistoryEntity(_tmpId,_tmpHistory,_tmpDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Released only when the callable is finalized, because every requery of this Flowable
            // reuses the same query object.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * COUNT(*) returns one row, so the count comes from column 0 of the first row: 12 stored
     * entries emit 12, none emit 0.
     */
    @Override
    public Flowable<Integer> getSearchHistoryCount() {
        final String _sql = "SELECT COUNT(*) FROM search_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(this.database, false, new String[] {"search_history"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final Integer _result;
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
