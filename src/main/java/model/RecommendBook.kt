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
    val bookId: Int get() = id
    val title: String get() = name
}
