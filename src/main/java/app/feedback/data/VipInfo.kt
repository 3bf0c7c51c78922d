package app.feedback.data

/**
 * The user's VIP state: whether it is on, the text and link of its entry, and the auto-buy
 * setting.
 */
data class VipInfo(
    val isVip: Boolean = false,
    val title: String = "",
    val description: String = "",
    val link: String = "",
    val expireTime: Long = 0,
    val autoBuy: Boolean = false,
    val shareUrl: String = ""
)
