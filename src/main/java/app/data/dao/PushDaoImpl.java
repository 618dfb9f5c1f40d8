package app.data.dao;

import android.database.Cursor;

import c.b0.e0;
import c.b0.h0;
import c.b0.k0;
import c.b0.l0;

import com.quatetix.common.entity.po.PushMessageEntity;

import g.a.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PushDaoImpl implements PushDao {
    public final e0 database;

    public final c.b0.k_2 insertionAdapter;

    public final l0 deleteAllStatement;

    public PushDaoImpl(final e0 __db) {
        this.database = __db;
        this.insertionAdapter = new c.b0.k_2<PushMessageEntity>(__db) {
            @Override
            public String c() {
                // OR REPLACE means an insert that collides with an existing row on a unique key
                // replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `push`(`id`,`json_value`) VALUES (?,?)";
            }

            @Override
            public void a(c.e0.a.h_2 stmt, PushMessageEntity value) {
                // Placeholders are bound by position: 1 is id and 2 is json_value, matching the
                // column list in c(). A null field takes its own branch and never reaches a(...).
                if (value.getId() == null) {
                    stmt.c(1);
                } else {
                    stmt.a(1, value.getId());
                }
                if (value.getJsonValue() == null) {
                    stmt.c(2);
                } else {
                    stmt.a(2, value.getJsonValue());
                }
            }
        };
        this.deleteAllStatement = new l0(__db) {
            @Override
            public String c() {
                String _query = "DELETE FROM push";
                return _query;
            }
        };
    }

    @Override
    public void insertPushMessage(PushMessageEntity data) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(data);
            // If the insert throws, q() is skipped and control goes straight to g().
            this.database.q();
        } finally {
            this.database.g();
        }
    }

    @Override
    public int deleteAllPushMessages() {
        this.database.b();
        // The statement is taken before c() and handed back in the finally after g(), even when
        // n() throws.
        c.e0.a.h_2 _stmt = this.deleteAllStatement.a();
        this.database.c();
        try {
            int _result = _stmt.n();
            this.database.q();
            return _result;
        } finally {
            this.database.g();
            this.deleteAllStatement.a(_stmt);
        }
    }

    @Override
    public l_2<List<PushMessageEntity>> getPushMessages() {
        // LIMIT 1 caps the list at one element. An empty table gives an empty list, not null.
        final String _sql = "SELECT * FROM push LIMIT 1";
        final h0 _statement = h0.b(_sql, 0);
        return k0.a(this.database, false, new String[] {"push"}, new Callable<List<PushMessageEntity>>() {
            @Override
            public List<PushMessageEntity> call() throws Exception {
                final Cursor _cursor = c.b0.v0.b_2.a(database, _statement, false);
                try {
                    final int _cursorIndexOfId = c.b0.v0.a_2.b(_cursor, "id");
                    final int _cursorIndexOfJsonValue = c.b0.v0.a_2.b(_cursor, "json_value");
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
            // returns. Its c() is deferred until the callable is finalized.
            @Override
            public void finalize() {
                _statement.c();
            }
        });
    }

    @Override
    public l_2<Integer> getPushMessageCount() {
        final String _sql = "SELECT COUNT(*) FROM push";
        final h0 _statement = h0.b(_sql, 0);
        return k0.a(this.database, false, new String[] {"push"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = c.b0.v0.b_2.a(database, _statement, false);
                try {
                    final Integer _result;
                    // COUNT(*) always yields exactly one row. On an empty table, moveToFirst()
                    // still succeeds and the count read is 0.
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
                _statement.c();
            }
        });
    }

    @Override
    public l_2<PushMessageEntity> getPushMessageById(String id) {
        // There is no LIMIT here. If several rows match, moveToFirst() keeps only the first. If
        // none match, the result is null.
        final String _sql = "select * FROM push WHERE id = ?";
        final h0 _statement = h0.b(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.c(_argIndex);
        } else {
            _statement.a(_argIndex, id);
        }
        return k0.a(this.database, false, new String[] {"push"}, new Callable<PushMessageEntity>() {
            @Override
            public PushMessageEntity call() throws Exception {
                final Cursor _cursor = c.b0.v0.b_2.a(database, _statement, false);
                try {
                    final int _cursorIndexOfId = c.b0.v0.a_2.b(_cursor, "id");
                    final int _cursorIndexOfJsonValue = c.b0.v0.a_2.b(_cursor, "json_value");
                    final PushMessageEntity _result;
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
                _statement.c();
            }
        });
    }
}
