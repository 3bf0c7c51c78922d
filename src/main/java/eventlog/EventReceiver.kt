package eventlog

import android.os.Bundle

/** Receives an analytics event: its parameters and its name. */
interface EventReceiver {
    fun onEvent(bundle: Bundle?, s: String?)
}
