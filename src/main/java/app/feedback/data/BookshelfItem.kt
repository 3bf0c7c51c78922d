package app.feedback.data

/** A shelf change waiting to be pushed to the cloud. */
class BookshelfItem {
    var id: Long = 0
    var bookId: Int = 0
    var operation: Int = 0

    /** The shelf jobs' name for the operation code (0 add, 1 remove). */
    val action: Int get() = operation
}
