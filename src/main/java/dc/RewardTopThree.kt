package dc

/** The three readers who gave a book most, with the book's reward totals. */
data class RewardTopThree(val items: List<RewardTopThreeItem>, val total: Int, val count: Int)
