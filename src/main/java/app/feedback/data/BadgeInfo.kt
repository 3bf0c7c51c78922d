package app.feedback.data

/** A red-dot badge of the Me tab and whether to show it. */
data class BadgeInfo(
    val show: Boolean = false,
    val count: Int = 0
) {
    /** The message badge's name for show: there are unread messages. */
    val hasUnread: Boolean get() = show
}
