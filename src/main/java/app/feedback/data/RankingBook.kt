package app.feedback.data

import com.elritix.domain.model.Image

/** A book of a ranking list; tags are comma separated. */
data class RankingBook(
    val id: Int = 0,
    @JvmField
    val name: String = "",
    val intro: String = "",
    val category: String = "",
    val cover: Image? = null,
    val scores: Float = 0f,
    val pvTotal: String = "",
    val tags: String = ""
) {
    val title: String get() = name

    /** The book's id under the name the ranking screen reads. */
    val bookId: Int get() = id

    /** The recommendation and trace ids the ranking's analytics send, as the ranking page gave them. */
    var recId: String = ""
    var traceId: String = ""
    val image: Image? get() = cover
}
