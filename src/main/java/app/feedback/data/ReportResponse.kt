package app.feedback.data

/** The server's answer to a report of a book, chapter or comment. */
data class ReportResponse(
    val code: Int = 0,
    val message: String = ""
) {
    /** The outcome as the comment screens read it (result.count, result.code, status.code): how many reports the item has. */
    val result: ReportResponse get() = this
    val status: ReportResponse get() = this
    val count: Int get() = code
}
