package app.feedback.data

/** The user's VIP state: whether it is on, until when, and the auto-buy setting. */
data class VipInfo(
    val isVip: Boolean = false,
    val title: String = "",
    val expireTime: Long = 0,
    val autoBuy: Boolean = false,
    val shareUrl: String = ""
)
