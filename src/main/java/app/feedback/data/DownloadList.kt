package app.feedback.data

/** The unlock choices for downloading a book's chapters, with the prices they start from. */
data class DownloadList(
    val items: List<UnlockItem>,
    val total: Int,
    val price: Int,
    val discount: Int,
    /** The reader's gems, which count toward the balance for an unlock. */
    val gems: Int = 0,
    /** The chapter count of the option picked first; the reader may set it from its own choice. */
    var selected: Int = 0
)
