package app.data.dao;

import android.database.Cursor;

import c.b0.e0;
import c.b0.h0;
import c.b0.k0;
import c.b0.l0;

import com.quatetix.common.entity.po.UserEntity;

import g.a.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  public final e0 database;

  public final c.b0.k_2 insertionAdapter;

  public final l0 deleteAllStatement;

  public UserDaoImpl(final e0 __db) {
    this.database = __db;
    this.insertionAdapter = new c.b0.k_2<UserEntity>(__db) {
      @Override
      public String c() {
        // Placeholder 1 is id and 2 is json_value. A row that conflicts on a unique key is
        // replaced.
        return "INSERT OR REPLACE INTO `user`(`id`,`json_value`) VALUES (?,?)";
      }

      @Override
      public void a(c.e0.a.h_2 stmt, UserEntity value) {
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
        String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(UserEntity data) {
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
  public int deleteAllUsers() {
    this.database.b();
    // The statement is taken before c() and returned in the finally after g(), on both the success
    // and the failure path.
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
  public l_2<List<UserEntity>> getAllUsers() {
    // There is no WHERE or LIMIT, so the list holds every user row. An empty table gives an empty
    // list.
    final String _sql = "SELECT * FROM user";
    final h0 _statement = h0.b(_sql, 0);
    return k0.a(this.database, false, new String[] {"user"}, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = c.b0.v0.b_2.a(database, _statement, false);
        try {
          final int _cursorIndexOfId = c.b0.v0.a_2.b(_cursor, "id");
          final int _cursorIndexOfJsonValue = c.b0.v0.a_2.b(_cursor, "json_value");
          // The initial capacity equals the cursor's row count, so adding the rows never grows the
          // list.
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJsonValue;
            _tmpJsonValue = _cursor.getString(_cursorIndexOfJsonValue);
            _item = new UserEntity(_tmpId,_tmpJsonValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing _statement waits for this callable's finalization because call() can run after
      // getAllUsers returns.
      @Override
      public void finalize() {
        _statement.c();
      }
    });
  }

  @Override
  public l_2<Integer> getUserCount() {
    final String _sql = "SELECT COUNT(*) FROM user";
    final h0 _statement = h0.b(_sql, 0);
    return k0.a(this.database, false, new String[] {"user"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = c.b0.v0.b_2.a(database, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) always produces a single row, so moveToFirst() succeeds and an empty table
          // reads as 0.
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
  public l_2<List<UserEntity>> getUserById(String id) {
    // LIMIT 1 means the returned list holds zero or one user: empty when nothing matches, never
    // null.
    final String _sql = "select * FROM user WHERE id = ? LIMIT 1";
    final h0 _statement = h0.b(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.c(_argIndex);
    } else {
      _statement.a(_argIndex, id);
    }
    return k0.a(this.database, false, new String[] {"user"}, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = c.b0.v0.b_2.a(database, _statement, false);
        try {
          final int _cursorIndexOfId = c.b0.v0.a_2.b(_cursor, "id");
          final int _cursorIndexOfJsonValue = c.b0.v0.a_2.b(_cursor, "json_value");
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJsonValue;
            _tmpJsonValue = _cursor.getString(_cursorIndexOfJsonValue);
            _item = new UserEntity(_tmpId,_tmpJsonValue);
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
}
