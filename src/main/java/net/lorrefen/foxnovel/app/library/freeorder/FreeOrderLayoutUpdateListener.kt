/*
 * On each frame of the animator it listens to, tells the layout to update its fade state.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import android.animation.ValueAnimator

class FreeOrderLayoutUpdateListener(
    private val layout: net.lorrefen.foxnovel.app.library.freeorder.FreeOrderLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        this.layout.updateFadeState()
    }
}
