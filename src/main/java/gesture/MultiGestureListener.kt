/*
 * Routes each gesture callback by kind, casting target to the host that kind serves. Kind 0 is a
 * CatalogAdapter whose long press fires its long click listener. Kind 1 is a FlowLayout whose taps
 * are matched to a child. Kind 2 is a GestureWebView where tiny scrolls count as clicks. Kind 3 is
 * an IOSProgressBar moved by taps and drags. Other kinds keep the default behaviour. A target of
 * the wrong type for its kind throws ClassCastException on the first callback that casts it.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import elritix.io.component.widget.FlowLayout
import elritix.io.component.widget.GestureWebView
import elritix.io.component.widget.IOSProgressBar

class MultiGestureListener(private val target: Any, private val kind: Int): GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent?): Boolean {
        // The default onDown returns false; kinds 1 and 3 return true instead.
        return when (kind) {
            0, 2 -> {
                super.onDown(e)
            }
            1 -> true
            3 -> {
                val t = target as IOSProgressBar
                // Seeds positionY from the current progress so a drag continues from the shown
                // value, for example progress 0.5 with min 0 and max 200 gives 100.
                t.positionY = t.progress * (t.maxValue - t.minValue)
                true
            }
            else -> super.onDown(e)
        }
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Kind 0 rejects flings outright, and kind 3 consumes them without acting.
        return when (kind) {
            0 -> {
                false
            }
            1, 2 -> {
                super.onFling(e1, e2, velocityX, velocityY)
            }
            3 -> true
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onLongPress(e: MotionEvent?) {
        when (kind) {
            0 -> {
                val t = target as CatalogAdapter
                // Nothing happens when the adapter has no long click listener.
                t.longClickListener?.onLongClick(t.getHostView())
            }
            1, 2 -> {
                super.onLongPress(e)
            }
            3 -> return
            else -> super.onLongPress(e)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return when (kind) {
            0 -> {
                super.onScroll(e1, e2, distanceX, distanceY)
            }
            1 -> {
                super.onScroll(e1, e2, distanceX, distanceY)
            }
            2 -> {
                // Tiny movements count as a click, at most once per second
                var isIntercept = false
                val mWebView = target as GestureWebView
                // A move under touchSlop on both axes is treated as a click, but only if over 1000
                // ms have passed since the last one. The event is still claimed within that
                // second, so a quick second jitter is swallowed without a click.
                if (Math.abs(distanceX) < mWebView.touchSlop && Math.abs(distanceY) < mWebView.touchSlop) {
                    if (System.currentTimeMillis() - mWebView.lastClickTime > 1000) {
                        mWebView.performClick()
                        mWebView.lastClickTime = System.currentTimeMillis()
                    }
                    isIntercept = true
                } else {
                    isIntercept = super.onScroll(e1, e2, distanceX, distanceY)
                }
                isIntercept
            }
            3 -> {
                val t = target as IOSProgressBar
                // direction 1 is vertical, 2 is horizontal
                when (t.direction) {
                    2 -> {
                        t.positionX -= distanceX
                        IOSProgressBar.updateProgress(t)
                    }
                    1 -> {
                        t.positionY -= distanceY
                        IOSProgressBar.updateProgress(t)
                    }
                }
                // The bar takes the gesture from its parent only when the motion runs mainly along
                // its own axis; otherwise it returns false so the parent can scroll. The position
                // was already moved either way.
                if (t.direction == 2 && Math.abs(distanceX) > Math.abs(distanceY)) {
                    t.parent.requestDisallowInterceptTouchEvent(true)
                    true
                } else if (t.direction == 1 && Math.abs(distanceY) > Math.abs(distanceX)) {
                    t.parent.requestDisallowInterceptTouchEvent(true)
                    true
                } else {
                    false
                }
            }
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onShowPress(e: MotionEvent?) {
        when (kind) {
            0, 1, 2 -> {
                super.onShowPress(e)
            }
            3 -> return
            else -> super.onShowPress(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return when (kind) {
            0, 2 -> {
                super.onSingleTapUp(e)
            }
            1 -> {
                // A null event throws here.
                val touchX = e!!.x.toInt()
                val touchY = e.y.toInt()
                val target = this.target as FlowLayout
                val child: View? = com.google.firebase.SystemUtils.findVisibleChild(target, touchX, touchY)
                // The item click fires only when a visible child lies under the touch and a
                // listener is set; otherwise the default result is returned.
                if (child != null && target.onItemClickListener != null) {
                    target.onItemClickListener!!.onItemClick(target, child, target.indexOfChild(child))
                    true
                } else {
                    super.onSingleTapUp(e)
                }
            }
            3 -> {
                val t = target as IOSProgressBar
                // A tap jumps both coordinates straight to the touch point before recomputing
                // progress.
                t.positionY = e!!.y
                t.positionX = e.x
                IOSProgressBar.updateProgress(t)
                true
            }
            else -> super.onSingleTapUp(e)
        }
    }
}
