package app.feedback.data

/** The server's answer to a report of a book, chapter or comment. */
data class ReportResponse(
    val code: Int = 0,
    val message: String = ""
)
