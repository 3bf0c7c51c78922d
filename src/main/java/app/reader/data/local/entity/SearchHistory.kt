package app.reader.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One searched keyword, as the search_history table stores it. */
@Entity(tableName = "search_history")
data class SearchHistory(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val keyword: String
)
