package entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A user's reading time on one day: all of it, and the part not yet reported. */
@Entity(tableName = "reading_statistic", primaryKeys = ["date", "userId"])
data class ReadingStatistic(
    val date: Int,
    val userId: Int,
    @ColumnInfo(name = "totalTimeSeconds") val totalDuration: Int,
    @ColumnInfo(name = "pendingTimeSeconds") val duration: Int
)
