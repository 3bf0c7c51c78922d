package handlers

import android.os.Handler
import android.os.Message

/** Main-looper callback that hands each message to its target in the given mode (1: bar timeouts). */
class MessageCallback(private val target: Any, private val mode: Int) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean =
        mode == 1 && (target as Handler.Callback).handleMessage(message)
}
