package app.feedback.data

/** The server's answer to a reading-time report. */
data class ReadReport(
    val readTime: Int = 0,
    val reward: Int = 0
)
