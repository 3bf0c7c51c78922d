package app.feedback.data

/** The user's unread notices and the Me tab's badges. */
data class MessageState(
    val notice: BadgeInfo? = null,
    val header: BadgeInfo? = null,
    val reward: BadgeInfo? = null,
    val signIn: BadgeInfo? = null
) {
    /** The notices badge under the name the me tab's notifications item reads. */
    val notification: BadgeInfo? get() = notice

    /** The notices badge under the name the discover tab's message button reads. */
    val badgeInfo: BadgeInfo? get() = notice
}
