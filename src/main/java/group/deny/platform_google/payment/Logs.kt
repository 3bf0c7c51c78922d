package group.deny.platform_google.payment

import android.util.Log

/** Logs this text at debug level. */
fun String.logd() {
    Log.d("Payment", this)
}
