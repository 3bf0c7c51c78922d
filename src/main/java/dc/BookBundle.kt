package dc

/**
 * A book as the reader screen opens it: row its stored row, extra the reader's state of it.
 */
data class BookBundle(val row: Row, val extra: BookExtra) {
    /** adFree: the book shows no ads; j and x: the two values the reader compares to tell whether the book is subscribed. */
    data class Row(val adFree: Boolean = false, val j: Int = 0, val x: Int = 0)
}
