package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The reader's web layer container above the page. While touch is disabled its children get no
 * touches and the touches fall through to the views below.
 */
class CustomTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var touchEnable = true

    fun setTouchEnable(enable: Boolean) {
        touchEnable = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = touchEnable && super.dispatchTouchEvent(ev)
}
