/*
 * Restarts an inactivity timer on the fragment's main handler with each touch. It returns false,
 * so the touch still reaches the view.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.MotionEvent
import android.view.View

class ReaderTouchListener(val fragment: ReaderFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A null token removes every pending callback and message, not only
                // reportRunnable.
                fragment.mainHandler.removeCallbacksAndMessages(null)
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 300000 ms is five minutes after the finger lifts or the gesture is cancelled.
                fragment.mainHandler.postDelayed(fragment.reportRunnable, 300000L)
                false
            }
            else -> false
        }
    }
}
