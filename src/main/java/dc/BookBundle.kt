package dc

/**
 * A book as the reader screen opens it: a its stored row, b the reader's state of it. The member
 * names are those its callers read.
 */
data class BookBundle(val a: Row, val b: BookExtra) {
    /** r: the book shows no ads; j and x: the two values the reader compares to tell whether the book is subscribed. */
    data class Row(val r: Boolean = false, val j: Int = 0, val x: Int = 0)
}
