/*
 * When invoked, builds a popup configuration that anchors the pop_balance_tips_bottom layout to
 * the dialog's wallet help icon.
 */
package net.lorrefen.foxnovel.app.reader

import com.google.firebase.platforminfo.UiHelpers

import net.lorrefen.foxnovel.R

import app.location.PopupPosition as Constraint
import app.location.PopupBuilder as HighlightConfig
import com.google.android.gms.ads.internal.overlay.MarginOffset

class WalletHelpTips(private val subscribeDialog: SubscribeDialog) : () -> HighlightConfig {
    override fun invoke(): HighlightConfig {
        val config = HighlightConfig()
        config.setHighLightView(subscribeDialog.mBinding.ivWalletHelp)
        config.tipsLayoutId = R.layout.pop_balance_tips_bottom
        // The tip's bottom sits against the icon's top and their start edges align, so it opens
        // above the icon.
        config.setConstraints(Constraint.BottomToTopOfHighlight + Constraint.StartToStartOfHighlight)
        config.setMarginOffset(MarginOffset(UiHelpers.dpToPx(-18), bottom = UiHelpers.dpToPx(5)))
        return config
    }
}
