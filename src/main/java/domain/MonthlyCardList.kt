package domain

/** A monthly card on sale: price, bonus, looks and when the offer runs. */
@Suppress("PropertyName")
data class MonthlyCardList(
    val id: Int,
    val name: String,
    val subtitle: String,
    val months: Int,
    val price: String,
    val ratio: Int,
    val originalRatio: Int,
    val bonus: Int,
    val bonusDays: Int,
    val coupon: Int,
    val limit: Int,
    val icon: String,
    val cover: String,
    val link: String,
    val color: String,
    val sort: Int,
    val tag: String,
    val tip: String,
    val status: Int,
    val is_active: Int,
    val start_time: Long,
    val end_time: Long,
    val type: Int,
    val memo: String,
    val badge: String,
    val badgeColor: String
)
