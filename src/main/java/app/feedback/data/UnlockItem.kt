package app.feedback.data

/** A choice of chapters to unlock at once: how many, at what price and discount. */
data class UnlockItem(
    val chapterCount: Int = 0,
    val price: Int = 0,
    val originalPrice: Int = 0,
    val discount: Float = 1f,
    val discountText: String = "",
    val unlockCount: Int = 0
)
