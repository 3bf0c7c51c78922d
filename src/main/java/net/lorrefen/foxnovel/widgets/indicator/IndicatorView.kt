package net.lorrefen.foxnovel.widgets.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Page dots of a ViewPager2: one rounded bar per page, the current one wider and in the selected
 * colour.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    class Options {
        var normalColor = 0
        var selectedColor = 0
        var style = 0
        var selectedShape = 0
        var cornerRadius = 0f
        var gap = 0f
        var normalWidth = 0f
        var selectedWidth = 0f

        var rectRadius by this::cornerRadius
        var slideMode by this::selectedShape
        var spacing by this::gap
        var itemWidth by this::normalWidth
        var itemHeight by this::selectedWidth

        fun setRadius(radius: Float) {
            cornerRadius = radius
        }
    }

    val options = Options()
    private var pager: ViewPager2? = null
    private var current = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setupWithViewPager(pager: ViewPager2) {
        this.pager = pager
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                current = position
                invalidate()
            }
        })
        notifyDataChanged()
    }

    fun refresh() = notifyDataChanged()

    fun notifyDataChanged() {
        current = pager?.currentItem ?: 0
        requestLayout()
        invalidate()
    }

    private fun count() = pager?.adapter?.itemCount ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val n = count()
        val width = if (n == 0) 0f else options.selectedWidth + (n - 1) * (options.normalWidth + options.gap)
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(options.normalWidth.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        var left = paddingLeft.toFloat()
        for (i in 0 until count()) {
            val w = if (i == current) options.selectedWidth else options.normalWidth
            paint.color = if (i == current) options.selectedColor else options.normalColor
            rect.set(left, paddingTop.toFloat(), left + w, paddingTop + options.normalWidth)
            canvas.drawRoundRect(rect, options.cornerRadius, options.cornerRadius, paint)
            left += w + options.gap
        }
    }
}
