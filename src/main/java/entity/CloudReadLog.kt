package entity

/** The cloud's record of the last chapter read in a book. */
data class CloudReadLog(
    val bookId: Int,
    val bookName: String,
    val lastPostId: Int,
    val lastPostOrder: Int,
    val lastPostTimeStamp: Long
)
