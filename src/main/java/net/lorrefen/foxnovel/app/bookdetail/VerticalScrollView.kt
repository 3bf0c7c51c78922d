/*
 * A ScrollView that lets horizontal drags pass to its children. From ACTION_DOWN it sums absolute
 * x and y movement, and while the x sum exceeds the y sum a move is not intercepted.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class VerticalScrollView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private var totalDeltaX = 0F
    private var totalDeltaY = 0F
    private var lastX = 0F
    private var lastY = 0F

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // 按下
            MotionEvent.ACTION_DOWN -> {
                totalDeltaX = 0F
                totalDeltaY = 0F
                lastX = ev.x
                lastY = ev.y
            }

            // 移动
            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y

                // Example: moves of (5, 2) then (1, 6) give totals of 5 and 2, then 6 and 8. The
                // first move returns false, but the second falls through to ScrollView, as do
                // equal totals.
                totalDeltaX += Math.abs(curX - lastX)
                totalDeltaY += Math.abs(curY - lastY)

                val thresHold = totalDeltaY
                lastX = curX
                lastY = curY

                // 水平方向移动
                if (totalDeltaX > thresHold) {
                    // 把焦点交给孩子
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
