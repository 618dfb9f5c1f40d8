/*
 * Implements ContractDao for the wallet_contract table on a RoomDatabase. Three statement
 * adapters, built once in the constructor, serve the write methods. Each write runs in its own
 * transaction that is marked successful only if the adapter call returns. Reads come in two forms:
 * a paging factory over the whole table, and RxJava Flowables that bind their arguments once per
 * call and then run the query again whenever wallet_contract is reported changed. getContract and
 * queryByAccountId pass straight through to the two Flowable queries.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.quatetix.common.entity.po.ContractEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import io.reactivex.Flowable;
import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContractDaoImpl implements ContractDao {
  // The one database every statement, transaction and query here goes through.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ContractEntity> __insertionAdapterOfContractEntity;

  public final EntityDeletionOrUpdateAdapter<ContractEntity> __deletionAdapterOfContractEntity;

  public final EntityDeletionOrUpdateAdapter<ContractEntity> __updateAdapterOfContractEntity;

  public ContractDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContractEntity = new EntityInsertionAdapter<ContractEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that conflicts on a unique or primary key before writing, so
        // inserting an existing id overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `wallet_contract`(`id`,`account_id`,`address`,`balance`,`name`,`numbers`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContractEntity value) {
        // Every column is nullable here: each null field, the id included, is bound as SQL NULL
        // and any other value as its long or string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBalance());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getNumbers() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumbers());
        }
      }
    };
    this.__deletionAdapterOfContractEntity = new EntityDeletionOrUpdateAdapter<ContractEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wallet_contract` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContractEntity value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfContractEntity = new EntityDeletionOrUpdateAdapter<ContractEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint conflict into an exception. The id fills both slot 1 and
        // slot 7, so rows are matched by id and keep it.
        return "UPDATE OR ABORT `wallet_contract` SET `id` = ?,`account_id` = ?,`address` = ?,`balance` = ?,`name` = ?,`numbers` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContractEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBalance());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getNumbers() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumbers());
        }
        // Slot 7 repeats the id for the WHERE clause; a null id matches no row, so the update
        // changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
  }

  @Override
  public Flowable<ContractEntity> getContract(String accountId, String numbers) {
    // Delegates directly, so it has the same binding and re-query behaviour.
    return getContractByAccountAndNumbers(accountId, numbers);
  }

  @Override
  public Flowable<List<ContractEntity>> queryByAccountId(String accountId) {
    // Delegates directly to the query method below.
    return getContractsByAccountId(accountId);
  }

  @Override
  public void insertContract(ContractEntity contract) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of OR REPLACE, an existing id does not raise a conflict here; its row is
      // overwritten.
      __insertionAdapterOfContractEntity.insert(contract);
      // This is reached only when the adapter call did not throw. endTransaction() in the finally block runs in
      // every case.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateContract(ContractEntity contract) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row changes nothing and does not throw.
      __updateAdapterOfContractEntity.handle(contract);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertContracts(List<ContractEntity> contractList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go through one adapter call inside one try block. A throw on any row skips setTransactionSuccessful()
      // for the whole list.
      __insertionAdapterOfContractEntity.insert(contractList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContract(ContractEntity contract) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Nothing is deleted when no row has this id, and no exception results.
      __deletionAdapterOfContractEntity.handle(contract);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, ContractEntity> getAllContracts() {
    // Rows are ordered by id. COLLATE NOCASE applies only to text comparisons, so ids stored as
    // integers sort by numeric value.
    final String _sql = "SELECT * FROM wallet_contract ORDER BY id COLLATE NOCASE ASC";
    // Acquired once and shared by every data source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ContractEntity>() {
      @Override
      public LimitOffsetDataSource<ContractEntity> create() {
        // Listing wallet_contract makes Room invalidate the source when that table changes, so
        // pages load again.
        return new LimitOffsetDataSource<ContractEntity>(__db, _statement, false, new String[]{"wallet_contract"}) {
          @Override
          public List<ContractEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfNumbers = CursorUtil.getColumnIndexOrThrow(cursor, "numbers");
            final List<ContractEntity> _result = new ArrayList<ContractEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ContractEntity _item;
              final Integer _tmpId;
              // A NULL id is kept as a null Integer rather than read as a number.
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpAccountId;
              // Text columns are read directly; NULL comes back as null.
              _tmpAccountId = cursor.getString(_cursorIndexOfAccountId);
              final String _tmpAddress;
              _tmpAddress = cursor.getString(_cursorIndexOfAddress);
              final String _tmpBalance;
              _tmpBalance = cursor.getString(_cursorIndexOfBalance);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              final String _tmpNumbers;
              _tmpNumbers = cursor.getString(_cursorIndexOfNumbers);
              _item = new ContractEntity(_tmpId,_tmpAccountId,_tmpAddress,_tmpBalance,_tmpName,_tmpNumbers);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Flowable<ContractEntity> getContractByAccountAndNumbers(final String accountId,
      final String numbers) {
    // LIMIT 1 yields at most one row. There is no ORDER BY, so when several rows match, which one
    // comes back is not fixed by the query.
    final String _sql = "SELECT * FROM wallet_contract WHERE account_id = ? AND numbers = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound once, when this method is called. A null accountId binds NULL, and
    // account_id = NULL is never true in SQL, so no row matches.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    if (numbers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, numbers);
    }
    // RxRoom.createFlowable runs call() again each time wallet_contract is invalidated. The false
    // argument means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"wallet_contract"}, new Callable<ContractEntity>() {
      @Override
      public ContractEntity call() throws Exception {
        // The cursor is closed in the finally block, even when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "numbers");
          final ContractEntity _result;
          // Only the first row is read; an empty result makes call() return null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNumbers;
            _tmpNumbers = _cursor.getString(_cursorIndexOfNumbers);
            _result = new ContractEntity(_tmpId,_tmpAccountId,_tmpAddress,_tmpBalance,_tmpName,_tmpNumbers);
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
        // The pooled statement is released only when the callable is collected, because the
        // Flowable may keep running it again until then.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ContractEntity>> getContractsByAccountId(final String accountId) {
    // No LIMIT or ORDER BY is used, so every row for the account comes back in the order SQLite
    // returns them.
    final String _sql = "SELECT * FROM wallet_contract WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null accountId matches no row, for the same reason as in the single-row query.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"wallet_contract"}, new Callable<List<ContractEntity>>() {
      @Override
      public List<ContractEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "numbers");
          // The list is pre-sized to the cursor's row count.
          final List<ContractEntity> _result = new ArrayList<ContractEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContractEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNumbers;
            _tmpNumbers = _cursor.getString(_cursorIndexOfNumbers);
            _item = new ContractEntity(_tmpId,_tmpAccountId,_tmpAddress,_tmpBalance,_tmpName,_tmpNumbers);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released on collection, for the same reason as in the single-row query.
        _statement.release();
      }
    });
  }
}
