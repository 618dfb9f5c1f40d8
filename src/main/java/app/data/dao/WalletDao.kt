/*
 * Room access to the wallet table: Flowables of all wallets sorted by id ignoring case, or
 * filtered by accountId, memberNo or address, plus writes. Every insert uses onConflict 1
 * (REPLACE), so saving a wallet whose key already exists overwrites it. The aliases further down
 * run the same SQL as the methods above them.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Update
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatetix.common.entity.po.WalletEntity
import io.reactivex.Flowable

@Dao
interface WalletDao {

    @Query("SELECT * FROM wallet ORDER BY id COLLATE NOCASE ASC")
    fun getAllWallets(): Flowable<MutableList<WalletEntity>>

    @Query("select * FROM wallet WHERE accountId = :accountId")
    fun getWalletsByAccountId(accountId: String): Flowable<MutableList<WalletEntity>>


    @Query("select * FROM wallet WHERE memberNo = :memberNo")
    fun getWalletsByMemberNo(memberNo: String): Flowable<MutableList<WalletEntity>>

    /**
     * LIMIT 1 means the list holds at most one wallet; it is empty when no address matches.
     */
    @Query("select * FROM wallet WHERE address = :address LIMIT 1")
    fun getWalletsByAddress(address: String): Flowable<MutableList<WalletEntity>>

    @Insert(onConflict = 1)
    fun insertWallet(wallet: WalletEntity)

    @Insert(onConflict = 1)
    fun insertWallets(wallets: List<WalletEntity>)

    /**
     * Returns the number of wallets removed; deleteAll and clear do the same.
     */
    @Query("DELETE FROM wallet")
    fun deleteAllWallets(): Int

    @Delete
    fun deleteWallet(wallet: WalletEntity)

    @Update
    fun updateWallet(wallet: WalletEntity)

    // The names the callers use for the queries above
    @get:Query("SELECT * FROM wallet ORDER BY id COLLATE NOCASE ASC")
    val all: Flowable<MutableList<WalletEntity>>

    @Query("select * FROM wallet WHERE accountId = :accountId")
    fun queryByAccountId(accountId: String): Flowable<MutableList<WalletEntity>>

    @Insert(onConflict = 1)
    fun insert(wallet: WalletEntity)

    @Insert(onConflict = 1)
    fun saveWallet(wallet: WalletEntity)

    @Insert(onConflict = 1)
    fun save(wallet: WalletEntity)

    @Query("DELETE FROM wallet")
    fun deleteAll(): Int

    @Query("DELETE FROM wallet")
    fun clear(): Int

}
