/*
 * Lists web view ads with a show flag and two durations.
 */
package app.feedback.data

data class WebViewAdConfig(
    val adList: List<WebViewAdBean>,
    val isShow: Boolean,
    val showDuration: Long,
    val loopDuration: Long
)
