package app.feedback.data

/** A book's limited-time free state: its kind, status, end time and the moment it elapses (epoch seconds, as the countdown reads it). */
data class BookFreeInfo(
    val type: Int = 0,
    val status: Int = 0,
    val endTime: Long = 0,
    val elapseTime: Long = 0
) {
    val time: Long get() = elapseTime
}
