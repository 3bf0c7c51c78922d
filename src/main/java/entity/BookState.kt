package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A user's state of one book. */
@Entity(tableName = "book_state")
data class BookState(@PrimaryKey val bookId: Int)
