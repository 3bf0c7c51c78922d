package app.feedback.data

/** What a share of a book sends: title, text, picture and link. */
data class ShareInfo(
    val title: String = "",
    val desc: String = "",
    val image: String = "",
    val url: String = ""
)
