/*
 * Persists user rows (string id and JSON string) in the user table through Room. insertUser and
 * deleteAllUsers are synchronous, each in its own transaction, and insert and deleteAll just
 * forward to them. getAllUsers, getUserCount and getUserById return RxJava Flowables that RxRoom
 * requeries whenever the user table is reported changed. queryByNumber forwards to getUserById,
 * and count() blocks on the first value of getUserCount. Each Flowable holds its own query object,
 * released when its callable is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.quatetix.common.entity.po.UserEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public UserDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // A user that clashes with a stored row on a unique or primary key replaces that row, so
        // writing the same id twice leaves one row holding the newer JSON.
        return "INSERT OR REPLACE INTO `user`(`id`,`json_value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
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
        String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(UserEntity data) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    return deleteAllUsers();
  }

  @Override
  public void insert(UserEntity data) {
    insertUser(data);
  }

  /**
   * The member argument is used as the id; with LIMIT 1 the list holds at most one user.
   */
  @Override
  public Flowable<List<UserEntity>> queryByNumber(String member) {
    return getUserById(member);
  }

  /**
   * blockingFirst() subscribes and waits on the calling thread until the count Flowable emits its
   * first value, then unboxes it: with 2 stored users it returns 2. The Flowable is then dropped,
   * so later changes are not tracked.
   */
  @Override
  public int count() {
    return getUserCount().blockingFirst();
  }

  /**
   * Returns the number of deleted rows, e.g. 3 for three stored users.
   */
  @Override
  public int deleteAllUsers() {
    this.database.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction() and returned in the finally after endTransaction(), on both the success
    // and the failure path.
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
  public Flowable<List<UserEntity>> getAllUsers() {
    // Every stored user; an empty table emits an empty list, and each later change to user emits
    // the full list again.
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(this.database, false, new String[] {"user"}, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // Columns are found by name on each run, so the mapping does not depend on column order.
          // A missing column makes getColumnIndexOrThrow throw, and the finally still closes the
          // cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJsonValue = CursorUtil.getColumnIndexOrThrow(_cursor, "json_value");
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
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Integer> getUserCount() {
    // COUNT(*) yields one non-null row, so the value is read from column 0: an empty table emits
    // 0.
    final String _sql = "SELECT COUNT(*) FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(this.database, false, new String[] {"user"}, new Callable<Integer>() {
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

  @Override
  public Flowable<List<UserEntity>> getUserById(String id) {
    // Returns a list, not a single entity: LIMIT 1 caps it at one element, and an unknown id gives
    // an empty list, which RxRoom still emits. A null id binds SQL NULL, and id = NULL matches
    // nothing, so it too yields an empty list.
    final String _sql = "select * FROM user WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createFlowable(this.database, false, new String[] {"user"}, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJsonValue = CursorUtil.getColumnIndexOrThrow(_cursor, "json_value");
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
        _statement.release();
      }
    });
  }
}
