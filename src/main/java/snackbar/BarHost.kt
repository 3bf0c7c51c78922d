package snackbar

import android.os.Handler
import android.os.Looper

/** A transient bar; the main handler shows it on message 0 and hides it on message 1 (arg1 is the event). */
abstract class BarHost {
    abstract fun showView()

    abstract fun hideView(event: Int)

    companion object {
        @JvmField
        val handler: Handler = Handler(Looper.getMainLooper()) { message ->
            when (message.what) {
                0 -> {
                    (message.obj as BarHost).showView()
                    true
                }
                1 -> {
                    (message.obj as BarHost).hideView(message.arg1)
                    true
                }
                else -> false
            }
        }
    }
}
