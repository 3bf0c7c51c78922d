package snackbar

import java.lang.ref.WeakReference

/** A shown or queued bar: its callback (held weakly), how long it stays and whether its timeout is paused. */
class TimeoutRecord(callback: DismissCallback, @JvmField var duration: Int) {
    @JvmField
    val callback: WeakReference<DismissCallback> = WeakReference(callback)

    @JvmField
    var paused: Boolean = false
}
