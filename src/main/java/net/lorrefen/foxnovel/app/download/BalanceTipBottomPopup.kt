package net.lorrefen.foxnovel.app.download

import android.content.Context
import android.view.View
import net.lorrefen.foxnovel.R
import razerdp.basepopup.BasePopupWindow

/**
 * A popup with no logic beyond closing itself.
 */
class BalanceTipBottomPopup(context: Context) : BasePopupWindow(context) {
    // BasePopup 3.x takes the content view through setContentView (its view then reaches onViewCreated).
    init {
        setContentView(onCreateContentView())
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_download_balance_tips_bottom)
    }

    override fun onViewCreated(contentView: View) {
        // Tapping the tips view is the only way to close it that is wired here.
        findViewById<View>(R.id.tips).setOnClickListener {
            dismiss()
        }
    }
}
