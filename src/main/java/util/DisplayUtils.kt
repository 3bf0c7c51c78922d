package util

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue

/**
 * Converts dp and sp to pixels with the system display metrics, and sets a colour's alpha.
 */
object DisplayUtils {
    /** Reads the app's colour for drawn views; FoxnovelApp sets it on start. */
    var colorProvider: () -> Int = { Color.BLACK }

    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dpToPx(dp.toFloat()) + 0.5f).toInt()

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    /** dpToPx under the name the reward dialog sizes its window by. */
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun spToPx(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)

    @JvmStatic
    fun sp(sp: Float): Float = spToPx(sp)

    /** The colour with its alpha replaced, e.g. (0xFFF5F5F5, 5) gives 0x05F5F5F5. */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24)
}
