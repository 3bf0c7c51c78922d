package model

import com.elritix.domain.model.Image

data class RecommendBook(
    val id: Int,
    val name: String,
    val cover: Image,
    val intro: String
) {
    val bookId: Int get() = id
    val title: String get() = name
}
