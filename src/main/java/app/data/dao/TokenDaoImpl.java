/*
 * Keeps the user token in the user_token table through Room, as a string id and a token string.
 * Writes are synchronous and transactional: insertToken writes with insert-or-replace and
 * deleteToken clears the whole table. insert and deleteAll only forward to those two. getToken is
 * a blocking read on the caller's thread rather than a Flowable, so it returns the current row
 * once and does not track later changes.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.quatetix.common.entity.po.TokenEntity;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

@SuppressWarnings("unchecked")
public final class TokenDaoImpl implements TokenDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public TokenDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<TokenEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a token saved under an id already present replaces that row rather than
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `user_token`(`id`,`token`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TokenEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM user_token";
        return _query;
      }
    };
  }

  @Override
  public void insertToken(TokenEntity data) {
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
   * Removes every row, not one token, and returns how many were removed; deleteAll returns the
   * same value.
   */
  @Override
  public int deleteToken() {
    this.database.assertNotSuspendingTransaction();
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
  public int deleteAll() {
    return deleteToken();
  }

  @Override
  public TokenEntity getToken() {
    // No WHERE or LIMIT: if several rows exist, only the first row the cursor yields is returned,
    // and an empty table gives null.
    final String _sql = "select * FROM user_token ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final TokenEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result = new TokenEntity(_tmpId,_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used only inside this call, so release() runs in the finally right after the
      // cursor closes, not on finalization.
      _statement.release();
    }
  }

  /**
   * Forwards to insertToken, so it gets the same transaction and replace-on-conflict behaviour.
   */
  @Override
  public void insert(TokenEntity data) {
    insertToken(data);
  }
}
