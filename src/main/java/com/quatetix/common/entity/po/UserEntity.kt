/*
 * A Room row in table user that holds a user's data as one json_value string under a String key.
 */
package com.quatetix.common.entity.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "json_value") val jsonValue: String
)
