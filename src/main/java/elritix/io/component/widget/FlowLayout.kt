/*
 * Arranges visible children in rows and wraps when the next child, margins included, would pass
 * the inner width; GONE children take no space. onMeasure and onLayout walk the rows the same way,
 * the first to size the view and the second to place the children, so their wrap rules must stay
 * in step. Touches go to a GestureDetector driven by MultiGestureListener; setItemClickListener
 * wraps a lambda that receives only the position.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import gesture.MultiGestureListener

/**
 * Lays its children out left to right, starting a new row when one no longer fits; a tap on a
 * child (through MultiGestureListener kind 1) is reported with the child's index.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    fun interface OnItemClickListener {
        fun onItemClick(parent: FlowLayout, view: View, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null
    private val detector = GestureDetector(context, MultiGestureListener(this, 1))

    fun setItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = OnItemClickListener { _, _, position -> listener(position) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    /**
     * Both passes cast each child's params to MarginLayoutParams to read margins, and
     * generateLayoutParams converts any other type.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // With an UNSPECIFIED width, maxWidth is no real bound, so measuring keeps every child on
        // one row.
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var rowHeight = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A child never wraps at the start of a row (x > 0), so a child wider than maxWidth
            // gets a row to itself. Example: with maxWidth 100 and children 60, 50 and 30 wide,
            // the 50 starts row two at x 0 and the 30 joins it at x 50.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            x += w
            width = maxOf(width, x)
            rowHeight = maxOf(rowHeight, h)
        }
        // Width is the widest row and height is the sum of the row heights, each plus padding,
        // then fitted to the spec by resolveSize.
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // Layout wraps against the final inner width and has no unbounded case; each child
            // sits at its row offset plus its own left and top margins.
            if (x > 0 && x + w > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            val left = paddingLeft + x + lp.leftMargin
            val top = paddingTop + y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
