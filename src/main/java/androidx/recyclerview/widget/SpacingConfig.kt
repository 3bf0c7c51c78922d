package androidx.recyclerview.widget

import app.ui.decoration.SpacingItemDecoration

/**
 * The app's spacing for a [SpacingItemDecoration], in dp: the start edge, the end edge, the top
 * edge, the gap between columns and the gap between rows.
 */
class SpacingConfig(@JvmField var edgeStart: Int = 0) {
    @JvmField var edgeEnd = 0
    @JvmField var edgeTop = 0
    @JvmField var gapHorizontal = 0
    @JvmField var gapVertical = 0

    fun build(): SpacingItemDecoration = SpacingItemDecoration(this)
}
