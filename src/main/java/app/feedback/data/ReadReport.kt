package app.feedback.data

/** The server's answer to a reading-time report. */
data class ReadReport(
    val readTime: Int = 0,
    val reward: Int = 0,
    /** Seconds until the next report; zero or less schedules none. */
    val nextTime: Long = 0,
    val newRemind: Boolean = false,
    val message: String = "",
    /** The ids of the reading summaries the report produced. */
    val ids: List<Int> = emptyList()
) {
    val nextCallTime: Long get() = nextTime
    val summaryId: List<Int> get() = ids
}
