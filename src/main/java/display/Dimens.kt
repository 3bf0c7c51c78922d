package display

import util.DisplayUtils

fun Number.dp(): Float = DisplayUtils.dpToPx(this)

fun Number.sp(): Float = DisplayUtils.spToPx(this)
