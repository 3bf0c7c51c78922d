/*
 * Extensions that convert a number of dp or sp to pixels through DisplayUtils.
 */
package display

import util.DisplayUtils

fun Number.dp(): Float = DisplayUtils.dpToPx(toFloat())

fun Number.sp(): Float = DisplayUtils.spToPx(toFloat())
