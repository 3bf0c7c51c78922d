package dc

/** A reader on a book's reward ranking and how much they gave. */
data class RewardTopThreeItem(val userId: Int, val nick: String, val avatar: String, val amount: Int)
