package domain

/** When a user action popup was last shown, and how often. */
class UserActionShowTime {
    var id: Int = 0
    var showTime: Int = 0
    var hits: Int = 0

    /** The action delegate reads the last show time (seconds, 0 when never shown) as count. */
    val count: Int get() = showTime
}
