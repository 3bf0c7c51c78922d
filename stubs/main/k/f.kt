// Stand-in for appcompat's cascading menu popup (shrunk name; the real CascadingMenuPopup is package-private): f posts submenu hover actions, h lists the showing entries.
package k

import android.os.Handler
import android.os.Looper

class f {
    @JvmField
    val f: Handler = Handler(Looper.getMainLooper())

    @JvmField
    val h: MutableList<e_2> = ArrayList()
}
