package app.feedback.data

/** The missions of the rewards page: daily, advanced and once-only ones. */
data class MissionInfo(
    val dailyList: List<MissionDaily> = emptyList(),
    val advancedList: List<MissionDaily> = emptyList(),
    val onceList: List<MissionDaily> = emptyList()
)
