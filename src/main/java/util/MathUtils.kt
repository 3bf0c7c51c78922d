package util

import kotlin.math.roundToInt

object MathUtils {
    /** A percentage rounded to the nearest whole number; 24.5 gives 25. */
    fun roundPercent(percent: Float): Int = percent.roundToInt()
}
