package app.feedback.data

/** A channel tab of the discover page. */
data class CategoryItem(
    val id: Int = 0,
    val name: String = ""
) {
    /** The tab's id and name as the channel page takes them. */
    val channelId: String get() = id.toString()
    val channelName: String get() = name
}
