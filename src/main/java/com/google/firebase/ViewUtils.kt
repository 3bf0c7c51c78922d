package com.google.firebase

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** The app's touch helper: the innermost visible view under a point of the window (raw x, y). */
object ViewUtils {
    fun findViewByPoint(parent: ViewGroup, x: Int, y: Int): View? {
        for (i in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            val rect = Rect()
            child.getGlobalVisibleRect(rect)
            if (!rect.contains(x, y)) continue
            return (child as? ViewGroup)?.let { findViewByPoint(it, x, y) } ?: child
        }
        return null
    }
}
