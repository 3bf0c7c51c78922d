package app.feedback.data

/** A shelf entry with the book fields shown beside it; callers fill in the items afterwards. */
class ShelfWithItems {
    var bookShelf: BookShelfEntity? = null
    var bookName: String = ""
    var authorName: String = ""
    var intro: String = ""
    var label: String = ""
    var className: String = ""
    var status: Int = 0
    var chapterCount: Int = 0
    var wordCount: Int = 0
    var items: MutableList<BookShelfEntity> = ArrayList()
}
