package analytics

import android.os.Bundle

/** Logs an analytics event by origin and name, with its parameters. */
interface EventLogger {
    fun logEvent(bundle: Bundle?, origin: String, name: String)
}
