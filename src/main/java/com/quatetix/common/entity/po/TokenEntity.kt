/*
 * A Room row in table user_token that maps a String id to a token string.
 */
package com.quatetix.common.entity.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_token")
data class TokenEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "token") val token: String
)
