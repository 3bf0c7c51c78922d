package group.deny.app.analytics

import android.content.Context
import androidx.databinding.g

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
        g.p(linkedMapOf("event_id" to eventId, "media_source" to mediaSource, "channel" to channel))
    }

    fun trackAddToLibrary(bookId: String, status: String, position: String, isUserAdd: Boolean) =
        SensorsAnalytics.trackAddToLibrary(bookId, status, position, isUserAdd)
}
