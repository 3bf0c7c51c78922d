package events

import android.os.Bundle

/** Receives an analytics event's parameters. */
interface EventReceiver {
    fun onEvent(bundle: Bundle?)
}
