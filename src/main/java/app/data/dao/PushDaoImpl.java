/*
 * Reads and writes push-message rows in the push table through Room, each row being a string id
 * and a JSON string. Writes run synchronously on the caller's thread, each inside its own
 * transaction. They reuse statements compiled once per instance: an insert-or-replace adapter and
 * a shared delete-all statement. Reads return RxJava Flowables built by RxRoom, which rerun their
 * query callable whenever the push table is reported changed. So a write through insertPushMessage
 * or deleteAllPushMessages makes every subscribed read requery. Each read captures its own query
 * object, bound once when its Flowable is built.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.quatetix.common.entity.po.PushMessageEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

@SuppressWarnings("unchecked")
public final class PushDaoImpl implements PushDao {
    /**
     * Handle used for every transaction and query; the read callables reach it through this field
     * when they run later.
     */
    public final RoomDatabase database;

    /**
     * Compiled insert, reused for each insertPushMessage call. Under INSERT OR REPLACE, a row that
     * clashes with a stored one on a unique or primary key replaces it, so saving an existing id
     * overwrites its JSON instead of failing.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Cached DELETE statement. acquire() hands out the cached instance when it is free, so each
     * caller must release() it for the next call to reuse it.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public PushDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<PushMessageEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `push`(`id`,`json_value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PushMessageEntity value) {
                // Placeholders are bound by position: 1 is id and 2 is json_value, matching the
                // column list in createQuery(). A null field takes its own branch and never reaches bindString(...).
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getJsonValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJsonValue());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM push";
                return _query;
            }
        };
    }

    @Override
    public void insertPushMessage(PushMessageEntity data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(data);
            // If the insert throws, setTransactionSuccessful() is skipped and control goes straight to endTransaction().
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed, e.g. 4 for a table holding four messages and 0 for an
     * empty one.
     */
    @Override
    public int deleteAllPushMessages() {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken before beginTransaction() and handed back in the finally after endTransaction(), even when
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

    @Override
    public Flowable<List<PushMessageEntity>> getPushMessages() {
        // Every stored push message. An empty table gives an empty list, not null.
        final String _sql = "SELECT * FROM push";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(this.database, false, new String[] {"push"}, new Callable<List<PushMessageEntity>>() {
            @Override
            public List<PushMessageEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Column indexes are looked up by name on each run, so the mapping does not
                    // depend on the table's column order. A missing column throws, and the finally
                    // still closes the cursor. The list is pre-sized to getCount(), e.g. capacity
                    // 3 for three rows.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfJsonValue = CursorUtil.getColumnIndexOrThrow(_cursor, "json_value");
                    final List<PushMessageEntity> _result = new ArrayList<PushMessageEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PushMessageEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpJsonValue;
                        _tmpJsonValue = _cursor.getString(_cursorIndexOfJsonValue);
                        _item = new PushMessageEntity(_tmpId,_tmpJsonValue);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // _statement has to outlive this method because call() can run after the method
            // returns. Its release() is deferred until the callable is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * COUNT(*) yields exactly one non-null row, so the value comes from column 0 of the first row:
     * five stored messages emit 5, an empty table emits 0. The null branches only cover a cursor
     * with no row or a null cell.
     */
    @Override
    public Flowable<Integer> getPushMessageCount() {
        final String _sql = "SELECT COUNT(*) FROM push";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(this.database, false, new String[] {"push"}, new Callable<Integer>() {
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

    /**
     * A null id is bound as SQL NULL, and id = NULL matches no row, so call() returns null, just
     * as for an id that is not stored. RxRoom wraps the callable so that a null result emits
     * nothing for that change rather than a null item.
     */
    @Override
    public Flowable<PushMessageEntity> getPushMessageById(String id) {
        final String _sql = "select * FROM push WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return RxRoom.createFlowable(this.database, false, new String[] {"push"}, new Callable<PushMessageEntity>() {
            @Override
            public PushMessageEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfJsonValue = CursorUtil.getColumnIndexOrThrow(_cursor, "json_value");
                    final PushMessageEntity _result;
                    // Only the first matching row is read; any further rows are ignored.
                    if(_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpJsonValue;
                        _tmpJsonValue = _cursor.getString(_cursorIndexOfJsonValue);
                        _result = new PushMessageEntity(_tmpId,_tmpJsonValue);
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
