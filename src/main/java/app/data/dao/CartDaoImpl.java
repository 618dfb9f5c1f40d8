package app.data.dao;

import android.database.Cursor;

import c.b0.e0;
import c.b0.h0;

import com.quatetix.common.entity.po.CartEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDaoImpl implements CartDao {
  public final e0 __db;

  public final c.b0.k_2<CartEntity> __insertionAdapterOfCartEntity;

  public final c.b0.j_2<CartEntity> __deletionAdapterOfCartEntity;

  public final c.b0.j_2<CartEntity> __updateAdapterOfCartEntity;

  public CartDaoImpl(e0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartEntity = new c.b0.k_2<CartEntity>(__db) {
      @Override
      public String c() {
        // nullif turns an id of 0 into NULL, so an entity still holding 0 is written without an
        // id. OR ABORT makes a clashing id fail the insert rather than overwrite the row.
        return "INSERT OR ABORT INTO `cart`(`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void a(c.e0.a.h_2 stmt, CartEntity value) {
        stmt.a(1, value.getId());
        if (value.getName() == null) {
          stmt.c(2);
        } else {
          stmt.a(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfCartEntity = new c.b0.j_2<CartEntity>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `cart` WHERE `id` = ?";
      }

      @Override
      public void a(c.e0.a.h_2 stmt, CartEntity value) {
        stmt.a(1, value.getId());
      }
    };
    this.__updateAdapterOfCartEntity = new c.b0.j_2<CartEntity>(__db) {
      @Override
      public String c() {
        // The id is bound twice, to SET and to WHERE, with the same value. So a row is matched by
        // id and its id never changes: id 7 binds 7, name, 7.
        return "UPDATE OR ABORT `cart` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void a(c.e0.a.h_2 stmt, CartEntity value) {
        stmt.a(1, value.getId());
        if (value.getName() == null) {
          stmt.c(2);
        } else {
          stmt.a(2, value.getName());
        }
        stmt.a(3, value.getId());
      }
    };
  }

  @Override
  public void updateCart(CartEntity cart) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfCartEntity.a(cart);
      // This is reached only if the adapter call returned without throwing. g() in the finally
      // block runs either way, including on failure.
      __db.q();
    } finally {
      __db.g();
    }
  }

  @Override
  public void insertCart(CartEntity cart) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCartEntity.a(cart);
      __db.q();
    } finally {
      __db.g();
    }
  }

  @Override
  public void insertCarts(List<CartEntity> cartList) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCartEntity.a(cartList);
      __db.q();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteCart(CartEntity cart) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfCartEntity.a(cart);
      __db.q();
    } finally {
      __db.g();
    }
  }

  @Override
  public c.y.d_2.b_2<Integer, CartEntity> getAllCarts() {
    // NOCASE puts "apple" before "Banana", where plain text ordering would put upper case first.
    final String _sql = "SELECT * FROM cart ORDER BY name COLLATE NOCASE ASC";
    // The second argument matches the number of ? placeholders in the query, which is none here.
    final h0 _statement = h0.b(_sql, 0);
    return new c.y.d_2.b_2<Integer, CartEntity>() {
      @Override
      public c.b0.t0.a_2<CartEntity> a() {
        return new c.b0.t0.a_2<CartEntity>(__db, _statement, false, new String[]{"cart"}) {
          @Override
          public List<CartEntity> a(Cursor cursor) {
            // Columns are looked up by name, so the mapping holds whatever column order SELECT *
            // returns.
            final int _cursorIndexOfId = c.b0.v0.a_2.b(cursor, "id");
            final int _cursorIndexOfName = c.b0.v0.a_2.b(cursor, "name");
            // Sized to the row count up front so the list never has to grow.
            final List<CartEntity> _result = new ArrayList<CartEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final CartEntity _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item = new CartEntity(_tmpId,_tmpName);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
