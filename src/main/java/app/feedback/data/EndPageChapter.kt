package app.feedback.data

/** A chapter shown on the end page. */
data class EndPageChapter(
    val id: Int,
    val title: String,
    val content: String
)
