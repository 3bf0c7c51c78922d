package com.elritix.domain.model

/** How a locked chapter can be unlocked and at what price. */
data class ChapterUnlockHint(
    val type: Int = 0,
    val dedicatedPremium: Int = 0,
    val realPrice: Int = 0,
    val originalPrice: Int = 0,
    /** The discount on the price (1 for none) and its label. */
    val discount: Float = 1f,
    val discountText: String = ""
)
