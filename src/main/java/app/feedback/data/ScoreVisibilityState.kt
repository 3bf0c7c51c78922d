package app.feedback.data

/** Whether the book score panel is hidden. */
data class ScoreVisibilityState(
    val hidden: Boolean = false
)
