package guide

import android.view.View
import android.view.ViewGroup
import highlight.GuideItem
import net.lorrefen.foxnovel.widgets.lighter.view.LighterView

/**
 * A first-run guide over an activity (the Me tab's wallet and rewards hints): show() adds the dim
 * root view over the parent and shows the highlight groups one after another, a tap on the root
 * moving on; after the last group the guide removes itself and is released.
 */
class GuideBuilder {
    lateinit var highlightGroups: MutableList<List<GuideItem>>
    var released = false
    var enabled = true
    var initialized = false
    var started = false
    var stepListener: GuideStepListener? = null
    var layoutChangeListener: View.OnLayoutChangeListener? = null
    var rootClickListener: View.OnClickListener? = null
    lateinit var rootView: LighterView
    lateinit var parentView: ViewGroup
    private var step = -1

    fun show() {
        if (released || !initialized || started || !enabled) return
        started = true
        rootView.setOnClickListener(rootClickListener)
        parentView.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        next()
    }

    /** Shows the next group, or ends the guide after the last one. */
    fun next() {
        if (released || !started) return
        step++
        if (step >= highlightGroups.size) {
            dismiss()
            return
        }
        rootView.highlightIndex = step
        rootView.post { rootView.showGroup(highlightGroups[step]) }
        stepListener?.onStep(step)
    }

    /** Places the current group again, after the activity's content moved. */
    fun relayout() {
        if (started && !released && step in highlightGroups.indices) rootView.showGroup(highlightGroups[step])
    }

    fun dismiss() {
        released = true
        parentView.removeView(rootView)
        parentView.findViewById<View>(android.R.id.content)?.removeOnLayoutChangeListener(layoutChangeListener)
        stepListener?.onDismiss()
    }
}
