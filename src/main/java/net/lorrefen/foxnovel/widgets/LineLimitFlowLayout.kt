/*
 * Lays children left to right and wraps them into lines, hiding every child past the maxLine-th
 * line. onMeasure rebuilds three parallel per-line lists: the views, the heights and the widths.
 * onLayout only reads these lists, so its placement reflects the last measure pass. Gravity is
 * read from attributes and swapped for right-to-left locales.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import net.lorrefen.foxnovel.R

class LineLimitFlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {

    /**
     * lineViews, lineHeights and lineWidths share an index per line and are cleared at the start
     * of each measure.
     */
    private val lineViews = arrayListOf<ArrayList<View>>()
    private val lineHeights = arrayListOf<Int>()
    private val lineWidths = arrayListOf<Int>()

    // -1: start, 0: center, 1: end
    private var gravity: Int
    private var horizontalSpacing = 0
    /**
     * A value of 0 or less means no line limit, since every check requires maxLine > 0.
     */
    var maxLine = -1
    /**
     * The count is from the last measure and includes the final line, which is appended even when
     * empty, so no children still gives 1.
     */
    fun getTotalLine() = lineViews.size

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LineLimitFlowLayout)
        // Attributes are read by index. Gravity defaults to -1 (start) and maxLine to 1.
        gravity = ta.getInt(3, -1)
        horizontalSpacing = ta.getDimensionPixelSize(0, 0)
        maxLine = ta.getInt(1, 1)
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // Start (-1) becomes end (1), and center (0) and end (1) both become -1.
            gravity = if (gravity == -1) {
                1
            } else {
                -1
            }
        }
        ta.recycle()
    }


    /**
     * MarginLayoutParams is required here, since onMeasure and onLayout cast every child's params
     * to it.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = width

        var left = paddingLeft
        var top = paddingTop
        lineViews.forEachIndexed { index, storedLine ->
            // A copy, so the end-gravity reversal below leaves the stored line untouched.
            val lineViews = ArrayList(storedLine)
            val lineHeight = lineHeights.get(index)
            val lineWidth = lineWidths[index]
            left = when (gravity) {
                -1 -> paddingLeft
                // For example, width 300, padding 10 on each side and a line width of 200 give
                // (300 - 20 - 200) / 2 + 10 = 50.
                0 -> (width - paddingLeft - paddingRight - lineWidth) / 2 + paddingLeft
                1 -> {
                    // Laying the reversed copy from this left edge puts the first child of the
                    // line rightmost.
                    lineViews.reverse()
                    width - lineWidth - paddingRight
                }
                else -> left
            }
            lineViews.forEach { view ->
                if (view.visibility != View.GONE) {
                    val lp = view.layoutParams as MarginLayoutParams
                    val viewLeft = left + lp.leftMargin
                    val viewTop = top + lp.topMargin
                    val viewRight = viewLeft + view.measuredWidth
                    val viewBottom = viewTop + view.measuredHeight
                    view.layout(viewLeft, viewTop, viewRight, viewBottom)
                    // The step matches the width summed in onMeasure: the child plus its side
                    // margins plus horizontalSpacing.
                    left += view.measuredWidth + lp.leftMargin + lp.rightMargin + horizontalSpacing
                }
            }
            // Each line advances by its tallest child, margins included.
            top += lineHeight
        }

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        lineViews.clear()
        lineHeights.clear()
        lineWidths.clear()

        var lineList = arrayListOf<View>()

        val widthSpaceSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthSpaceMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpaceSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightSpaceMode = MeasureSpec.getMode(heightMeasureSpec)

        //计算能放置的宽度
        val cWidth = widthSpaceSize - paddingLeft - paddingRight
        // With AT_MOST the content width, a child can measure narrower but never wider than the
        // content area.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cWidth, MeasureSpec.AT_MOST)

        val cCount = childCount


        //累计计算行高

        var lineHeightTotal = 0
        var maxLineWidth = 0
        var lineHeight = 0
        var lineWidth = 0
        var isMaxLined = false

        for (i in 0 until cCount) {
            val child = getChildAt(i)
            // Every child is made visible again first, so children hidden by an earlier pass
            // return and the GONE check below never skips. Visibility set from outside is
            // overwritten.
            child.visibility = View.VISIBLE
            if (child.visibility == View.GONE) {
                continue
            }
            measureChild(child, childWidthMeasureSpec, heightMeasureSpec)
            val childLp = child.layoutParams as MarginLayoutParams
            //子view的宽度
            val childWidth = child.measuredWidth + childLp.leftMargin + childLp.rightMargin
            //子view的高度
            val childHeight = child.measuredHeight + childLp.topMargin + childLp.bottomMargin

            if (isMaxLined || (lineWidth + childWidth > cWidth)) {
                // With maxLine 2, the first wrap sees lineViews.size + 1 = 1 < 2 and stores line
                // one. The second wrap sees 1 + 1 = 2 ≥ 2, so this child and all later ones become
                // GONE. The first child (i == 0) is never hidden.
                if (isMaxLined || (i != 0 && maxLine > 0 && (lineViews.size + 1) >= maxLine)) {
                    child.visibility = View.GONE
                    isMaxLined = true
                    continue
                } else {
                    // The else branch runs only when the very first child is wider than the
                    // content width.
                    if (i != 0 || maxLineWidth != 0 || lineWidth != 0 || lineHeightTotal != 0 || lineHeight != 0) {
                        maxLineWidth = Math.max(maxLineWidth, lineWidth)
                        lineHeightTotal += lineHeight
                    } else {
                        // the first child alone is wider than the available space: it gets its own line
                        lineWidth = childWidth + horizontalSpacing
                        lineList.add(child)
                        lineHeightTotal = childHeight
                        lineHeight = lineHeightTotal
                        maxLineWidth = lineWidth
                    }

                    lineHeights.add(lineHeight)
                    lineHeight = 0
                    //重置每一行宽度
                    lineWidths.add(lineWidth)
                    lineWidth = 0
                    lineViews.add(lineList)
                    lineList = arrayListOf()
                    // The first child is already in its stored line, so continue skips the add
                    // below. If maxLine is 1, isMaxLined is set and every later child is hidden.
                    if (i == 0 && maxLineWidth > 0 && lineHeightTotal > 0) {
                        isMaxLined = maxLine > 0 && lineViews.size >= maxLine
                        continue
                    }
                }
            }
            // The spacing is added after every child, the last of a line too, so lineWidth
            // includes one trailing horizontalSpacing.
            lineWidth += childWidth + horizontalSpacing
            lineHeight = Math.max(lineHeight, childHeight)
            lineList.add(child)

        }

        // Closes the line still open after the loop, which is always appended even if empty.
        maxLineWidth = Math.max(lineWidth, maxLineWidth)
        lineHeightTotal += lineHeight

        lineHeights.add(lineHeight)
        lineWidths.add(lineWidth)
        lineViews.add(lineList)

        // With AT_MOST or UNSPECIFIED the widest line plus padding is used, not clamped to the
        // spec size.
        val width = when (widthSpaceMode) {
            MeasureSpec.EXACTLY -> widthSpaceSize
            else -> maxLineWidth + paddingLeft + paddingRight
        }

        // The height is the sum of every line's height plus vertical padding.
        val height = when (heightSpaceMode) {
            MeasureSpec.EXACTLY -> heightSpaceSize
            else -> lineHeightTotal + paddingTop + paddingBottom
        }

        setMeasuredDimension(width, height)

    }


}
