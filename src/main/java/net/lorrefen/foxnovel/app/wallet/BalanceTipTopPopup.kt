package net.lorrefen.foxnovel.app.wallet

import android.content.Context
import android.view.View
import net.lorrefen.foxnovel.R
import razerdp.basepopup.BasePopupWindow

class BalanceTipTopPopup(context: Context) : BasePopupWindow(context) {
    // BasePopup 3.x takes the content view through setContentView (its view then reaches onViewCreated).
    init {
        setContentView(onCreateContentView())
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_account_center_balance_tips_top)
    }

    override fun onViewCreated(contentView: View) {
        // Tapping the tips view is the only way the popup closes itself.
        findViewById<View>(R.id.tips).setOnClickListener {
            dismiss()
        }
    }
}
