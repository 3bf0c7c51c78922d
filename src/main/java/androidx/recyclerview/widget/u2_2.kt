package androidx.recyclerview.widget

import app.ui.decoration.SpacingItemDecoration

/**
 * The app's spacing for a [SpacingItemDecoration], in dp: a start edge, b end edge, c top edge,
 * d gap between columns, e gap between rows.
 */
class u2_2(@JvmField var a: Int = 0) {
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = 0
    @JvmField var e = 0

    fun b(): SpacingItemDecoration = SpacingItemDecoration(this)
}
