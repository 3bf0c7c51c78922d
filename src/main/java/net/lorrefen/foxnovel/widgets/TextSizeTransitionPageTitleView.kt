/*
 * Pager tab title that scales its text instead of resizing it, from 1 up to selectedTextSize /
 * normalTextSize as the pager swipes. Selection sets the selected color, the full scale, a
 * bottom-center pivot and, if stressIfSelected, fake bold. Deselection undoes all of these. Both
 * sizes start at 12, so there is no scaling until callers change them.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import util.DisplayUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TextSizeTransitionPageTitleView(context: Context) : SimplePagerTitleView(context) {
    var selectedTextSize = 0f
    var normalTextSize = 0f
    var stressIfSelected = false

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // Scale grows linearly with enterPercent up to selected / normal; 12 and 16 give 16/12
        // ≈ 1.33.
        scaleX = 1 + (selectedTextSize / normalTextSize - 1) * enterPercent
        scaleY = scaleX
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // This mirrors onEnter. leavePercent 0.25 with 12 and 16 gives 1 + 0.333 × 0.75 = 1.25.
        scaleX = 1 + (selectedTextSize / normalTextSize - 1) * (1 - leavePercent)
        scaleY = scaleX
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(mSelectedColor)
        scaleX = selectedTextSize / normalTextSize
        scaleY = scaleX
        // The pivot at the bottom center keeps the bottom edge fixed while the text grows upward
        // and to both sides.
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = true
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(mNormalColor)
        scaleX = 1.0f
        scaleY = 1.0f
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = false
        }
    }

    init {
        gravity = Gravity.CENTER
        val padding = DisplayUtils.dpToPx(10)
        setPadding(padding, 0, padding, 0)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        normalTextSize = 12f
        // Equal sizes make the ratio 1.
        selectedTextSize = 12f
    }
}

/** The tab adapters' setter form of [TextSizeTransitionPageTitleView.stressIfSelected]. */
fun TextSizeTransitionPageTitleView.setStressIfSelected(stress: Boolean) {
    stressIfSelected = stress
}
