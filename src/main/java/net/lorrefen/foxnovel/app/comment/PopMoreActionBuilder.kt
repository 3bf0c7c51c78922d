/*
 * Builds the popup for a comment row's more-action icon when invoked. The popup is placed below
 * the icon and shows the given layout. The constraints are cleared before the bottom position is
 * added, so none from earlier remain.
 */
package net.lorrefen.foxnovel.app.comment

import android.view.View
import com.google.android.gms.ads.internal.overlay.MarginOffset
import net.lorrefen.foxnovel.R
import app.location.PopupBuilder
import app.location.PopupPosition
import util.DisplayUtils

class PopMoreActionBuilder(
    private val view: View,
    private val popLayout: View,
) : () -> PopupBuilder {
    override fun invoke(): PopupBuilder {
        return PopupBuilder().apply {
            highLightView = view.findViewById(R.id.iv_more_action)
            tipsView = popLayout
            val popPosition = PopupPosition.of(PopupPosition.BOTTOM)
            constraints.clear()
            constraints.addAll(popPosition)
            // The dp values are converted to pixels and then truncated by toInt.
            marginOffset = MarginOffset(
                0,
                DisplayUtils.dpToPx(-10).toInt(),
                DisplayUtils.dpToPx(12).toInt(),
                0
            )
        }
    }
}
