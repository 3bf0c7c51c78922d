package com.elritix.domain.model

/** How a locked chapter can be unlocked and at what price. */
data class ChapterUnlockHint(
    val type: Int = 0,
    val dedicatedPremium: Int = 0,
    val realPrice: Int = 0,
    val originalPrice: Int = 0
)
