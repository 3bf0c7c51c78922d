/*
 * A MagicIndicator pager title that makes the selected tab look larger by scaling the view by
 * selectedTextSize / normalTextSize rather than resizing its text. onSelected and onDeselected set
 * the end states, while onEnter and onLeave interpolate the scale during a swipe.
 */
package net.lorrefen.foxnovel.weight

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TextSizeTransitionPageTitleView(context: Context?) : SimplePagerTitleView(context) {
    var normalTextSize = 12f
    var selectedTextSize = 12f
    var stressIfSelected = false

    // Unselected state: normal color, original scale
    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(mNormalColor)
        scaleX = 1f
        scaleY = 1f
        // A bottom-centre pivot makes the text grow upward from its bottom edge; onEnter and
        // onLeave reuse whichever pivot was set last.
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = false
        }
    }

    // Selected state: selected color, scaled up towards the selected text size
    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(mSelectedColor)
        // Scale by the size ratio: normal 12, selected 16 gives 16/12 ≈ 1.333.
        scaleX = selectedTextSize / normalTextSize
        scaleY = scaleX
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = true
        }
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // Runs from the full ratio at leavePercent 0 down to 1 at leavePercent 1: with sizes 12
        // and 16, 0.25 gives 0.75 × 0.333 + 1 = 1.25.
        scaleX = (1f - leavePercent) * (selectedTextSize / normalTextSize - 1f) + 1f
        scaleY = scaleX
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // Mirror of onLeave: with 12 and 16, enterPercent 0.5 gives 0.333 × 0.5 + 1 ≈ 1.167.
        // normalTextSize must not be 0.
        scaleX = (selectedTextSize / normalTextSize - 1f) * enterPercent + 1f
        scaleY = scaleX
    }

}
