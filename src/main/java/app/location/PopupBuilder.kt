package app.location

import android.view.View
import com.google.android.gms.ads.internal.overlay.MarginOffset

/**
 * One popup of a [group.deny.highlight.PopupHighlight]: the view it points at (or a touch point),
 * the tips view (or a layout id to inflate), its placement and its margin offset in px.
 */
class PopupBuilder() {
    @set:JvmName("assignHighLightView")
    var highLightView: View? = null
    @set:JvmName("assignTipsView")
    var tipsView: View? = null
    var layoutId: Int = 0
    val constraints: MutableList<Gravity> = mutableListOf()
    @set:JvmName("assignMarginOffset")
    var marginOffset: MarginOffset = MarginOffset()
    var touchX: Float = 0f
    var touchY: Float = 0f
    /** With no highlighted view: true shows the tips below the touch point, false above it. */
    var showDownTopArrow: Boolean = false

    var contentView: View?
        get() = tipsView
        set(value) { tipsView = value }
    var tipsViewId: Int
        get() = layoutId
        set(value) { layoutId = value }
    var tipsLayoutId: Int
        get() = layoutId
        set(value) { layoutId = value }

    constructor(tipsView: View, touchX: Float, touchY: Float) : this() {
        this.tipsView = tipsView
        this.touchX = touchX
        this.touchY = touchY
    }

    fun setHighLightView(view: View?) { highLightView = view }

    fun setTipsView(view: View?) { tipsView = view }

    fun setConstraints(list: List<Gravity>) {
        constraints.clear()
        constraints.addAll(list)
    }

    fun setMarginOffset(offset: MarginOffset) { marginOffset = offset }

    class Builder {
        private val builder = PopupBuilder()

        fun setLayoutView(view: View) = apply { builder.tipsView = view }

        fun build(): PopupBuilder = builder
    }
}
