package app.feedback.data

/** A day of the weekly check-in: its date, reward and whether it is "signed". */
data class CheckInDay(
    val date: String = "",
    val reward: Int = 0,
    val status: String = ""
)
