/*
 * Implements CartDao on a RoomDatabase for the cart table. The constructor builds one insert, one
 * delete and one update statement adapter. Each write method first asserts it is not inside a
 * suspending transaction, then runs its adapter inside its own transaction, marked successful only
 * when the adapter call returns. getAllCarts returns a paging factory whose data sources read the
 * table in pages sorted by name.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.quatetix.common.entity.po.CartEntity;

import java.util.ArrayList;
import java.util.List;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDaoImpl implements CartDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CartEntity> __insertionAdapterOfCartEntity;

  public final EntityDeletionOrUpdateAdapter<CartEntity> __deletionAdapterOfCartEntity;

  public final EntityDeletionOrUpdateAdapter<CartEntity> __updateAdapterOfCartEntity;

  public CartDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartEntity = new EntityInsertionAdapter<CartEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL in the id column. OR ABORT makes a constraint
        // conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `cart`(`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartEntity value) {
        stmt.bindLong(1, value.getId());
        // A null name is stored as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfCartEntity = new EntityDeletionOrUpdateAdapter<CartEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cart` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartEntity value) {
        // Deletion matches by id alone; the other fields of the entity play no part.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCartEntity = new EntityDeletionOrUpdateAdapter<CartEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the WHERE key, so an update never changes a
        // row's id; an id with no row changes nothing.
        return "UPDATE OR ABORT `cart` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void updateCart(CartEntity cart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCartEntity.handle(cart);
      // This is reached only if the adapter call returned without throwing. endTransaction() in the finally
      // block runs either way, including on failure.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCart(CartEntity cart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key conflict throws here under OR ABORT, which skips setTransactionSuccessful and leaves
      // the transaction to end unsuccessfully.
      __insertionAdapterOfCartEntity.insert(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCarts(List<CartEntity> cartList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so a failure on any row leaves none of this
      // call's rows written.
      __insertionAdapterOfCartEntity.insert(cartList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCart(CartEntity cart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCartEntity.handle(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, CartEntity> getAllCarts() {
    // Rows are ordered by name, ignoring letter case. The statement is acquired once here and
    // shared by every data source the factory creates.
    final String _sql = "SELECT * FROM cart ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CartEntity>() {
      @Override
      public LimitOffsetDataSource<CartEntity> create() {
        // Passing the cart table name lets Room invalidate the data source when that table
        // changes, so paged lists load again.
        return new LimitOffsetDataSource<CartEntity>(__db, _statement, false, new String[]{"cart"}) {
          @Override
          public List<CartEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final List<CartEntity> _result = new ArrayList<CartEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final CartEntity _item;
              final int _tmpId;
              // id is read as an int; a NULL name comes back as null.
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
