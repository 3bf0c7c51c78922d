/*
 * Builds a fresh popup builder on each call that highlights the target view and shows the menu
 * view as its tip. It places them by one vertical-horizontal gravity pair and applies top and
 * bottom margins.
 */
package net.lorrefen.foxnovel.app.library

import android.view.View
import app.location.Gravity
import app.location.PopupBuilder

class BookActionMenuPopWindowProvider(
    private val targetView: View,
    private val menuView: View,
    private val vertical: Gravity,
    private val horizontal: Gravity,
    private val marginTop: Int,
    private val marginBottom: Int
) : Function0<PopupBuilder> {
    override fun invoke() = PopupBuilder().apply {
        this.highLightView = targetView
        this.tipsView = menuView
        // Existing constraints are dropped first, so only the pair given here places the popup.
        this.constraints.clear()
        this.constraints.addAll(vertical.pairWith(horizontal))
        this.marginOffset = com.google.android.gms.ads.internal.overlay.MarginOffset(0, marginTop, 0, marginBottom, 5)
    }
}
