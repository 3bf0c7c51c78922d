package app.feedback.data

/** What a share of a book sends: title, text, picture and link. */
data class ShareInfo(
    val title: String = "",
    val desc: String = "",
    val image: String = "",
    val url: String = ""
) {
    /** The picture and the link under the names the book detail share reads. */
    val imageUrl: String get() = image
    val link: String get() = url
    val content: String get() = desc
}
