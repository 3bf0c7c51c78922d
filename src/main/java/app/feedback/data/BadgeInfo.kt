package app.feedback.data

/** A red-dot badge of the Me tab and whether to show it. */
data class BadgeInfo(
    val show: Boolean = false,
    val count: Int = 0
)
