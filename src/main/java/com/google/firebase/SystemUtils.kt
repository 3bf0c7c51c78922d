package com.google.firebase

import android.view.View
import android.view.ViewGroup

/**
 * Finds a layout's child under a point, and reads Android system properties (such as a ROM's version), empty when unset or unreadable.
 */
object SystemUtils {
    @JvmStatic
    fun getSystemProperty(name: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String
    } catch (e: Exception) {
        ""
    }

    /** The visible child of [group] whose bounds hold the point ([x], [y]), or null. */
    @JvmStatic
    fun findVisibleChild(group: ViewGroup, x: Int, y: Int): View? = (0 until group.childCount).map { group.getChildAt(it) }
        .firstOrNull { it.visibility == View.VISIBLE && x >= it.left && x < it.right && y >= it.top && y < it.bottom }
}
