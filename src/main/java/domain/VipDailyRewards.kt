package domain

/** The daily book coins for today and tomorrow, plain and VIP. */
data class VipDailyRewards(
    val bookCoin: Int,
    val nextDayBookCoin: Int,
    val vipBookCoin: Int,
    val nextDayVipBookCoin: Int
)
