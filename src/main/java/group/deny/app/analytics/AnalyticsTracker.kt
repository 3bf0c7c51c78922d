package group.deny.app.analytics

import android.content.Context
import androidx.databinding.WorkManagerHelper

/**
 * The install's attribution (channel, media source, version) as FoxnovelApp reads it on start,
 * and the reports sent with it.
 */
object AnalyticsTracker {
    /** Channel attribution is read from the "channel" preferences on every start. */
    var channelEnabled: Boolean = true

    var channel: String = "1"

    var mediaSource: String? = ""

    var versionName: String? = ""

    /** Queues the attribution report [eventId] for [mediaSource] (AdCovertWorker sends it). */
    fun report(context: Context, eventId: String, mediaSource: String) {
        WorkManagerHelper.enqueueAdCovertReport(linkedMapOf("event_id" to eventId, "media_source" to mediaSource, "channel" to channel))
    }

    fun trackAddToLibrary(bookId: String, status: String, position: String, isUserAdd: Boolean) =
        SensorsAnalytics.trackAddToLibrary(bookId, status, position, isUserAdd)

    /** Logs the analytics event a tapped banner carries (its name, label and value) to Firebase; a banner without one logs nothing. */
    fun logBannerClick(bannerId: Int, eventName: String, eventLabel: String, eventValue: String) {
        if (eventName.isNotBlank()) {
            com.bumptech.glide.EventLoggers.firebaseLogger.logEvent(
                androidx.core.os.bundleOf("banner_id" to bannerId, "event_label" to eventLabel, "event_value" to eventValue),
                eventName
            )
        }
    }

    /** A tapped book of a list: its place in its group and page, the list's id, the page and the trace id. */
    fun logBookClick(indexInGroup: Int, indexInPage: Int, recommendId: String?, page: String, bookId: String, traceId: String?, mask: Int) =
        SensorsAnalytics.logBookClick(indexInGroup, indexInPage, recommendId, page, bookId, traceId, mask)
}
