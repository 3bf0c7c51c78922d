package app.feedback.data

/** The gifts a book received: how many in all and the top givers. */
data class RewardInfo(
    val total: Int = 0,
    val users: List<RewardUser> = emptyList()
)

/** A user who gave gifts to a book. */
data class RewardUser(
    val userId: Int = 0,
    val nickname: String = "",
    val avatar: String = "",
    val amount: Int = 0
)
