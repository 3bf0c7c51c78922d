/*
 * Holds off the fragment's refresh while the user touches the reader, restarting a five-minute
 * (300000 ms) countdown on each release or cancel.
 */
package app.framework.common.ui.reader_group

import android.view.MotionEvent
import android.view.View

/**
 * 按下时取消延时任务，抬起或取消时重新延时执行
 */
class ReaderTouchListener(
    private val fragment: WelvaNoFragment,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        event.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Clears every pending callback and message on mainHandler, not only
                    // refreshRunnable, so repeated taps leave at most one refresh pending.
                    fragment.mainHandler.removeCallbacksAndMessages(null)
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    fragment.mainHandler.postDelayed(
                        fragment.refreshRunnable,
                        300000L
                    )
                }
            }
        }
        return false
    }
}
