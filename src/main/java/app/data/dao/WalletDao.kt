package app.data.dao

import c.b0.b_2
import c.b0.f_2
import c.b0.r0
import c.b0.t
import c.b0.z
import com.quatetix.common.entity.po.WalletEntity
import g.a.l_2

@b_2
interface WalletDao {

    /**
     * NOCASE affects only text ids. Numeric ids keep their numeric order.
     */
    @z("SELECT * FROM wallet ORDER BY id COLLATE NOCASE ASC")
    fun getAllWallets(): l_2<List<WalletEntity>>

    @z("select * FROM wallet WHERE accountId = :accountId")
    fun getWalletsByAccountId(accountId: String): l_2<List<WalletEntity>>


    @z("select * FROM wallet WHERE memberNo = :memberNo")
    fun getWalletsByMemberNo(memberNo: String): l_2<List<WalletEntity>>

    /**
     * LIMIT 1 means the list is empty or has one wallet, even if several share the address.
     */
    @z("select * FROM wallet WHERE address = :address LIMIT 1")
    fun getWalletsByAddress(address: String): l_2<List<WalletEntity>>

    @t(onConflict = 1)
    fun insertWallet(wallet: WalletEntity)

    @t(onConflict = 1)
    fun insertWallets(wallets: List<WalletEntity>)

    /**
     * Clears the whole table, across all accounts and members.
     */
    @z("DELETE FROM wallet")
    fun deleteAllWallets(): Int

    @r0
    fun deleteWallet(wallet: WalletEntity)

    @f_2
    fun updateWallet(wallet: WalletEntity)

}
