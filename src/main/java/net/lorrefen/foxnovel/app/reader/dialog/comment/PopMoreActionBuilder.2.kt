package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.gms.ads.internal.overlay.h_2
import app.location.PopupBuilder
import app.location.PopupPosition
import util.Dimens

/**
 * Popup anchored to the more-action icon. Constraints are cleared first so only the default
 * placement applies.
 */
internal class PopMoreActionBuilder(
    private val moreActionView: AppCompatImageView,
    private val popLayout: View
) : () -> PopupBuilder {
    override fun invoke(): PopupBuilder {
        return PopupBuilder().apply {
            highLightView = moreActionView
            tipsView = popLayout
            constraints.apply {
                clear()
                addAll(PopupPosition.of(PopupPosition.DEFAULT))
            }
            marginOffset = h_2(0, Dimens.dpToPx(-10).toInt(), Dimens.dpToPx(12).toInt(), 0, 9)
        }
    }
}
