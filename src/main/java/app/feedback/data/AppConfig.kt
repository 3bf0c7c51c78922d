package app.feedback.data

/** The app's remote configuration: grouped entries such as the offer walls (group type 10). */
data class AppConfig(
    val groups: List<AppConfigGroup> = emptyList()
) {
    companion object {
        /** The payment platforms this build offers. */
        val PLATFORMS: List<String> = listOf("googleplay")
    }
}

/** A group of configured entries of one type. */
data class AppConfigGroup(
    val type: Int = 0,
    val items: List<MissionPointWall> = emptyList()
)
