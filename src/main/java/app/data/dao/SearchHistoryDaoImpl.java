package app.data.dao;

import android.database.Cursor;

import c.b0.e0;
import c.b0.h0;
import c.b0.k0;
import c.b0.l0;

import com.quatetix.common.entity.po.SearchHistoryEntity;

import g.a.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final e0 database;

    public final c.b0.k_2 insertionAdapter;

    public final l0 deleteAllStatement;

    public final l0 deleteByIdStatement;

    public SearchHistoryDaoImpl(final e0 __db) {
        this.database = __db;
        this.insertionAdapter = new c.b0.k_2<SearchHistoryEntity>(__db) {
            @Override
            public String c() {
                // The three placeholders are, in order, id, history and date. Conflicting rows are
                // replaced rather than rejected.
                return "INSERT OR REPLACE INTO `search_history`(`id`,`history`,`date`) VALUES (?,?,?)";
            }

            @Override
            public void a(c.e0.a.h_2 stmt, SearchHistoryEntity value) {
                // Unlike history and date, id is bound with no null branch.
                stmt.a(1, value.getId());
                if (value.getHistory() == null) {
                    stmt.c(2);
                } else {
                    stmt.a(2, value.getHistory());
                }
                if (value.getDate() == null) {
                    stmt.c(3);
                } else {
                    stmt.a(3, value.getDate());
                }
            }
        };
        this.deleteAllStatement = new l0(__db) {
            @Override
            public String c() {
                String _query = "DELETE FROM search_history";
                return _query;
            }
        };
        this.deleteByIdStatement = new l0(__db) {
            @Override
            public String c() {
                String _query = "DELETE FROM search_history WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertSearchHistory(SearchHistoryEntity data) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(data);
            this.database.q();
        } finally {
            this.database.g();
        }
    }

    @Override
    public int deleteAllSearchHistory() {
        this.database.b();
        // The shared statement is returned in the finally after g(), so it is handed back even if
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
    public int deleteSearchHistory(Integer id) {
        this.database.b();
        // The id is bound after the statement is taken and before c(). A null id takes the
        // separate branch.
        c.e0.a.h_2 _stmt = this.deleteByIdStatement.a();
        int _argIndex = 1;
        if (id == null) {
            _stmt.c(_argIndex);
        } else {
            _stmt.a(_argIndex, id);
        }
        this.database.c();
        try {
            int _result = _stmt.n();
            this.database.q();
            return _result;
        } finally {
            this.database.g();
            this.deleteByIdStatement.a(_stmt);
        }
    }

    @Override
    public l_2<List<SearchHistoryEntity>> getSearchHistory() {
        // date is read back with getString. If it is stored as text, DESC compares it character by
        // character, so "9" sorts ahead of "10".
        final String _sql = "SELECT * FROM search_history ORDER BY date DESC";
        final h0 _statement = h0.b(_sql, 0);
        return k0.a(this.database, false, new String[] {"search_history"}, new Callable<List<SearchHistoryEntity>>() {
            @Override
            public List<SearchHistoryEntity> call() throws Exception {
                final Cursor _cursor = c.b0.v0.b_2.a(database, _statement, false);
                try {
                    // The three column indices are looked up once, before the loop, and reused for
                    // every row.
                    final int _cursorIndexOfId = c.b0.v0.a_2.b(_cursor, "id");
                    final int _cursorIndexOfHistory = c.b0.v0.a_2.b(_cursor, "history");
                    final int _cursorIndexOfDate = c.b0.v0.a_2.b(_cursor, "date");
                    final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchHistoryEntity _item;
                        final int _tmpId;
                        // Because id is read with getInt, the entity always gets a primitive int.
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

            @Override
            public void finalize() {
                _statement.c();
            }
        });
    }

    @Override
    public l_2<Integer> getSearchHistoryCount() {
        final String _sql = "SELECT COUNT(*) FROM search_history";
        final h0 _statement = h0.b(_sql, 0);
        return k0.a(this.database, false, new String[] {"search_history"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = c.b0.v0.b_2.a(database, _statement, false);
                try {
                    final Integer _result;
                    // COUNT(*) returns one row even for an empty table, so this branch is taken
                    // and the count is 0.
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
}
