/*
 * A Room row in table wallet holding a wallet's account, balance, address, member number,
 * mnemonic, password and server and login codes.
 */
package com.quatetix.common.entity.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallet")
data class WalletEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int?,
    @ColumnInfo(name = "accountId") var accountId: String?,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "balance") var balance: String?,
    @ColumnInfo(name = "address") val address: String?,
    @ColumnInfo(name = "memberNo") val memberNo: String?,
    @ColumnInfo(name = "mnemonic") var mnemonic: String?,
    @ColumnInfo(name = "passWord") var passWord: String?,
    @get:JvmName("isBackUp") @ColumnInfo(name = "isBackUp") var backUp: Boolean,
    @ColumnInfo(name = "serverCode") var serverCode: String?,
    @ColumnInfo(name = "loginCode") var loginCode: String?
)
