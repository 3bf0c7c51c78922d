package app.feedback.data

/** The week of check-in days and which one is today. */
data class CheckInInfo(
    val todayDate: String = "",
    val welfareList: List<CheckInDay> = emptyList()
) {
    val days: List<CheckInDay> get() = welfareList
}
