package app.feedback.data

/** A channel tab of the discover page. */
data class CategoryItem(
    val id: Int = 0,
    val name: String = ""
) {
    /** The channel's id and name as the discover pager hands them to a channel page. */
    val channelId: String get() = id.toString()
    val channelName: String get() = name
}
