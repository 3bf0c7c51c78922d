package app.feedback.data

/** An activity of the activity centre; status 2 means it has ended. */
data class ActCenterInfo(
    val id: Int = 0,
    val title: String = "",
    val imageUrl: String = "",
    val url: String = "",
    val endTime: Long = 0,
    val status: Int = 0
) {
    /** The same fields under the names the me tab's activity card reads. */
    val name: String get() = title
    val cover: String get() = imageUrl
    val expireTime: Long get() = endTime
}
