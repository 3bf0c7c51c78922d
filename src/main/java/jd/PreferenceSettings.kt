package jd

/** A user's settings for history and shelf, system notifications and book display. */
data class PreferenceSettings(
    val historyAndBookShelf: String,
    val systemNotification: String,
    val bookDisplay: String
)
