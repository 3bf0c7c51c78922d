package sizes

import util.DisplayUtils

/** Reader spacing values: the settings hand over spacings in dp, the page layout works in pixels. */
object SpacingScale {
    /** The spacing [dp] in pixels. */
    fun valueAt(dp: Int): Int = DisplayUtils.dpToPx(dp)
}
