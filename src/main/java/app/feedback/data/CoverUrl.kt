package app.feedback.data

/** A cover's picture URLs; url is the one to show. */
data class CoverUrl(
    val url: String = "",
    val vert: String = url,
    val horz: String = ""
)
