package entity

/** A stored book cover: its vertical and horizontal picture URLs, or one URL. */
data class BookCover @JvmOverloads constructor(
    val vert: String? = null,
    val horz: String? = null,
    val url: String? = vert
)
