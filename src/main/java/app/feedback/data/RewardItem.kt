package app.feedback.data

/** One gift of the gift dialog: its id, its price in coins (also shown as its amount), icon and name. */
data class RewardItem(
    val giftId: Int,
    val price: Int,
    val iconRes: Int,
    val desc: String,
    val unitName: String
) {
    val amount: Int get() = price
    /** The gift's picture, as the gift-sent animation shows it. */
    val type: Int get() = iconRes
}
