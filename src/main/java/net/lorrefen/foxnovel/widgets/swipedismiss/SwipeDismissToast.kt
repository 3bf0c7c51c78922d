package net.lorrefen.foxnovel.widgets.swipedismiss

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * A toast shown inside [container] (the screen's root view) instead of a system window: it hides
 * itself after the toast view's auto-hide delay or when it is swiped away.
 */
class SwipeDismissToast(val context: Context) {
    lateinit var container: ViewGroup

    private val view = SwipeDismissToastView(context)

    private val autoHideRunnable = Runnable { dismiss() }

    private val dismissListener = object : DismissListener {
        override fun onDismiss() = dismiss()
    }

    init {
        view.onSwiped = { dismiss() }
    }

    fun toastView(): SwipeDismissToastView = view

    fun contentView(): View = view

    fun listener(): DismissListener = dismissListener

    /** The toast view, under the property name the reader's reminder toast reads. */
    val toastView: SwipeDismissToastView get() = view

    /** Sets [container] (the reader's reminder toast calls it setContainer). */
    @JvmName("attachContainer")
    fun setContainer(container: ViewGroup) {
        this.container = container
    }

    fun show() {
        if (view.parent == null) {
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        view.removeCallbacks(autoHideRunnable)
        if (view.autoHide > 0L) {
            view.postDelayed(autoHideRunnable, view.autoHide)
        }
    }

    fun dismiss() {
        view.removeCallbacks(autoHideRunnable)
        (view.parent as? ViewGroup)?.removeView(view)
    }

    interface DismissListener {
        fun onDismiss()
    }
}
