package entity

import androidx.room.Entity

/** A book placed in a shelf folder; book id 0 with [removed] set marks a removed folder. */
@Entity(tableName = "shelf_book_ref", primaryKeys = ["userId", "bookId", "folderId"])
data class ShelfBookRef(
    val userId: Int,
    val bookId: Int,
    val folderId: Int,
    val removed: Boolean
)
