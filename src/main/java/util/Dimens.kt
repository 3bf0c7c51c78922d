package util

val Number.dp: Float get() = DisplayUtils.dpToPx(this)

val Number.sp: Float get() = DisplayUtils.spToPx(this)
