/*
 * Supplies the tip shown on the wallet-help icon of BatchSubscribeFragment as a function that
 * returns a TipsBuilder. The tip is centred below the icon, uses a pop layout, and applies margins
 * given in dp and converted to pixels.
 */
package net.lorrefen.foxnovel.app.reader

import com.google.firebase.platforminfo.UiHelpers
import core.app.guide.tips.MarginOffset
import core.app.guide.tips.TipsBuilder
import core.app.guide.tips.TipsConstraint
import net.lorrefen.foxnovel.R

class BatchSubscribeTipsProvider(private val fragment: BatchSubscribeFragment) : () -> TipsBuilder {
    override fun invoke(): TipsBuilder {
        return TipsBuilder().apply {
            // The binding is read when invoke runs, so the fragment's view must exist at that
            // time.
            val anchor = fragment.mBinding.ivWalletHelp
            highLightView(anchor)
            layoutId = R.layout.pop_balance_tips_bottom
            constraints(TipsConstraint.Center + TipsConstraint.Bottom)
            marginOffset(MarginOffset(left = UiHelpers.dpToPx(-18), bottom = UiHelpers.dpToPx(5)))
        }
    }
}
