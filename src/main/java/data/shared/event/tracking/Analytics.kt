package data.shared.event.tracking

import androidx.core.os.bundleOf

/** The payment screens' analytics events, sent through the app's Firebase event logger. */
object Analytics {
    /** An event at [time] (seconds) with its parameters. */
    fun logEvent(name: String, time: Long, params: Map<String, String>) {
        com.bumptech.glide.EventLoggers.firebaseLogger.logEvent(bundleOf("time" to time, *params.toList().toTypedArray()), name)
    }

    /** An event of the signed-in user [userId] with its parameters. */
    fun log(name: String, userId: Int, params: Map<String, String>) {
        com.bumptech.glide.EventLoggers.firebaseLogger.logEvent(bundleOf("user_id" to userId, *params.toList().toTypedArray()), name)
    }
}
