package app.feedback.data

import com.elritix.domain.model.Image

/** A book of a search, genre or tag list; tags are comma separated. */
data class SearchBook(
    val id: Int = 0,
    val name: String = "",
    val authorName: String = "",
    val cover: Image? = null,
    val intro: String = "",
    val className: String = "",
    val status: Int = 0,
    val wordCount: Int = 0,
    val score: Float = 0f,
    val tags: String = "",
    val posId: Int = 0,
    @JvmField val bookType: Int = 0,
    val totalPv: String? = null,
    /** The reader shares of the book (boy, girl, pub) and where the recommendation came from. */
    val boy: String = "",
    val girl: String = "",
    val pub: String = "",
    val tag: String = "",
    val source: String = ""
) {
    val pv: String get() = totalPv ?: "0"
    @JvmField val bookId: Int = id
    val title: String get() = name
    val image: Image? get() = cover
    val desc: String get() = intro
    val subtitle: String get() = className
    val state: Int get() = status
    /** The book's genre, as the same-author list shows it. */
    val category: String get() = className
}
