package app.feedback.data

/** A red-dot badge of the Me tab and whether to show it. */
data class BadgeInfo(
    val show: Boolean = false,
    val count: Int = 0,
    /** The text the badge shows beside its entry (the help centre's, on the me tab). */
    val text: String = ""
) {
    /** The message badge's name for show: there are unread messages. */
    val hasUnread: Boolean get() = show

    /** The discover tab's name for show: the red dot is visible. */
    val visible: Boolean get() = show
}
