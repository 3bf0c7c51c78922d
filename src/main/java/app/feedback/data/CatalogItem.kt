package app.feedback.data

/** A chapter of a book's catalogue; vip 1 marks a paid chapter. */
data class CatalogItem(
    val id: Int = 0,
    val title: String = "",
    val vip: Int = 0,
    val price: Int = 0,
    val updateTime: Long = 0
) {
    val name: String get() = title
}
