package app.data.dao

import c.b0.b_2
import c.b0.f_2
import c.b0.r0
import c.b0.t
import c.b0.z
import paging.factory.d_2
import com.quatetix.common.entity.po.ContractEntity
import g.a.l_2

@b_2
interface ContractDao {

    /**
     * NOCASE only changes how text ids compare.
     */
    @z("SELECT * FROM wallet_contract ORDER BY id COLLATE NOCASE ASC")
    fun getAllContracts(): d_2.b_2<Int, ContractEntity>

    /**
     * There is no ORDER BY, so rows come back in no guaranteed order.
     */
    @z("SELECT * FROM wallet_contract WHERE account_id = :accountId")
    fun getContractsByAccountId(accountId: String): l_2<List<ContractEntity>>

    /**
     * If several rows share this account and these numbers, which row is returned is undefined.
     */
    @z("SELECT * FROM wallet_contract WHERE account_id = :accountId AND numbers = :numbers LIMIT 1")
    fun getContractByAccountAndNumbers(accountId: String, numbers: String): l_2<ContractEntity>

    @t(onConflict = 1)
    fun insertContract(contract: ContractEntity)

    @t(onConflict = 1)
    fun insertContracts(contracts: List<ContractEntity>)

    @r0
    fun deleteContract(contract: ContractEntity)

    @f_2
    fun updateContract(contract: ContractEntity)
}
