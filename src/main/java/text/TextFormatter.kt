package text

import android.os.Handler

/** The handlers that text layout work is posted to; FoxnovelApp sets both on start. */
object TextFormatter {
    var primaryHandler: () -> Handler = { Handler(android.os.Looper.getMainLooper()) }

    var secondaryHandler: () -> Handler = { Handler(android.os.Looper.getMainLooper()) }
}
