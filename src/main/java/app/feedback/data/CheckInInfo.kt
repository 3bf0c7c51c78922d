package app.feedback.data

/** The week of check-in days and which one is today. */
data class CheckInInfo(
    val todayDate: String = "",
    val welfareList: List<CheckInDay> = emptyList(),
    /** The vouchers the user holds, shown by the check-in success dialog. */
    val vouchers: Int = 0
) {
    val days: List<CheckInDay> get() = welfareList
    val items: List<CheckInDay> get() = welfareList
}
