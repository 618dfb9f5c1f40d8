/*
 * A Room row of table "search_history" holding a history text and a date string; being
 * Serializable, it can be put into an Intent or Bundle.
 */
package com.quatetix.common.entity.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The id is not generated, so whoever inserts a row must give it an id that no other row has.
 */
@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "history") val history: String,
    @ColumnInfo(name = "date") val date: String
) : Serializable
