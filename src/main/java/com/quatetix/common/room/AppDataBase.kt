/*
 * Defines the app's Room database over seven entity tables and hands out one shared instance,
 * built on first use from the Context that init stores. The instance property, getInstance and
 * getDatabase all read the same lazy value, so every caller gets one database object.
 */
package com.quatetix.common.room

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quatetix.common.entity.po.CartEntity
import com.quatetix.common.entity.po.ContractEntity
import com.quatetix.common.entity.po.PushMessageEntity
import com.quatetix.common.entity.po.SearchHistoryEntity
import com.quatetix.common.entity.po.TokenEntity
import com.quatetix.common.entity.po.UserEntity
import com.quatetix.common.entity.po.WalletEntity
import app.data.dao.CartDao
import app.data.dao.ContractDao
import app.data.dao.PushDao
import app.data.dao.SearchHistoryDao
import app.data.dao.TokenDao
import app.data.dao.UserDao
import app.data.dao.WalletDao

@Database(
    entities = [UserEntity::class, TokenEntity::class, CartEntity::class,
        SearchHistoryEntity::class, WalletEntity::class,
        ContractEntity::class, PushMessageEntity::class], version = 1, exportSchema = false,
)
abstract class AppDataBase : RoomDatabase() {

    companion object {

        @SuppressLint("StaticFieldLeak")
        private lateinit var mContext: Context

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("delete TABLE user  ADD COLUMN last_update INTEGER")
                // user数据库中新增id字段
                database.execSQL("ALTER TABLE user  ADD COLUMN id String")
            }
        }

        fun init(context: Context) {
            mContext = context
        }

        /**
         * lazy with no mode argument is synchronized, so DatabaseFactory runs at most once even
         * when threads race on first access. If it throws, the next access tries again.
         */
        private val lazyInstance = lazy(DatabaseFactory)

        val instance: AppDataBase
            /**
             * Without this rename the getter's JVM name would be getInstance(), which clashes with
             * the getInstance function below.
             */
            @JvmName("instance") get() = lazyInstance.value

        // The callers' other form of instance
        @JvmStatic
        fun getInstance(): AppDataBase = lazyInstance.value

        @JvmStatic
        fun getDatabase(): AppDataBase = lazyInstance.value

        private object DatabaseFactory : Function0<AppDataBase> {
            override fun invoke(): AppDataBase {
                return Room.databaseBuilder(
                    mContext,
                    AppDataBase::class.java,
                    "system.db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }
    }

    abstract fun useDao(): UserDao

    abstract fun tokenDao(): TokenDao

    abstract fun cartDao(): CartDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun walletDao(): WalletDao

    abstract fun contractDao(): ContractDao

    abstract fun jPushDao(): PushDao

    // The callers' property forms of the DAOs
    val userDao: UserDao get() = useDao()

    fun userDao(): UserDao = useDao()

    val walletDao: WalletDao get() = walletDao()

    /**
     * Java sees this as walletDaoOf, because getWalletDao is already the JVM name of the walletDao
     * property getter.
     */
    @JvmName("walletDaoOf")
    fun getWalletDao(): WalletDao = walletDao()

    val contractDao: ContractDao get() = contractDao()

    val searchHistoryDao: SearchHistoryDao get() = searchHistoryDao()

    val tokenDao: TokenDao get() = tokenDao()

    // The login screen clears the user table and the table of the server codes (the tokens)
    fun serviceDao(): TokenDao = tokenDao()
}
