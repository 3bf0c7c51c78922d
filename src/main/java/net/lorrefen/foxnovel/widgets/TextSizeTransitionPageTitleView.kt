package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import util.DisplayUtils
import kotlin.math.sqrt
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TextSizeTransitionPageTitleView(context: Context) : SimplePagerTitleView(context) {
    var selectedTextSize = 0f
    var normalTextSize = 0f
    var stressIfSelected = false

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // Scale grows linearly with enterPercent up to 1 + sqrt(selected - normal) / normal; 12
        // and 16 give 1 + 2/12 ≈ 1.17.
        scaleX = 1 + sqrt((selectedTextSize - normalTextSize).toDouble()).toFloat() / normalTextSize * enterPercent
        scaleY = scaleX
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        scaleX = 1 + (sqrt((selectedTextSize - normalTextSize).toDouble()).toFloat() / normalTextSize) * (1 - leavePercent)
        scaleY = scaleX
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(mSelectedColor)
        scaleX = 1 + sqrt((selectedTextSize - normalTextSize).toDouble()).toFloat() / normalTextSize
        scaleY = scaleX
        // Pivot at bottom centre, so the title grows upward and stays centred.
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
        // Equal sizes give a scale of 1, so titles do not grow until selectedTextSize is raised.
        normalTextSize = 12f
        selectedTextSize = 12f
    }
}

/** The tab adapters' setter form of [TextSizeTransitionPageTitleView.stressIfSelected]. */
fun TextSizeTransitionPageTitleView.setStressIfSelected(stress: Boolean) {
    stressIfSelected = stress
}
