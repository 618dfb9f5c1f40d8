package com.quatetix.common.entity.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallet")
data class WalletEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int?,
    @ColumnInfo(name = "accountId") val accountId: String?,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "balance") var balance: String?,
    @ColumnInfo(name = "address") val address: String?,
    @ColumnInfo(name = "memberNo") val memberNo: String?,
    @ColumnInfo(name = "mnemonic") val mnemonic: String?,
    @ColumnInfo(name = "passWord") var passWord: String?,
    @get:JvmName("isBackUp") @ColumnInfo(name = "isBackUp") var backUp: Boolean,
    @ColumnInfo(name = "serverCode") val serverCode: String?,
    @ColumnInfo(name = "loginCode") val loginCode: String?
)
