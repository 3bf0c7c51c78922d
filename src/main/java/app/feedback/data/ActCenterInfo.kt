package app.feedback.data

/** An activity of the activity centre; status 2 means it has ended. */
data class ActCenterInfo(
    val id: Int = 0,
    val title: String = "",
    val imageUrl: String = "",
    val url: String = "",
    val endTime: Long = 0,
    val status: Int = 0
)
