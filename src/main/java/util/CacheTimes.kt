package util

import group.deny.app.util.AppUtils

/** A cache time counts only on the day it was saved (default time zone). */
fun Long.isValid(): Boolean = AppUtils.isToday(this)

/** The same check under the name the paragraph-count cache uses. */
fun Long.checkedLong(): Boolean = isValid()
