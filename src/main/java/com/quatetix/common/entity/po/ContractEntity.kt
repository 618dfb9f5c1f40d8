/*
 * A Room row in table wallet_contract holding a contract's account id, address, name, numbers and
 * balance.
 */
package com.quatetix.common.entity.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is Int? with autoGenerate, so inserting with a null id gets a new key; balance is the only
 * var and the only non-null column.
 */
@Entity(tableName = "wallet_contract")
data class ContractEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int?,
    @ColumnInfo(name = "account_id") val accountId: String?,
    @ColumnInfo(name = "address") val address: String?,
    @ColumnInfo(name = "balance") var balance: String,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "numbers") val numbers: String?
)
