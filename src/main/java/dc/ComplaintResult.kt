package dc

/** The server's answer to a report of a chapter or comment. */
data class ComplaintResult(val code: Int, val desc: String)
