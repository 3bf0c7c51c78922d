package core.sdk.app.util

/** Helpers of the payment screens. */
object PaymentUtils {
    /** Now, in seconds, the unit the analytics events carry. */
    fun currentTime(): Long = System.currentTimeMillis() / 1000
}
