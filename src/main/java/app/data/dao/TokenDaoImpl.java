package app.data.dao;

import android.database.Cursor;

import c.b0.e0;
import c.b0.h0;
import c.b0.l0;

import com.quatetix.common.entity.po.TokenEntity;

@SuppressWarnings("unchecked")
public final class TokenDaoImpl implements TokenDao {
  public final e0 database;

  public final c.b0.k_2 insertionAdapter;

  public final l0 deleteAllStatement;

  public TokenDaoImpl(final e0 __db) {
    this.database = __db;
    this.insertionAdapter = new c.b0.k_2<TokenEntity>(__db) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `user_token`(`id`,`token`) VALUES (?,?)";
      }

      @Override
      public void a(c.e0.a.h_2 stmt, TokenEntity value) {
        if (value.getId() == null) {
          stmt.c(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getToken() == null) {
          stmt.c(2);
        } else {
          stmt.a(2, value.getToken());
        }
      }
    };
    this.deleteAllStatement = new l0(__db) {
      @Override
      public String c() {
        String _query = "DELETE FROM user_token";
        return _query;
      }
    };
  }

  @Override
  public void insertToken(TokenEntity data) {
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
  public int deleteToken() {
    this.database.b();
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
  public TokenEntity getToken() {
    // There is no LIMIT. Only the first row the cursor returns is used, and an empty table gives
    // null.
    final String _sql = "select * FROM user_token ";
    final h0 _statement = h0.b(_sql, 0);
    this.database.b();
    final Cursor _cursor = c.b0.v0.b_2.a(this.database, _statement, false);
    try {
      final int _cursorIndexOfId = c.b0.v0.a_2.b(_cursor, "id");
      final int _cursorIndexOfToken = c.b0.v0.a_2.b(_cursor, "token");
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
      // The statement is used only inside this call, so c() runs in the finally right after the
      // cursor closes, not on finalization.
      _statement.c();
    }
  }
}
