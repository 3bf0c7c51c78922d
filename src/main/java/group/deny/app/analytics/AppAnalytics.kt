package group.deny.app.analytics

/**
 * The purchase awaiting its report: purchaseConfig holds its tracked properties ("purchase_value"
 * is the price as a Float), and a web page's purchase event of the same value reports the match.
 */
object AppAnalytics {
    var purchaseConfig: Map<String, Any?>? = null

    /** The pending purchase was matched; it is reported once, so it is dropped. */
    fun onPurchaseValueMatched(source: Any?, matched: Boolean) {
        if (matched) purchaseConfig = null
    }
}
