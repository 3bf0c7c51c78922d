/*
 * Shows guide popups over a mask laid on a window's root view. Builders are queued first. The
 * first read of config builds the mask and records the root. attach then adds the mask and, after
 * the next layout pass, runs every builder and moves its tips view next to its anchor, at its
 * touch point or to the centre. A companion list of shown instances lets hideOther close the rest,
 * and dismiss empties and detaches the mask before running the dismiss callback.
 */
package group.deny.highlight

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.location.PopupBuilder
import app.location.PopupPosition

/**
 * Shows popups (tips views) placed against the views they point at, over a mask laid on the
 * window's root view. A tap on the mask closes them; back closes them once intercepted.
 */
class PopupHighlight private constructor(private val rootOf: () -> ViewGroup) {
    /**
     * The root is looked up only when the mask is first built, so requireActivity does not need to
     * succeed before then.
     */
    constructor(activity: Activity) : this({ activity.window.decorView as ViewGroup })
    constructor(fragment: Fragment) : this({ fragment.requireActivity().window.decorView as ViewGroup })
    constructor(container: View) : this({ container.rootView as ViewGroup })

    class Config(val maskView: FrameLayout) {
        var dismissCallback: (() -> Unit)? = null
    }

    /**
     * Popup factories, run again on every attach, so a highlight that is shown again builds fresh
     * popups.
     */
    private val builders = mutableListOf<() -> PopupBuilder>()
    private var root: ViewGroup? = null
    private var mask: FrameLayout? = null
    private var enableHighlight = true
    private var interceptBack = false
    /**
     * Read when the mask is tapped, so it may change while the popups are shown.
     */
    var dismissOnClick = true

    /** The mask and its settings; the mask exists once [prepare] ran. */
    val config: Config by lazy { Config(prepareMask()) }
    val layout: Config get() = config

    fun setHighlightParameter(builder: () -> PopupBuilder) = apply { builders.add(builder) }
    fun ensureView(builder: () -> PopupBuilder) = setHighlightParameter(builder)
    fun highlight(builder: () -> PopupBuilder) = setHighlightParameter(builder)
    fun addHighlight(builder: () -> PopupBuilder) = setHighlightParameter(builder)
    fun setContent(builder: () -> PopupBuilder) = setHighlightParameter(builder)
    fun append(builder: () -> PopupBuilder) = setHighlightParameter(builder)
    fun addItem(builder: () -> PopupBuilder) = setHighlightParameter(builder)
    fun add(builder: () -> PopupBuilder) = setHighlightParameter(builder)

    /**
     * Read only when the mask is first built, where it picks half-transparent black or
     * transparent, so it must be set before prepare or attach.
     */
    fun setEnableHighlight(enable: Boolean) = apply { enableHighlight = enable }
    fun enableHighlight(enable: Boolean) = setEnableHighlight(enable)
    /**
     * Read in attach, so it must be set before attaching.
     */
    fun setInterceptBackPressed(intercept: Boolean) = apply { interceptBack = intercept }
    fun interceptBackPressed(intercept: Boolean = true) = setInterceptBackPressed(intercept)

    /** A tap on the mask always closes the popups and never reaches the views below. */
    fun autoDismiss() = this
    fun enableClickDismiss() = this
    fun interceptTouch() = this

