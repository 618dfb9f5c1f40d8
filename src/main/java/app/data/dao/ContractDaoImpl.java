package app.data.dao;

import android.database.Cursor;

import c.b0.e0;
import c.b0.h0;
import c.b0.k0;

import com.quatetix.common.entity.po.ContractEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContractDaoImpl implements ContractDao {
  public final e0 __db;

  public final c.b0.k_2<ContractEntity> __insertionAdapterOfContractEntity;

  public final c.b0.j_2<ContractEntity> __deletionAdapterOfContractEntity;

  public final c.b0.j_2<ContractEntity> __updateAdapterOfContractEntity;

  public ContractDaoImpl(e0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfContractEntity = new c.b0.k_2<ContractEntity>(__db) {
      @Override
      public String c() {
        // OR REPLACE means a row with a clashing key is replaced instead of failing the insert.
        // This differs from the cart table's OR ABORT.
        return "INSERT OR REPLACE INTO `wallet_contract`(`id`,`account_id`,`address`,`balance`,`name`,`numbers`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void a(c.e0.a.h_2 stmt, ContractEntity value) {
        if (value.getId() == null) {
          stmt.c(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getAccountId() == null) {
          stmt.c(2);
        } else {
          stmt.a(2, value.getAccountId());
        }
        if (value.getAddress() == null) {
          stmt.c(3);
        } else {
          stmt.a(3, value.getAddress());
        }
        if (value.getBalance() == null) {
          stmt.c(4);
        } else {
          stmt.a(4, value.getBalance());
        }
        if (value.getName() == null) {
          stmt.c(5);
        } else {
          stmt.a(5, value.getName());
        }
        if (value.getNumbers() == null) {
          stmt.c(6);
        } else {
          stmt.a(6, value.getNumbers());
        }
      }
    };
    this.__deletionAdapterOfContractEntity = new c.b0.j_2<ContractEntity>(__db) {
      @Override
      public String c() {
        // A contract with a null id deletes nothing, since id = NULL is never true in SQL.
        return "DELETE FROM `wallet_contract` WHERE `id` = ?";
      }

      @Override
      public void a(c.e0.a.h_2 stmt, ContractEntity value) {
        if (value.getId() == null) {
          stmt.c(1);
        } else {
          stmt.a(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfContractEntity = new c.b0.j_2<ContractEntity>(__db) {
      @Override
      public String c() {
        // Placeholder 7 repeats the id for WHERE, so the row is matched by its current id. A null
        // id matches no row at all.
        return "UPDATE OR ABORT `wallet_contract` SET `id` = ?,`account_id` = ?,`address` = ?,`balance` = ?,`name` = ?,`numbers` = ? WHERE `id` = ?";
      }

      @Override
      public void a(c.e0.a.h_2 stmt, ContractEntity value) {
        if (value.getId() == null) {
          stmt.c(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getAccountId() == null) {
          stmt.c(2);
        } else {
          stmt.a(2, value.getAccountId());
        }
        if (value.getAddress() == null) {
          stmt.c(3);
        } else {
          stmt.a(3, value.getAddress());
        }
        if (value.getBalance() == null) {
          stmt.c(4);
        } else {
          stmt.a(4, value.getBalance());
        }
        if (value.getName() == null) {
          stmt.c(5);
        } else {
          stmt.a(5, value.getName());
        }
        if (value.getNumbers() == null) {
          stmt.c(6);
        } else {
          stmt.a(6, value.getNumbers());
        }
        if (value.getId() == null) {
          stmt.c(7);
        } else {
          stmt.a(7, value.getId());
        }
      }
    };
  }

  @Override
  public void insertContract(ContractEntity contract) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfContractEntity.a(contract);
      // This is reached only when the adapter call did not throw. g() in the finally block runs in
      // every case.
      __db.q();
    } finally {
      __db.g();
    }
  }

  @Override
  public void updateContract(ContractEntity contract) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfContractEntity.a(contract);
      __db.q();
    } finally {
      __db.g();
    }
  }

  @Override
  public void insertContracts(List<ContractEntity> contractList) {
    __db.b();
    __db.c();
    try {
      // All rows go through one adapter call inside one try block. A throw on any row skips q()
      // for the whole list.
      __insertionAdapterOfContractEntity.a(contractList);
      __db.q();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteContract(ContractEntity contract) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfContractEntity.a(contract);
      __db.q();
    } finally {
      __db.g();
    }
  }

  @Override
  public c.y.d_2.b_2<Integer, ContractEntity> getAllContracts() {
    final String _sql = "SELECT * FROM wallet_contract ORDER BY id COLLATE NOCASE ASC";
    final h0 _statement = h0.b(_sql, 0);
    return new c.y.d_2.b_2<Integer, ContractEntity>() {
      @Override
      public c.b0.t0.a_2<ContractEntity> a() {
        return new c.b0.t0.a_2<ContractEntity>(__db, _statement, false, new String[]{"wallet_contract"}) {
          @Override
          public List<ContractEntity> a(Cursor cursor) {
            final int _cursorIndexOfId = c.b0.v0.a_2.b(cursor, "id");
            final int _cursorIndexOfAccountId = c.b0.v0.a_2.b(cursor, "account_id");
            final int _cursorIndexOfAddress = c.b0.v0.a_2.b(cursor, "address");
            final int _cursorIndexOfBalance = c.b0.v0.a_2.b(cursor, "balance");
            final int _cursorIndexOfName = c.b0.v0.a_2.b(cursor, "name");
            final int _cursorIndexOfNumbers = c.b0.v0.a_2.b(cursor, "numbers");
            final List<ContractEntity> _result = new ArrayList<ContractEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ContractEntity _item;
              final Integer _tmpId;
              // The isNull check keeps a NULL id as null instead of reading it as a number.
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpAccountId;
              // Text columns use getString, which yields null for a NULL value, so nullable fields
              // carry straight through.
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
  public g.a.l_2<ContractEntity> getContractByAccountAndNumbers(final String accountId,
      final String numbers) {
    // LIMIT 1 together with moveToFirst below means at most one row is mapped. Any further matches
    // are ignored.
    final String _sql = "SELECT * FROM wallet_contract WHERE account_id = ? AND numbers = ? LIMIT 1";
    final h0 _statement = h0.b(_sql, 2);
    int _argIndex = 1;
    // A null accountId is bound as NULL. Because account_id = NULL never matches, the query then
    // finds nothing.
    if (accountId == null) {
      _statement.c(_argIndex);
    } else {
      _statement.a(_argIndex, accountId);
    }
    // Indexes follow the order of the ? marks: account_id is 1 and numbers is 2.
    _argIndex = 2;
    if (numbers == null) {
      _statement.c(_argIndex);
    } else {
      _statement.a(_argIndex, numbers);
    }
    // Arguments are bound once, before the Callable exists. Every run of call() reuses this same
    // bound statement.
    return k0.a(__db, false, new String[]{"wallet_contract"}, new Callable<ContractEntity>() {
      @Override
      public ContractEntity call() throws Exception {
        final Cursor _cursor = c.b0.v0.b_2.a(__db, _statement, false);
        try {
          final int _cursorIndexOfId = c.b0.v0.a_2.b(_cursor, "id");
          final int _cursorIndexOfAccountId = c.b0.v0.a_2.b(_cursor, "account_id");
          final int _cursorIndexOfAddress = c.b0.v0.a_2.b(_cursor, "address");
          final int _cursorIndexOfBalance = c.b0.v0.a_2.b(_cursor, "balance");
          final int _cursorIndexOfName = c.b0.v0.a_2.b(_cursor, "name");
          final int _cursorIndexOfNumbers = c.b0.v0.a_2.b(_cursor, "numbers");
          final ContractEntity _result;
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
            // When no row matches, the result is null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The finally block closes the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // finalize runs only when the Callable is garbage-collected. So the statement stays usable
        // for as long as call() can still run.
        _statement.c();
      }
    });
  }

  @Override
  public g.a.l_2<List<ContractEntity>> getContractsByAccountId(final String accountId) {
    // There is no LIMIT here, so every contract of the account is returned. The list is empty when
    // none match.
    final String _sql = "SELECT * FROM wallet_contract WHERE account_id = ?";
    final h0 _statement = h0.b(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.c(_argIndex);
    } else {
      _statement.a(_argIndex, accountId);
    }
    return k0.a(__db, false, new String[]{"wallet_contract"}, new Callable<List<ContractEntity>>() {
      @Override
      public List<ContractEntity> call() throws Exception {
        final Cursor _cursor = c.b0.v0.b_2.a(__db, _statement, false);
        try {
          final int _cursorIndexOfId = c.b0.v0.a_2.b(_cursor, "id");
          final int _cursorIndexOfAccountId = c.b0.v0.a_2.b(_cursor, "account_id");
          final int _cursorIndexOfAddress = c.b0.v0.a_2.b(_cursor, "address");
          final int _cursorIndexOfBalance = c.b0.v0.a_2.b(_cursor, "balance");
          final int _cursorIndexOfName = c.b0.v0.a_2.b(_cursor, "name");
          final int _cursorIndexOfNumbers = c.b0.v0.a_2.b(_cursor, "numbers");
          // Sized to the row count so the list never has to grow while rows are added.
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
        _statement.c();
      }
    });
  }
}
