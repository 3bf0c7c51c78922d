package app.feedback.data

/** An offer wall entry of the rewards page. */
data class MissionPointWall(
    val id: Int = 0,
    val type: Int = 0,
    val title: String = "",
    val imageUrl: String = "",
    val url: String = "",
    /** The offer wall SDK placement that shows this entry. */
    val placementName: String = ""
)
