/*
 * Builds a popup configuration that anchors the given popup layout to the more-action icon found
 * inside the given view.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import app.location.PopupBuilder
import app.location.PopupPosition
import net.lorrefen.foxnovel.R
import util.dp

internal class PopMoreActionProvider(
    private val view: View,
    private val popLayout: View
) : () -> PopupBuilder {
    override fun invoke(): PopupBuilder {
        return PopupBuilder().apply {
            highLightView = view.findViewById(R.id.iv_more_action)
            tipsView = popLayout
            val list = PopupPosition.of(PopupPosition.ANCHOR)
            // Clearing before adding leaves the positions from PopupPosition.of as the only
            // constraints and drops any the builder started with.
            constraints.clear()
            constraints.addAll(list)
            // Offsets are written in dp and converted to whole pixels, so they scale with screen
            // density.
            marginOffset = com.google.android.gms.ads.internal.overlay.MarginOffset(
                0,
                (-10).dp.toInt(),
                12.dp.toInt(),
                0,
                9
            )
        }
    }
}
