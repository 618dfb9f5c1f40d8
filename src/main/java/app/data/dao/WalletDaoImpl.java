/*
 * Stores and reads WalletEntity rows in the `wallet` table of a Room database and exposes them
 * through the WalletDao interface. The constructor builds four reusable SQL pieces on one
 * RoomDatabase: an insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter and
 * a shared delete-all statement. Each write method runs its adapter or statement inside an
 * explicit transaction. Each read method returns an RxJava Flowable that Room re-runs whenever the
 * `wallet` table changes, mapping every cursor row back into a WalletEntity. Several interface
 * methods are aliases that forward to insertWallet, deleteAllWallets, getAllWallets or
 * getWalletsByAccountId.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.quatetix.common.entity.po.WalletEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class WalletDaoImpl implements WalletDao {
    /**
     * Database shared by every adapter, statement and query in this class; transactions, thread
     * checks and table-change tracking for the Flowables all go through it.
     */
    public final RoomDatabase __db;
    /**
     * Writes all eleven columns in one statement; because the statement is INSERT OR REPLACE, a
     * row whose id already exists is overwritten instead of raising a conflict.
     */
    public final EntityInsertionAdapter<WalletEntity> __insertionAdapterOfWalletEntity;
    /**
     * Deletes by primary key, so of the entity passed in only its id is read.
     */
    public final EntityDeletionOrUpdateAdapter<WalletEntity> __deletionAdapterOfWalletEntity;
    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<WalletEntity> __updateAdapterOfWalletEntity;
    /**
     * Reusable compiled statement for removing every row; each acquire must be paired with a
     * release so the next caller can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllWallets;
    
    public WalletDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWalletEntity = new EntityInsertionAdapter<WalletEntity>(__db) {
            @Override
            public String createQuery() {
                // The eleven placeholders take bind indexes 1 to 11 in the order of this column
                // list; adding or moving a column means changing this list, both bind methods and
                // the cursor mapping in every query together.
                return "INSERT OR REPLACE INTO `wallet`(`id`,`accountId`,`name`,`balance`,`address`,`memberNo`,`mnemonic`,`passWord`,`isBackUp`,`serverCode`,`loginCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(final SupportSQLiteStatement statement, final WalletEntity walletEntity) {
                // Every nullable field is bound as SQL NULL when absent, because bindString and
                // bindLong cannot take a null value.
                if (walletEntity.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    // The Integer id is unboxed and widened for bindLong, e.g. id 7 is bound as
                    // 7L.
                    statement.bindLong(1, (long)walletEntity.getId());
                }
                if (walletEntity.getAccountId() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, walletEntity.getAccountId());
                }
                if (walletEntity.getName() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, walletEntity.getName());
                }
                if (walletEntity.getBalance() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, walletEntity.getBalance());
                }
                if (walletEntity.getAddress() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, walletEntity.getAddress());
                }
                if (walletEntity.getMemberNo() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, walletEntity.getMemberNo());
                }
                if (walletEntity.getMnemonic() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, walletEntity.getMnemonic());
                }
                if (walletEntity.getPassWord() == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, walletEntity.getPassWord());
                }
                // The flag is stored as an integer, true as 1 and false as 0; unlike the other
                // columns it has no null branch, and the read paths turn any nonzero value back
                // into true.
                statement.bindLong(9, (long)(walletEntity.isBackUp() ? 1 : 0));
                if (walletEntity.getServerCode() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, walletEntity.getServerCode());
                }
                if (walletEntity.getLoginCode() == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindString(11, walletEntity.getLoginCode());
                }
            }
        };
        this.__deletionAdapterOfWalletEntity = new EntityDeletionOrUpdateAdapter<WalletEntity>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound, so rows match by key whatever the other fields hold; an
                // entity with a null id binds NULL, and in SQL `id = NULL` matches no row, so
                // nothing is deleted.
                return "DELETE FROM `wallet` WHERE `id` = ?";
            }
            
            @Override
            public void bind(final SupportSQLiteStatement statement, final WalletEntity walletEntity) {
                if (walletEntity.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, (long)walletEntity.getId());
                }
            }
        };
        this.__updateAdapterOfWalletEntity = new EntityDeletionOrUpdateAdapter<WalletEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 11 set every column and placeholder 12 picks the row in the
                // WHERE clause; OR ABORT makes a constraint failure undo this statement and raise
                // an error rather than replace another row.
                return "UPDATE OR ABORT `wallet` SET `id` = ?,`accountId` = ?,`name` = ?,`balance` = ?,`address` = ?,`memberNo` = ?,`mnemonic` = ?,`passWord` = ?,`isBackUp` = ?,`serverCode` = ?,`loginCode` = ? WHERE `id` = ?";
            }
            
            @Override
            public void bind(final SupportSQLiteStatement statement, final WalletEntity walletEntity) {
                if (walletEntity.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, (long)walletEntity.getId());
                }
                if (walletEntity.getAccountId() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, walletEntity.getAccountId());
                }
                if (walletEntity.getName() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, walletEntity.getName());
                }
                if (walletEntity.getBalance() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, walletEntity.getBalance());
                }
                if (walletEntity.getAddress() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, walletEntity.getAddress());
                }
                if (walletEntity.getMemberNo() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, walletEntity.getMemberNo());
                }
                if (walletEntity.getMnemonic() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, walletEntity.getMnemonic());
                }
                if (walletEntity.getPassWord() == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, walletEntity.getPassWord());
                }
                statement.bindLong(9, (long)(walletEntity.isBackUp() ? 1 : 0));
                if (walletEntity.getServerCode() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, walletEntity.getServerCode());
                }
                if (walletEntity.getLoginCode() == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindString(11, walletEntity.getLoginCode());
                }
                // The id is bound a second time for the WHERE clause from the same getter, so the
                // id written by SET equals the one matched; an entity with a null id matches and
                // updates nothing.
                if (walletEntity.getId() == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindLong(12, (long)walletEntity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllWallets = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every wallet row is removed regardless of account or member.
                return "DELETE FROM wallet";
            }
        };
    }
    
    @Override
    public void deleteWallet(final WalletEntity walletEntity) {
        // Room rejects this blocking call while a suspending transaction is open on the thread;
        // the begin/end pair makes the delete atomic and lets Room signal the Flowable queries
        // after it ends.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds this entity's id and runs the delete-by-id statement once.
            this.__deletionAdapterOfWalletEntity.handle(walletEntity);
            // Without this mark, endTransaction in the finally block rolls the delete back.
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public Flowable<List<WalletEntity>> getAll() {
        // Alias of getAllWallets, with the same query, ordering and re-emission behaviour.
        return getAllWallets();
    }

    @Override
    public Flowable<List<WalletEntity>> queryByAccountId(final String accountId) {
        // Alias of getWalletsByAccountId; a null accountId reaches the same NULL binding there.
        return getWalletsByAccountId(accountId);
    }

    @Override
    public void insert(final WalletEntity walletEntity) {
        // insert, saveWallet and save all share the insert-or-replace path, so none of them fails
        // on an id that is already stored.
        insertWallet(walletEntity);
    }

    @Override
    public void saveWallet(final WalletEntity walletEntity) {
        insertWallet(walletEntity);
    }

    @Override
    public void save(final WalletEntity walletEntity) {
        insertWallet(walletEntity);
    }

    @Override
    public int deleteAll() {
        // deleteAll and clear both return the number of rows removed, which is 0 on an empty
        // table.
        return deleteAllWallets();
    }

    @Override
    public int clear() {
        return deleteAllWallets();
    }

    @Override
    public int deleteAllWallets() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the finally
        // block after it ends, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAllWallets.acquire();
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows were removed, e.g. 3 when three wallets
            // were stored.
            final int rows = statement.executeUpdateDelete();
            // Marked successful only after the delete has run, so an exception leaves the table
            // unchanged and never reaches the return.
            this.__db.setTransactionSuccessful();
            return rows;
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllWallets.release(statement);
        }
    }
    
    @Override
    public Flowable<List<WalletEntity>> getAllWallets() {
        // The query has no arguments, hence the count 0; this one query object is reused by every
        // re-run of the callable below until the finalize hook releases it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wallet ORDER BY id COLLATE NOCASE ASC", 0);
        // The false flag means Room does not wrap each re-query in a transaction; the table array
        // lists `wallet` as the only table whose changes make the Flowable run the callable again
        // and emit a fresh list.
        return RxRoom.createFlowable(this.__db, false, new String[] { "wallet" }, new Callable<List<WalletEntity>>() {
            @Override
            public List<WalletEntity> call() throws Exception {
                // Each run opens a new cursor over the same query, and the finally block closes it
                // even when a column lookup or row mapping throws.
                final Cursor cursor = DBUtil.query(WalletDaoImpl.this.__db, query, false);
                try {
                    // Column positions are looked up by name on each run, so the column order of
                    // SELECT * does not matter; a missing column makes getColumnIndexOrThrow throw
                    // instead of reading a wrong position.
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int indexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
                    final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexOfMemberNo = CursorUtil.getColumnIndexOrThrow(cursor, "memberNo");
                    final int indexOfMnemonic = CursorUtil.getColumnIndexOrThrow(cursor, "mnemonic");
                    final int indexOfPassWord = CursorUtil.getColumnIndexOrThrow(cursor, "passWord");
                    final int indexOfIsBackUp = CursorUtil.getColumnIndexOrThrow(cursor, "isBackUp");
                    final int indexOfServerCode = CursorUtil.getColumnIndexOrThrow(cursor, "serverCode");
                    final int indexOfLoginCode = CursorUtil.getColumnIndexOrThrow(cursor, "loginCode");
                    // Sized from the row count; an empty table yields an empty list, never null.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only id is checked for NULL so it can come back as a null Integer; text
                        // columns rely on getString returning null for NULL, and isBackUp becomes
                        // true for any nonzero value, e.g. 1 gives true and 0 gives false.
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
                query.release();
            }
        });
    }
    
    @Override
    public Flowable<List<WalletEntity>> getWalletsByAccountId(final String s) {
        // The argument is bound once when the Flowable is built, so every later emission uses the
        // same value; a null argument binds NULL, and `accountId = NULL` never matches, giving an
        // empty list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * FROM wallet WHERE accountId = ?", 1);
        if (s == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, s);
        }
        // Re-runs on any change to the `wallet` table, including rows of other accounts, so
        // subscribers can receive a list equal to the previous one.
        return RxRoom.createFlowable(this.__db, false, new String[] { "wallet" }, new Callable<List<WalletEntity>>() {
            @Override
            public List<WalletEntity> call() throws Exception {
                // Same cursor handling as the unfiltered query: one fresh cursor per run, always
                // closed in the finally block.
                final Cursor cursor = DBUtil.query(WalletDaoImpl.this.__db, query, false);
                try {
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int indexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
                    final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexOfMemberNo = CursorUtil.getColumnIndexOrThrow(cursor, "memberNo");
                    final int indexOfMnemonic = CursorUtil.getColumnIndexOrThrow(cursor, "mnemonic");
                    final int indexOfPassWord = CursorUtil.getColumnIndexOrThrow(cursor, "passWord");
                    final int indexOfIsBackUp = CursorUtil.getColumnIndexOrThrow(cursor, "isBackUp");
                    final int indexOfServerCode = CursorUtil.getColumnIndexOrThrow(cursor, "serverCode");
                    final int indexOfLoginCode = CursorUtil.getColumnIndexOrThrow(cursor, "loginCode");
                    // Holds every wallet of the account in the order SQLite returns them, since
                    // this query has no ORDER BY.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Row mapping matches the other queries, so any change to the WalletEntity
                        // constructor must be made in all four places.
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
                query.release();
            }
        });
    }
    
    @Override
    public Flowable<List<WalletEntity>> getWalletsByAddress(final String s) {
        // LIMIT 1 caps the result at one row, so the list holds zero or one wallet; when several
        // rows share an address, which one comes back is not fixed because there is no ORDER BY.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * FROM wallet WHERE address = ? LIMIT 1", 1);
        if (s == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, s);
        }
        // Callers read at most the first element of each emitted list; a change to any wallet row
        // triggers a new emission, even when this address is untouched.
        return RxRoom.createFlowable(this.__db, false, new String[] { "wallet" }, new Callable<List<WalletEntity>>() {
            @Override
            public List<WalletEntity> call() throws Exception {
                final Cursor cursor = DBUtil.query(WalletDaoImpl.this.__db, query, false);
                try {
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int indexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
                    final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexOfMemberNo = CursorUtil.getColumnIndexOrThrow(cursor, "memberNo");
                    final int indexOfMnemonic = CursorUtil.getColumnIndexOrThrow(cursor, "mnemonic");
                    final int indexOfPassWord = CursorUtil.getColumnIndexOrThrow(cursor, "passWord");
                    final int indexOfIsBackUp = CursorUtil.getColumnIndexOrThrow(cursor, "isBackUp");
                    final int indexOfServerCode = CursorUtil.getColumnIndexOrThrow(cursor, "serverCode");
                    final int indexOfLoginCode = CursorUtil.getColumnIndexOrThrow(cursor, "loginCode");
                    // Capacity is at most one here because of LIMIT 1.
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
                query.release();
            }
        });
    }
    
    @Override
    public Flowable<List<WalletEntity>> getWalletsByMemberNo(final String s) {
        // Matches every wallet with this memberNo, in no set order; as with the other filters, a
        // null argument matches no rows.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * FROM wallet WHERE memberNo = ?", 1);
        if (s == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, s);
        }
        // Watches the whole `wallet` table, so inserts or deletes for other members also cause a
        // re-query.
        return RxRoom.createFlowable(this.__db, false, new String[] { "wallet" }, new Callable<List<WalletEntity>>() {
            @Override
            public List<WalletEntity> call() throws Exception {
                final Cursor cursor = DBUtil.query(WalletDaoImpl.this.__db, query, false);
                try {
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int indexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
                    final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexOfMemberNo = CursorUtil.getColumnIndexOrThrow(cursor, "memberNo");
                    final int indexOfMnemonic = CursorUtil.getColumnIndexOrThrow(cursor, "mnemonic");
                    final int indexOfPassWord = CursorUtil.getColumnIndexOrThrow(cursor, "passWord");
                    final int indexOfIsBackUp = CursorUtil.getColumnIndexOrThrow(cursor, "isBackUp");
                    final int indexOfServerCode = CursorUtil.getColumnIndexOrThrow(cursor, "serverCode");
                    final int indexOfLoginCode = CursorUtil.getColumnIndexOrThrow(cursor, "loginCode");
                    // An unknown memberNo gives an empty list rather than an error.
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
                query.release();
            }
        });
    }
    
    @Override
    public void insertWallet(final WalletEntity walletEntity) {
        // Same transaction pattern as deleteWallet: the thread check first, then begin, mark
        // successful, and end in finally.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Insert-or-replace inside the transaction; an existing row with the same id is
            // overwritten with all eleven new column values.
            this.__insertionAdapterOfWalletEntity.insert(walletEntity);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public void insertWallets(final List<WalletEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list is written inside one transaction, so an exception on any entity
            // leaves the success mark unset and rolls back the rows written before it; an empty
            // list writes nothing.
            this.__insertionAdapterOfWalletEntity.insert(list);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public void updateWallet(final WalletEntity walletEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so updating an id
            // that is not stored finishes without any error.
            this.__updateAdapterOfWalletEntity.handle(walletEntity);
            // Set only after the update has run, so a constraint failure from OR ABORT leaves the
            // stored row as it was.
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
}
