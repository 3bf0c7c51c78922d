package net.lorrefen.foxnovel.widgets.swipedismiss

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.abs

/** The view of a [SwipeDismissToast]: an icon, a message and a button; a sideways swipe removes it. */
@SuppressLint("ViewConstructor")
class SwipeDismissToastView(context: Context) : LinearLayout(context) {
    private val icon = ImageView(context)
    private val message = TextView(context)
    private val button = Button(context)
    private var downX = 0f

    /** Milliseconds until the toast hides itself; 0 keeps it until it is swiped away. */
    var autoHide = 0L
        private set

    var onSwiped: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.parseColor("#F2333333"))
        message.setTextColor(Color.WHITE)
        button.text = "View"
        addView(icon)
        addView(message, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(button)
    }

    fun setIcon(resId: Int) = icon.setImageResource(resId)

    fun setMessage(text: CharSequence) {
        message.text = text
    }

    fun setAutoHide(delayMillis: Long) {
        autoHide = delayMillis
    }

    fun setMargin(margin: Int) = setPadding(margin, margin, margin, margin)

    fun setOnButtonClickListener(listener: OnClickListener) = button.setOnClickListener(listener)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.rawX
            MotionEvent.ACTION_MOVE -> translationX = event.rawX - downX
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A swipe over a third of the width dismisses; a shorter one springs back.
                if (abs(translationX) > width / 3f) onSwiped?.invoke() else translationX = 0f
            }
        }
        return true
    }
}
