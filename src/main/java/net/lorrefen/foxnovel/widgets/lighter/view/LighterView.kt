/*
 * Shows a guide group: showGroup converts each target's window position to this view's
 * coordinates, stores a padded hole, and inflates an optional hint. dispatchDraw then clears every
 * stored hole before the children draw, so the hints stay visible over the dimmed background.
 */
package net.lorrefen.foxnovel.widgets.lighter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import highlight.GuideItem

/**
 * A guide's root: its background dims the screen, the current group's targets show through holes
 * (it must draw in software for that), and each target's hint layout sits beside it.
 */
class LighterView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    var highlightIndex = -1
    /**
     * One padded rectangle per target, in this view's coordinates; showGroup rebuilds the list on
     * each call.
     */
    private val holes = ArrayList<Pair<GuideItem, RectF>>()
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    fun showGroup(items: List<GuideItem>) {
        removeAllViews()
        holes.clear()
        val origin = IntArray(2).also { getLocationInWindow(it) }
        for (item in items) {
            // An item without a target view gets neither a hole nor a hint.
            val target = item.targetView ?: continue
            val at = IntArray(2).also { target.getLocationInWindow(it) }
            // Subtracting this view's window origin gives local coordinates: a target at window y
            // 300 under a view at y 80 gets top 220.
            val rect = Rect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + target.width, at[1] - origin[1] + target.height)
            holes += item to RectF(rect.left - item.paddingX, rect.top - item.paddingY, rect.right + item.paddingX, rect.bottom + item.paddingY)
            if (item.layoutRes != 0) addHint(item, rect)
        }
        invalidate()
    }

    private fun addHint(item: GuideItem, target: Rect) {
        val hint = LayoutInflater.from(context).inflate(item.layoutRes, this, false)
        addView(hint)
        // Posting waits for measurement, so the hint's width and height are known.
        hint.post {
            // For gravity 3, a target left of 100 and a hint width of 60 give x 40.
            val x = when (item.gravity) { 3 -> target.left - hint.width; 4 -> target.right; else -> target.centerX() - hint.width / 2 }
            val y = when (item.gravity) { 1 -> target.top - hint.height; 2 -> target.bottom; else -> target.centerY() - hint.height / 2 }
            hint.translationX = (x + item.offset.x).toFloat()
            hint.translationY = (y + item.offset.y).toFloat()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Clearing first keeps the children from being erased.
        for ((item, rect) in holes) item.shape.draw(canvas, rect, clearPaint)
        super.dispatchDraw(canvas)
    }
}
