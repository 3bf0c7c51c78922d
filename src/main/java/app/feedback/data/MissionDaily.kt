package app.feedback.data

/**
 * A mission of the rewards page: its reward, progress towards the target and status
 * ("receive", "hang_in_the_air", "already_received").
 */
data class MissionDaily(
    val id: Int = 0,
    val code: Int = 0,
    val type: Int = 0,
    val name: String = "",
    val category: String = "",
    val rewardAmount: Int = 0,
    val rewardUnit: String = "",
    val progress: Int = 0,
    val target: Int = 0,
    val progressUnit: String = "",
    val status: String = "",
    val isCounted: Boolean = false,
    val url: String = "",
    /** An in-app intent action or "share", a deep link, and the seconds a timed visit must last. */
    val action: String = "",
    val actionLink: String = "",
    val countdownSeconds: Int = 0
) {
    var checkable: Boolean = false
    /** A task that stays open after a claim until its target is reached. */
    var hangInTheAir: Boolean = false
    val current: Int get() = progress
    val total: Int get() = target
}
