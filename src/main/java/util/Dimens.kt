package util

val Number.dp: Float get() = DisplayUtils.dpToPx(toFloat())

val Number.sp: Float get() = DisplayUtils.spToPx(toFloat())

/** dp as a Float, dp as an Int and sp as a Float. */
val Number.sF: Float get() = DisplayUtils.dpToPx(toFloat())

val Number.sI: Int get() = DisplayUtils.dpToPx(toFloat()).toInt()

val Number.tF: Float get() = DisplayUtils.spToPx(toFloat())

fun dpToPx(dp: Float): Float = DisplayUtils.dpToPx(dp)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = DisplayUtils.dpToPx(this)

fun Int.dpToPx(): Int = DisplayUtils.dpToPx(this)

/** dp as a Float, as the home list's spacers call it. */
fun Number.dpToFloat(): Float = DisplayUtils.dpToPx(toFloat())
