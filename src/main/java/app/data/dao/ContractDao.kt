/*
 * Room access to the wallet_contract table: a paged source of all rows, Flowable lookups by
 * account and by account plus numbers, and writes. The Flowables emit again whenever the table
 * changes. Inserts use onConflict 1 (REPLACE), which overwrites a row with the same key.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Update
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.paging.DataSource
import com.quatetix.common.entity.po.ContractEntity
import io.reactivex.Flowable

@Dao
interface ContractDao {

    @Query("SELECT * FROM wallet_contract ORDER BY id COLLATE NOCASE ASC")
    fun getAllContracts(): DataSource.Factory<Int, ContractEntity>

    @Query("SELECT * FROM wallet_contract WHERE account_id = :accountId")
    fun getContractsByAccountId(accountId: String): Flowable<MutableList<ContractEntity>>

    /**
     * When no row matches, this Flowable emits nothing rather than null.
     */
    @Query("SELECT * FROM wallet_contract WHERE account_id = :accountId AND numbers = :numbers LIMIT 1")
    fun getContractByAccountAndNumbers(accountId: String, numbers: String): Flowable<ContractEntity>

    @Insert(onConflict = 1)
    fun insertContract(contract: ContractEntity)

    @Insert(onConflict = 1)
    fun insertContracts(contracts: List<ContractEntity>)

    @Delete
    fun deleteContract(contract: ContractEntity)

    @Update
    fun updateContract(contract: ContractEntity)

    // The names the callers use for the queries above
    @Query("SELECT * FROM wallet_contract WHERE account_id = :accountId AND numbers = :numbers LIMIT 1")
    fun getContract(accountId: String, numbers: String): Flowable<ContractEntity>

    /**
     * Runs the same SQL as getContractsByAccountId, so both return the same rows.
     */
    @Query("SELECT * FROM wallet_contract WHERE account_id = :accountId")
    fun queryByAccountId(accountId: String): Flowable<MutableList<ContractEntity>>
}
