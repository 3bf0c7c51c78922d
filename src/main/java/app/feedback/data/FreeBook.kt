package app.feedback.data

import entity.BookCover

/** A free book of the preference list. */
data class FreeBook(
    val cover: BookCover?,
    val id: Int,
    val name: String,
    val score: Float,
    val wordCount: Int,
    val author: String,
    val viewCount: Int,
    val status: Int,
    val categoryId: Int,
    val lastUpdate: Long,
    /** When the free period ends (server time, seconds); 0 when the book is not free for a limited time. */
    val remainingTime: Long = 0
)
