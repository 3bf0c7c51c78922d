package app.feedback.data

/** An entry of the Me tab's menu: icon, title and the link it opens. */
data class MotionMenu(
    val id: Int = 0,
    val title: String = "",
    val icon: String = "",
    val url: String = ""
)
