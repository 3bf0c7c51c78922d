package group.deny.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * A popup's picture with a confirm and a cancel area, each given as fractions of the view's width
 * and height (left, top, right, bottom); a tap inside one of them is reported to the listener.
 */
class AreaClickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface OnAreaClickListener {
        fun onConfirmClick()
        fun onCancelClick()
    }

    private var listener: OnAreaClickListener? = null
    private val confirmArea = RectF()
    private val cancelArea = RectF()

    fun setListener(listener: OnAreaClickListener?) {
        this.listener = listener
    }

    fun setConfirmArea(area: RectF) = confirmArea.set(area)

    fun setCancelArea(area: RectF) = cancelArea.set(area)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            val x = event.x / width
            val y = event.y / height
            when {
                confirmArea.contains(x, y) -> listener?.onConfirmClick()
                cancelArea.contains(x, y) -> listener?.onCancelClick()
            }
        }
        return true
    }
}
