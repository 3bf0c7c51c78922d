package jd

/** A user's settings for history and shelf, system notifications and book display. */
data class PreferenceSettings(
    var historyAndBookShelf: String,
    var systemNotification: String,
    var bookDisplay: String
)
