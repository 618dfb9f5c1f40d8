/*
 * A Room row of table "cart", holding an id and a nullable name.
 */
package com.quatetix.common.entity.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 lets Room assign a new one on insert.
 */
@Entity(tableName = "cart")
data class CartEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "name") val name: String?
)
