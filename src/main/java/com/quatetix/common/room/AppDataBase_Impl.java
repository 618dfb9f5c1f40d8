/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO instances for the app
 * database. createOpenHelper wires a RoomOpenHelper delegate that creates tables from CREATE,
 * drops them by TABLES and starts the tracker on open. clearAllTables empties the same TABLES in
 * one transaction. Each DAO accessor builds its implementation on first call and returns that same
 * instance afterwards.
 */
package com.quatetix.common.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.CartDao;
import app.data.dao.CartDaoImpl;
import app.data.dao.ContractDao;
import app.data.dao.ContractDaoImpl;
import app.data.dao.PushDao;
import app.data.dao.PushDaoImpl;
import app.data.dao.SearchHistoryDao;
import app.data.dao.SearchHistoryDaoImpl;
import app.data.dao.TokenDao;
import app.data.dao.TokenDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.WalletDao;
import app.data.dao.WalletDaoImpl;

/**
 * The Room implementation of AppDataBase that Room.databaseBuilder looks up by name: it creates
 * the tables that the DAO implementations in app.data.dao read and write, and hands them on.
 */
public final class AppDataBase_Impl extends AppDataBase {

    /**
     * Every table created in CREATE must be listed here, or it escapes dropAllTables,
     * clearAllTables and change tracking.
     */
    private static final String[] TABLES = {
            "user", "user_token", "cart", "search_history", "wallet", "wallet_contract", "push"};

    /**
     * createAllTables runs these in this order. wallet's isBackUp is NOT NULL with no default, so
     * any insert into wallet must supply it.
     */
    private static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `json_value` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `user_token` (`id` TEXT NOT NULL, `token` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)",
            "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER NOT NULL, `history` TEXT, `date` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `wallet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `accountId` TEXT, `name` TEXT, "
                    + "`balance` TEXT, `address` TEXT, `memberNo` TEXT, `mnemonic` TEXT, `passWord` TEXT, "
                    + "`isBackUp` INTEGER NOT NULL, `serverCode` TEXT, `loginCode` TEXT)",
            "CREATE TABLE IF NOT EXISTS `wallet_contract` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `account_id` TEXT, "
                    + "`address` TEXT, `balance` TEXT, `name` TEXT, `numbers` TEXT)",
            "CREATE TABLE IF NOT EXISTS `push` (`id` TEXT NOT NULL, `json_value` TEXT, PRIMARY KEY(`id`))"};

    /**
     * Each field stays null until its accessor first runs; volatile makes the finished object
     * visible to other threads.
     */
    private volatile UserDao userDao;
    private volatile TokenDao tokenDao;
    private volatile CartDao cartDao;
    private volatile SearchHistoryDao searchHistoryDao;
    private volatile WalletDao walletDao;
    private volatile ContractDao contractDao;
    private volatile PushDao pushDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 and the identity string are stored in the database file. Room compares the
        // string on each open and refuses a file that does not match; a version rise with no
        // migration goes through dropAllTables and createAllTables only when destructive migration
        // is allowed.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs on the first open of a new file; IF NOT EXISTS keeps a rerun from failing
                // on tables already there.
                for (String sql : CREATE) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this on a destructive migration before createAllTables rebuilds the
                // tables.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when the builder was given no callbacks.
                if (mCallbacks != null) {
                    for (Callback c : mCallbacks) {
                        c.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before internalInitInvalidationTracker, which prepares
                // change tracking on this same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback c : mCallbacks) {
                        c.onOpen(db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every schema is reported valid; no columns are compared with what the DAOs
                // expect on open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "app-database-1");
        // The helper uses the configuration's file name and sends create, upgrade and open events
        // through the RoomOpenHelper above.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are told only about changes to tables named in TABLES.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        // Opens the file before the deletes, creating it on first use.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All DELETEs share one transaction: if one throws, setTransactionSuccessful is never
            // reached and endTransaction in finally rolls back those already run.
            beginTransaction();
            for (String table : TABLES) {
                // DELETE keeps the tables and their AUTOINCREMENT counters, so new cart or wallet
                // rows continue numbering after the old highest id.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public UserDao useDao() {
        // The volatile read skips the lock once the DAO exists, and the second check under the
        // lock stops two threads from each building a UserDaoImpl.
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
            }
        }
        return userDao;
    }

    @Override
    public TokenDao tokenDao() {
        // Same one-time creation as useDao, for TokenDao.
        if (tokenDao == null) {
            synchronized (this) {
                if (tokenDao == null) {
                    tokenDao = new TokenDaoImpl(this);
                }
            }
        }
        return tokenDao;
    }

    @Override
    public CartDao cartDao() {
        if (cartDao == null) {
            synchronized (this) {
                if (cartDao == null) {
                    cartDao = new CartDaoImpl(this);
                }
            }
        }
        return cartDao;
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        if (searchHistoryDao == null) {
            synchronized (this) {
                if (searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
            }
        }
        return searchHistoryDao;
    }

    @Override
    public WalletDao walletDao() {
        if (walletDao == null) {
            synchronized (this) {
                if (walletDao == null) {
                    walletDao = new WalletDaoImpl(this);
                }
            }
        }
        return walletDao;
    }

    @Override
    public ContractDao contractDao() {
        if (contractDao == null) {
            synchronized (this) {
                if (contractDao == null) {
                    contractDao = new ContractDaoImpl(this);
                }
            }
        }
        return contractDao;
    }

    @Override
    public PushDao jPushDao() {
        if (pushDao == null) {
            synchronized (this) {
                if (pushDao == null) {
                    pushDao = new PushDaoImpl(this);
                }
            }
        }
        return pushDao;
    }
}