    private fun prepareMask(): FrameLayout {
        mask?.let { return it }
        val parent = rootOf()
        root = parent
        return FrameLayout(parent.context).also {
            it.setBackgroundColor(if (enableHighlight) Color.parseColor("#80000000") else Color.TRANSPARENT)
            it.isClickable = true
            it.setOnClickListener { if (dismissOnClick) dismiss() }
            it.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) { shown.remove(this@PopupHighlight) }
            })
            mask = it
        }
    }

    fun prepare() = apply { config }

    /** Adds the mask over the root, then lays out every popup once the highlighted views are measured. */
    fun attach() = apply {
        val maskView = config.maskView
        if (maskView.parent != null) return@apply
        val parent = root ?: return@apply
        if (interceptBack) {
            // Focusable in touch mode so that the requestFocus below takes effect and back key
            // events reach this listener.
            maskView.isFocusableInTouchMode = true
            maskView.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) dismiss()
                // Both the down and the up of back are consumed, and only the up closes; other
                // keys pass on.
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        parent.addView(maskView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        maskView.requestFocus()
        shown.add(this)
        // Posted so that the mask has its size before the tips are measured and placed against it.
        maskView.post { builders.forEach { place(maskView, it()) } }
    }

    fun build() = attach()
    fun show() = attach()
    fun display() = attach()

    /** Other popups on the same root are closed first. */
    fun hideOther() = apply {
        // Filtered into a copy first, since dismiss removes entries from shown while this loop
        // runs.
        shown.filter { it !== this }.forEach { it.dismiss() }
    }

    private fun place(maskView: FrameLayout, builder: PopupBuilder) {
        // A ready tips view is reused and detached from any earlier parent, since a view can have
        // only one; otherwise the tips view is inflated from layoutId.
        val tips = builder.tipsView ?: LayoutInflater.from(maskView.context).inflate(builder.layoutId, maskView, false)
        (tips.parent as? ViewGroup)?.removeView(tips)
        tips.isClickable = true
        maskView.addView(tips, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        val spec = View.MeasureSpec.makeMeasureSpec(maskView.width, View.MeasureSpec.AT_MOST)
        tips.measure(spec, View.MeasureSpec.makeMeasureSpec(maskView.height, View.MeasureSpec.AT_MOST))
        val offset = builder.marginOffset
        val anchor = builder.highLightView
        var x: Int
        var y: Int
        if (anchor == null) {
            // With no anchor, touch point or start margin the tip is centred, so a 300 by 200 tip
            // in a 1080 by 1920 mask lands at (390, 860).
            if (builder.touchX == 0f && builder.touchY == 0f && builder.marginOffset.start == 0) {
                x = (maskView.width - tips.measuredWidth) / 2
                y = (maskView.height - tips.measuredHeight) / 2
            } else {
                x = offset.start
                // The tip goes below the touch point when the arrow is on its top; otherwise its
                // bottom ends offset.bottom above the touch point.
                y = if (builder.showDownTopArrow) builder.touchY.toInt() + offset.top
                else builder.touchY.toInt() - tips.measuredHeight - offset.bottom
            }
        } else {
            val rect = anchorRect(maskView, anchor)
            // Starts left-aligned under the anchor, and each constraint then overrides one axis,
            // with later ones winning. For example, TOP with an anchor top of 500, a tip height of
            // 150 and a bottom offset of 10 gives y 340.
            x = rect.left + offset.start
            y = rect.bottom + offset.top
            for (gravity in builder.constraints.flatMap { PopupPosition.of(it) }) {
                when (gravity) {
                    PopupPosition.TOP -> y = rect.top - tips.measuredHeight - offset.bottom
                    PopupPosition.BOTTOM -> y = rect.bottom + offset.top
                    PopupPosition.LEFT -> x = rect.left + offset.start
                    PopupPosition.RIGHT -> x = rect.right - tips.measuredWidth - offset.end
                }
            }
        }
        tips.translationX = x.toFloat()
        tips.translationY = y.toFloat()
    }

    /**
     * Both window locations are read so that the rectangle is relative to the mask, whatever
     * offset the root has.
     */
    private fun anchorRect(maskView: View, anchor: View): Rect {
        val maskAt = IntArray(2)
        val anchorAt = IntArray(2)
        maskView.getLocationInWindow(maskAt)
        anchor.getLocationInWindow(anchorAt)
        val left = anchorAt[0] - maskAt[0]
        val top = anchorAt[1] - maskAt[1]
        return Rect(left, top, left + anchor.width, top + anchor.height)
    }

    fun dismiss() {
        val maskView = mask ?: return
        shown.remove(this)
        maskView.removeAllViews()
        (maskView.parent as? ViewGroup)?.removeView(maskView)
        config.dismissCallback?.invoke()
    }

    fun dismissAll() = dismiss()

    /**
     * shown is shared by every instance whatever root it uses, so hideOther closes popups on any
     * root.
     */
    companion object {
        /** Popups on screen, so that one can close the others. */
        private val shown = mutableListOf<PopupHighlight>()

        @JvmStatic
        fun with(activity: Activity) = PopupHighlight(activity)
    }
}
