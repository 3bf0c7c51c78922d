package app.framework.common.ui.reader_group

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Hides the gift reward frame once its coin animation has played. */
class CoinAnimatorListener(private val fragment: WelvaNoFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (fragment.view == null) return
        fragment.binding.giftSuccessFrame.visibility = View.GONE
    }
}
