package app.feedback.data

/**
 * One page of a list (comments, books, history). The items keep the type their mapper gave them;
 * each screen reads them as the type it shows.
 */
class CommentPage(
    items: List<*>,
    val total: Int,
    val nextPage: Int?,
    val message: String = "",
    val pageNum: Int = 0,
    val extra: Any? = null
) {
    @Suppress("UNCHECKED_CAST")
    val items: List<Nothing> = items as List<Nothing>
    val list: List<Nothing> get() = items
    val count: Int get() = items.size

    /** The items under the name the book lists read. */
    val books: List<Nothing> get() = items
}
