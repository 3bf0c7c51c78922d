/*
 * Builds the popup settings for a balance tip: a downward arrow at the touch point (x, y) with
 * tipsView as content. The margin offset shifts it 17dp left of x, so with x = 200px and 17dp =
 * 34px the first offset is 166px.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import util.DisplayUtils
import app.location.PopupBuilder

class BalancePopupProvider(
    private val x: Float,
    private val y: Float,
    private val tipsView: View
) : () -> PopupBuilder {
    override fun invoke(): PopupBuilder {
        return PopupBuilder().apply {
            this.showDownTopArrow = true
            this.touchX = x
            this.touchY = y
            this.contentView = tipsView
            this.marginOffset = com.google.android.gms.ads.internal.overlay.MarginOffset(
                x.toInt() - DisplayUtils.dpToPx(17f).toInt(),
                0,
                0,
                DisplayUtils.dpToPx(17f).toInt()
            )
        }
    }
}
