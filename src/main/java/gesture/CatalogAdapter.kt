package gesture

import android.view.View

/** Hands a long press on [hostView] to [longClickListener] (MultiGestureListener kind 0). */
class CatalogAdapter(private val hostView: View) {
    var longClickListener: View.OnLongClickListener? = null

    fun getHostView(): View = hostView
}
