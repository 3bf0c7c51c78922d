package model

import com.elritix.domain.model.Image

data class RecommendBook(
    val id: Int,
    val name: String,
    val cover: Image,
    val intro: String,
    /** The tag the book was recommended under, as the analytics report it. */
    val tag: String? = null
) {
    @JvmField val bookId: Int = id
    @JvmField val bookName: String = name
    val title: String get() = name
}
