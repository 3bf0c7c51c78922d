package app.feedback.data

/** A shelf change waiting to be pushed to the cloud. */
class BookshelfItem {
    var id: Long = 0
    var bookId: Int = 0
    var operation: Int = 0
}
