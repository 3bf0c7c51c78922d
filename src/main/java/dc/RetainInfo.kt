package dc

/** Whether the payment page may offer to keep a leaving user. */
data class RetainInfo(val isThree: Boolean)
