package net.lorrefen.foxnovel.app.library.freeorder

import android.view.View
import net.lorrefen.foxnovel.app.library.BackPressCallback

/**
 * The more-actions popup's entries, as FreeOrderLayoutClickListener runs them (the same jobs the
 * popup's own listeners do): the unlocked chapters, the history and the edit-mode toggle; each closes
 * the popup.
 */
@Suppress("UNUSED_PARAMETER", "ClassName")
object `FreeOrderLayout$popActionMore$2` {
    fun onSubscribeClick(layout: FreeOrderLayout, v: View?) {
        layout.onPopClickListener?.onToUnlockedClick()
        layout.dismissPopup()
    }

    fun onHistoryClick(layout: FreeOrderLayout, v: View?) {
        layout.onPopClickListener?.onHistoryClick()
        layout.dismissPopup()
    }

    /** The cancel button's visibility is the edit-mode flag, as in the popup's edit entry. */
    fun onSelectToggleClick(layout: FreeOrderLayout, v: View?) {
        val edit = layout.binding.selectCancel.visibility != View.VISIBLE
        layout._showSwitchListener(edit)
        layout.setEditMode(edit)
        layout.dismissPopup()
    }
}

/** The click dispatcher's name for turning the edit-mode back callback on or off. */
internal fun BackPressCallback.setEnabled(enabled: Boolean) {
    isEnabled = enabled
}
