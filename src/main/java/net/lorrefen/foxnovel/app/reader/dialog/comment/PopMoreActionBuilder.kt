/*
 * Builds a new PopupBuilder on each call, anchoring the given popup layout to the more-action icon
 * with the default position constraints and a fixed margin offset.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.gms.ads.internal.overlay.MarginOffset
import app.location.PopupBuilder
import app.location.PopupPosition
import util.dp

class PopMoreActionBuilder(
    private val moreActionView: AppCompatImageView,
    private val popLayout: View
) : () -> PopupBuilder {
    override fun invoke(): PopupBuilder = PopupBuilder().apply {
        highLightView = moreActionView
        tipsView = popLayout
        val positionConstraints = PopupPosition.constraintsOf(PopupPosition.DEFAULT)
        // Cleared first so that only the default position's constraints remain.
        constraints.clear()
        constraints.addAll(positionConstraints)
        marginOffset =
            MarginOffset(0, (-10).dp.toInt(), 12.dp.toInt(), 0, 9)
    }
}
