package domain

/** When a user action popup was last shown, and how often. */
class UserActionShowTime {
    var id: Int = 0
    var showTime: Int = 0
    var hits: Int = 0
}
