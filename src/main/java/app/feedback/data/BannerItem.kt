package app.feedback.data

/** A banner of the store page and the link it opens. */
data class BannerItem(
    val id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val url: String = ""
) {
    val image: String get() = cover
}
