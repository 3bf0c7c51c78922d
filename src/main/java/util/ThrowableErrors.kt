package util

import a5.ThrowableUtils

/** The code and description of a failed request, as ThrowableUtils resolves them. */
fun Throwable.getErrorCode(): Int = ThrowableUtils.code(this)

fun Throwable.getErrorDesc(): String = ThrowableUtils.desc(this)
