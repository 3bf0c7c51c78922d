package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A book recommended to a user from another book. */
@Entity(tableName = "folder_record")
data class FolderRecord(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val recommendBid: Int,
    val bookId: Int,
    val userId: Int
)
