package util

val Number.dp: Float get() = DisplayUtils.dpToPx(toFloat())

val Number.sp: Float get() = DisplayUtils.spToPx(toFloat())
