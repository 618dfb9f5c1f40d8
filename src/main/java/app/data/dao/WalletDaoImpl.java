package app.data.dao;

import android.database.Cursor;

import c.b0.e0;
import c.b0.h0;
import c.b0.k0;
import c.b0.l0;

import com.quatetix.common.entity.po.WalletEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WalletDaoImpl implements WalletDao {
    public final e0 __db;
    public final c.b0.k_2<WalletEntity> __insertionAdapterOfWalletEntity;
    public final c.b0.j_2<WalletEntity> __deletionAdapterOfWalletEntity;
    public final c.b0.j_2<WalletEntity> __updateAdapterOfWalletEntity;
    public final l0 __preparedStmtOfDeleteAllWallets;
    
    public WalletDaoImpl(final e0 __db) {
        this.__db = __db;
        this.__insertionAdapterOfWalletEntity = new c.b0.k_2<WalletEntity>(__db) {
            @Override
            public String c() {
                // INSERT OR REPLACE means a row whose key already exists is overwritten instead of
                // raising a conflict. The column order here fixes placeholder indices 1 to 11 used
                // by the binder below.
                return "INSERT OR REPLACE INTO `wallet`(`id`,`accountId`,`name`,`balance`,`address`,`memberNo`,`mnemonic`,`passWord`,`isBackUp`,`serverCode`,`loginCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            @Override
            public void a(final c.e0.a.h_2 statement, final WalletEntity walletEntity) {
                if (walletEntity.getId() == null) {
                    statement.c(1);
                }
                else {
                    statement.a(1, (long)walletEntity.getId());
                }
                if (walletEntity.getAccountId() == null) {
                    statement.c(2);
                }
                else {
                    statement.a(2, walletEntity.getAccountId());
                }
                if (walletEntity.getName() == null) {
                    statement.c(3);
                }
                else {
                    statement.a(3, walletEntity.getName());
                }
                if (walletEntity.getBalance() == null) {
                    statement.c(4);
                }
                else {
                    statement.a(4, walletEntity.getBalance());
                }
                if (walletEntity.getAddress() == null) {
                    statement.c(5);
                }
                else {
                    statement.a(5, walletEntity.getAddress());
                }
                if (walletEntity.getMemberNo() == null) {
                    statement.c(6);
                }
                else {
                    statement.a(6, walletEntity.getMemberNo());
                }
                if (walletEntity.getMnemonic() == null) {
                    statement.c(7);
                }
                else {
                    statement.a(7, walletEntity.getMnemonic());
                }
                if (walletEntity.getPassWord() == null) {
                    statement.c(8);
                }
                else {
                    statement.a(8, walletEntity.getPassWord());
                }
                // The boolean is stored as 1 or 0. The readers treat any nonzero value as true.
                statement.a(9, (long)(walletEntity.isBackUp() ? 1 : 0));
                if (walletEntity.getServerCode() == null) {
                    statement.c(10);
                }
                else {
                    statement.a(10, walletEntity.getServerCode());
                }
                if (walletEntity.getLoginCode() == null) {
                    statement.c(11);
                }
                else {
                    statement.a(11, walletEntity.getLoginCode());
                }
            }
        };
        this.__deletionAdapterOfWalletEntity = new c.b0.j_2<WalletEntity>(__db) {
            @Override
            public String c() {
                // A null id binds NULL, and `id = NULL` is never true in SQL, so an entity without
                // an id deletes nothing.
                return "DELETE FROM `wallet` WHERE `id` = ?";
            }
            
            @Override
            public void a(final c.e0.a.h_2 statement, final WalletEntity walletEntity) {
                if (walletEntity.getId() == null) {
                    statement.c(1);
                }
                else {
                    statement.a(1, (long)walletEntity.getId());
                }
            }
        };
        this.__updateAdapterOfWalletEntity = new c.b0.j_2<WalletEntity>(__db) {
            @Override
            public String c() {
                // There are twelve placeholders: 1 to 11 set the columns and 12 is the WHERE key.
                // Slots 1 and 12 both take the entity's id, so a row's id is rewritten to the same
                // value. With a null id no row matches.
                return "UPDATE OR ABORT `wallet` SET `id` = ?,`accountId` = ?,`name` = ?,`balance` = ?,`address` = ?,`memberNo` = ?,`mnemonic` = ?,`passWord` = ?,`isBackUp` = ?,`serverCode` = ?,`loginCode` = ? WHERE `id` = ?";
            }
            
            @Override
            public void a(final c.e0.a.h_2 statement, final WalletEntity walletEntity) {
                if (walletEntity.getId() == null) {
                    statement.c(1);
                }
                else {
                    statement.a(1, (long)walletEntity.getId());
                }
                if (walletEntity.getAccountId() == null) {
                    statement.c(2);
                }
                else {
                    statement.a(2, walletEntity.getAccountId());
                }
                if (walletEntity.getName() == null) {
                    statement.c(3);
                }
                else {
                    statement.a(3, walletEntity.getName());
                }
                if (walletEntity.getBalance() == null) {
                    statement.c(4);
                }
                else {
                    statement.a(4, walletEntity.getBalance());
                }
                if (walletEntity.getAddress() == null) {
                    statement.c(5);
                }
                else {
                    statement.a(5, walletEntity.getAddress());
                }
                if (walletEntity.getMemberNo() == null) {
                    statement.c(6);
                }
                else {
                    statement.a(6, walletEntity.getMemberNo());
                }
                if (walletEntity.getMnemonic() == null) {
                    statement.c(7);
                }
                else {
                    statement.a(7, walletEntity.getMnemonic());
                }
                if (walletEntity.getPassWord() == null) {
                    statement.c(8);
                }
                else {
                    statement.a(8, walletEntity.getPassWord());
                }
                statement.a(9, (long)(walletEntity.isBackUp() ? 1 : 0));
                if (walletEntity.getServerCode() == null) {
                    statement.c(10);
                }
                else {
                    statement.a(10, walletEntity.getServerCode());
                }
                if (walletEntity.getLoginCode() == null) {
                    statement.c(11);
                }
                else {
                    statement.a(11, walletEntity.getLoginCode());
                }
                // This twelfth slot is the WHERE key. Dropping it would leave the statement with
                // an unbound placeholder.
                if (walletEntity.getId() == null) {
                    statement.c(12);
                }
                else {
                    statement.a(12, (long)walletEntity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllWallets = new l0(__db) {
            @Override
            public String c() {
                // There is no WHERE clause, so every wallet row is removed.
                return "DELETE FROM wallet";
            }
        };
    }
    
    @Override
    public void deleteWallet(final WalletEntity walletEntity) {
        this.__db.b();
        this.__db.c();
        try {
            this.__deletionAdapterOfWalletEntity.a(walletEntity);
            // This call is reached only if the adapter call above returns without throwing. The
            // finally block runs either way.
            this.__db.q();
        }
        finally {
            this.__db.g();
        }
    }
    
    @Override
    public int deleteAllWallets() {
        this.__db.b();
        // The statement is taken before the try and handed back in the finally. It is handed back
        // even when execution throws, and only after the call on line 222.
        final c.e0.a.h_2 statement = this.__preparedStmtOfDeleteAllWallets.a();
        this.__db.c();
        try {
            // This value is the count the method returns. It is 0 when the table was already
            // empty.
            final int rows = statement.n();
            this.__db.q();
            return rows;
        }
        finally {
            this.__db.g();
            this.__preparedStmtOfDeleteAllWallets.a(statement);
        }
    }
    
    @Override
    public g.a.l_2<List<WalletEntity>> getAllWallets() {
        // The query has no arguments, hence the count of 0. Rows come back in ascending id order.
        final h0 query = h0.b("SELECT * FROM wallet ORDER BY id COLLATE NOCASE ASC", 0);
        // Only the wallet table is listed. It has to name every table the SQL reads.
        return k0.a(this.__db, false, new String[] { "wallet" }, new Callable<List<WalletEntity>>() {
            @Override
            public List<WalletEntity> call() throws Exception {
                // The cursor is closed in the finally, so it is released even when mapping a row
                // throws.
                final Cursor cursor = c.b0.v0.b_2.a(WalletDaoImpl.this.__db, query, false);
                try {
                    // Column indices are looked up by name once, before the loop. The physical
                    // column order behind `SELECT *` therefore doesn't matter.
                    final int indexOfId = c.b0.v0.a_2.b(cursor, "id");
                    final int indexOfAccountId = c.b0.v0.a_2.b(cursor, "accountId");
                    final int indexOfName = c.b0.v0.a_2.b(cursor, "name");
                    final int indexOfBalance = c.b0.v0.a_2.b(cursor, "balance");
                    final int indexOfAddress = c.b0.v0.a_2.b(cursor, "address");
                    final int indexOfMemberNo = c.b0.v0.a_2.b(cursor, "memberNo");
                    final int indexOfMnemonic = c.b0.v0.a_2.b(cursor, "mnemonic");
                    final int indexOfPassWord = c.b0.v0.a_2.b(cursor, "passWord");
                    final int indexOfIsBackUp = c.b0.v0.a_2.b(cursor, "isBackUp");
                    final int indexOfServerCode = c.b0.v0.a_2.b(cursor, "serverCode");
                    final int indexOfLoginCode = c.b0.v0.a_2.b(cursor, "loginCode");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The id is checked with isNull first, so a NULL id becomes a null Integer
                        // instead of whatever getInt yields for NULL. The argument order must
                        // match the WalletEntity constructor: id, accountId, name, balance,
                        // address, memberNo, mnemonic, passWord, isBackUp, serverCode, loginCode.
                        list.add(new WalletEntity((cursor.isNull(indexOfId) ? null : Integer.valueOf(cursor.getInt(indexOfId))), cursor.getString(indexOfAccountId), cursor.getString(indexOfName), cursor.getString(indexOfBalance), cursor.getString(indexOfAddress), cursor.getString(indexOfMemberNo), cursor.getString(indexOfMnemonic), cursor.getString(indexOfPassWord), cursor.getInt(indexOfIsBackUp) != 0, cursor.getString(indexOfServerCode), cursor.getString(indexOfLoginCode)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            
            // Releases the pooled query once the callable is collected
            @Override
            public void finalize() {
                query.c();
            }
        });
    }
    
    @Override
    public g.a.l_2<List<WalletEntity>> getWalletsByAccountId(final String s) {
        // The argument is bound here when the method is called, not later when the callable runs.
        final h0 query = h0.b("select * FROM wallet WHERE accountId = ?", 1);
        // A null account id binds NULL. `accountId = NULL` matches nothing, so the result is an
        // empty list.
        if (s == null) {
            query.c(1);
        }
        else {
            query.a(1, s);
        }
        return k0.a(this.__db, false, new String[] { "wallet" }, new Callable<List<WalletEntity>>() {
            @Override
            public List<WalletEntity> call() throws Exception {
                final Cursor cursor = c.b0.v0.b_2.a(WalletDaoImpl.this.__db, query, false);
                try {
                    final int indexOfId = c.b0.v0.a_2.b(cursor, "id");
                    final int indexOfAccountId = c.b0.v0.a_2.b(cursor, "accountId");
                    final int indexOfName = c.b0.v0.a_2.b(cursor, "name");
                    final int indexOfBalance = c.b0.v0.a_2.b(cursor, "balance");
                    final int indexOfAddress = c.b0.v0.a_2.b(cursor, "address");
                    final int indexOfMemberNo = c.b0.v0.a_2.b(cursor, "memberNo");
                    final int indexOfMnemonic = c.b0.v0.a_2.b(cursor, "mnemonic");
                    final int indexOfPassWord = c.b0.v0.a_2.b(cursor, "passWord");
                    final int indexOfIsBackUp = c.b0.v0.a_2.b(cursor, "isBackUp");
                    final int indexOfServerCode = c.b0.v0.a_2.b(cursor, "serverCode");
                    final int indexOfLoginCode = c.b0.v0.a_2.b(cursor, "loginCode");
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // This is the same mapping as in getAllWallets. A change to the columns or
                        // the constructor has to be made in all four readers.
                        list.add(new WalletEntity((cursor.isNull(indexOfId) ? null : Integer.valueOf(cursor.getInt(indexOfId))), cursor.getString(indexOfAccountId), cursor.getString(indexOfName), cursor.getString(indexOfBalance), cursor.getString(indexOfAddress), cursor.getString(indexOfMemberNo), cursor.getString(indexOfMnemonic), cursor.getString(indexOfPassWord), cursor.getInt(indexOfIsBackUp) != 0, cursor.getString(indexOfServerCode), cursor.getString(indexOfLoginCode)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            
            // Releases the pooled query once the callable is collected
            @Override
            public void finalize() {
                query.c();
            }
        });
    }
    
    @Override
    public g.a.l_2<List<WalletEntity>> getWalletsByAddress(final String s) {
        // LIMIT 1 caps the list at one element. There is no ORDER BY, so which of several matching
        // rows comes back is not fixed.
        final h0 query = h0.b("select * FROM wallet WHERE address = ? LIMIT 1", 1);
        // A null address matches no row, so the list is empty.
        if (s == null) {
            query.c(1);
        }
        else {
            query.a(1, s);
        }
        return k0.a(this.__db, false, new String[] { "wallet" }, new Callable<List<WalletEntity>>() {
            @Override
            public List<WalletEntity> call() throws Exception {
                final Cursor cursor = c.b0.v0.b_2.a(WalletDaoImpl.this.__db, query, false);
                try {
                    final int indexOfId = c.b0.v0.a_2.b(cursor, "id");
                    final int indexOfAccountId = c.b0.v0.a_2.b(cursor, "accountId");
                    final int indexOfName = c.b0.v0.a_2.b(cursor, "name");
                    final int indexOfBalance = c.b0.v0.a_2.b(cursor, "balance");
                    final int indexOfAddress = c.b0.v0.a_2.b(cursor, "address");
                    final int indexOfMemberNo = c.b0.v0.a_2.b(cursor, "memberNo");
                    final int indexOfMnemonic = c.b0.v0.a_2.b(cursor, "mnemonic");
                    final int indexOfPassWord = c.b0.v0.a_2.b(cursor, "passWord");
                    final int indexOfIsBackUp = c.b0.v0.a_2.b(cursor, "isBackUp");
                    final int indexOfServerCode = c.b0.v0.a_2.b(cursor, "serverCode");
                    final int indexOfLoginCode = c.b0.v0.a_2.b(cursor, "loginCode");
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new WalletEntity((cursor.isNull(indexOfId) ? null : Integer.valueOf(cursor.getInt(indexOfId))), cursor.getString(indexOfAccountId), cursor.getString(indexOfName), cursor.getString(indexOfBalance), cursor.getString(indexOfAddress), cursor.getString(indexOfMemberNo), cursor.getString(indexOfMnemonic), cursor.getString(indexOfPassWord), cursor.getInt(indexOfIsBackUp) != 0, cursor.getString(indexOfServerCode), cursor.getString(indexOfLoginCode)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            
            // Releases the pooled query once the callable is collected
            @Override
            public void finalize() {
                query.c();
            }
        });
    }
    
    @Override
    public g.a.l_2<List<WalletEntity>> getWalletsByMemberNo(final String s) {
        // With no LIMIT, several wallets sharing a memberNo all come back, in no defined order.
        final h0 query = h0.b("select * FROM wallet WHERE memberNo = ?", 1);
        // A null memberNo matches no row and yields an empty list.
        if (s == null) {
            query.c(1);
        }
        else {
            query.a(1, s);
        }
        return k0.a(this.__db, false, new String[] { "wallet" }, new Callable<List<WalletEntity>>() {
            @Override
            public List<WalletEntity> call() throws Exception {
                final Cursor cursor = c.b0.v0.b_2.a(WalletDaoImpl.this.__db, query, false);
                try {
                    final int indexOfId = c.b0.v0.a_2.b(cursor, "id");
                    final int indexOfAccountId = c.b0.v0.a_2.b(cursor, "accountId");
                    final int indexOfName = c.b0.v0.a_2.b(cursor, "name");
                    final int indexOfBalance = c.b0.v0.a_2.b(cursor, "balance");
                    final int indexOfAddress = c.b0.v0.a_2.b(cursor, "address");
                    final int indexOfMemberNo = c.b0.v0.a_2.b(cursor, "memberNo");
                    final int indexOfMnemonic = c.b0.v0.a_2.b(cursor, "mnemonic");
                    final int indexOfPassWord = c.b0.v0.a_2.b(cursor, "passWord");
                    final int indexOfIsBackUp = c.b0.v0.a_2.b(cursor, "isBackUp");
                    final int indexOfServerCode = c.b0.v0.a_2.b(cursor, "serverCode");
                    final int indexOfLoginCode = c.b0.v0.a_2.b(cursor, "loginCode");
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new WalletEntity((cursor.isNull(indexOfId) ? null : Integer.valueOf(cursor.getInt(indexOfId))), cursor.getString(indexOfAccountId), cursor.getString(indexOfName), cursor.getString(indexOfBalance), cursor.getString(indexOfAddress), cursor.getString(indexOfMemberNo), cursor.getString(indexOfMnemonic), cursor.getString(indexOfPassWord), cursor.getInt(indexOfIsBackUp) != 0, cursor.getString(indexOfServerCode), cursor.getString(indexOfLoginCode)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            
            // Releases the pooled query once the callable is collected
            @Override
            public void finalize() {
                query.c();
            }
        });
    }
    
    @Override
    public void insertWallet(final WalletEntity walletEntity) {
        this.__db.b();
        this.__db.c();
        try {
            // Because of INSERT OR REPLACE, inserting an entity whose key already exists replaces
            // that row.
            this.__insertionAdapterOfWalletEntity.a(walletEntity);
            this.__db.q();
        }
        finally {
            this.__db.g();
        }
    }
    
    @Override
    public void insertWallets(final List<WalletEntity> list) {
        this.__db.b();
        this.__db.c();
        try {
            // The whole list is written inside one try block. If any entity throws partway, the
            // call on the next line is skipped for the whole batch.
            this.__insertionAdapterOfWalletEntity.a(list);
            this.__db.q();
        }
        finally {
            this.__db.g();
        }
    }
    
    @Override
    public void updateWallet(final WalletEntity walletEntity) {
        this.__db.b();
        this.__db.c();
        try {
            // An entity whose id matches no row updates nothing, and no error is raised.
            this.__updateAdapterOfWalletEntity.a(walletEntity);
            this.__db.q();
        }
        finally {
            this.__db.g();
        }
    }
}
