package jc

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored bookmark: book, item and chapter, its place, title, excerpt, time and count. */
@Entity(tableName = "bookmark")
data class ShelfRecord(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val ver: Int,
    val bid: Int,
    val iid: Int?,
    val itp: Int,
    val sub: String,
    val stp: String,
    val cat: Long,
    val num: Int
)
