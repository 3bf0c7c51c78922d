/*
 * Builds the PopupBuilder for the wallet help tip, highlighting the fragment's ivWalletHelp icon
 * with the inflated tips view. It works as a factory function that showTipsDialog hands to
 * PopupBuilderBottom.
 */
package net.lorrefen.foxnovel.app.reader.batch

import android.view.View
import com.google.android.gms.ads.internal.overlay.MarginOffset
import app.location.PopupBuilder
import app.location.PopupPosition
import util.DisplayUtils

internal class TipsPopupBuilderFactory(
    private val fragment: BatchSubscribeFragment,
    private val tipsView: View
) : () -> PopupBuilder {
    override fun invoke(): PopupBuilder {
        val popupBuilder = PopupBuilder()
        popupBuilder.setHighLightView(fragment.binding.ivWalletHelp)
        popupBuilder.setTipsView(tipsView)
        val items = PopupPosition.constraintsOf(PopupPosition.HELP_TIPS)
        popupBuilder.setConstraints(items)
        // Offsets are converted from dp to pixels, shifting the tip left by 18 dp and adding 5 dp
        // in the last slot.
        popupBuilder.setMarginOffset(MarginOffset(DisplayUtils.dpToPx(-18).toInt(), 0, 0, DisplayUtils.dpToPx(5).toInt()))
        return popupBuilder
    }
}
