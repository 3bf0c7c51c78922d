package app.feedback.data

/** A chapter's free-timer state in the catalogue; status 1 or 2 shows the timer. */
data class ChapterStatus(
    val chapterId: Int = 0,
    val status: Int = 0,
    val endTime: Long = 0,
    val startTime: Long = 0
)
