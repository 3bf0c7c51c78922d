package app.feedback.data

import com.elritix.domain.model.Image

/** A book of a genre list; tags are comma separated. */
data class GenreBook(
    val id: Int = 0,
    val name: String = "",
    val intro: String = "",
    val score: Float = 0f,
    val status: Int = 0,
    val tags: String = "",
    val cover: Image? = null
)
