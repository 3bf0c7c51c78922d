package analytics.sdk.client.core

/**
 * The analytics client's settings that its HTTP client reads.
 */
object Analytics {
    /** The User-Agent of analytics requests: the system's HTTP agent. */
    @JvmField
    var mUA: String = System.getProperty("http.agent") ?: "Android"
}
