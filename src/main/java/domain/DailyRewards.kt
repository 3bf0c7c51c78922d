package domain

/** The book coins a user gets today and tomorrow for signing in. */
data class DailyRewards(val bookCoin: Int, val nextDayBookCoin: Int)
