package net.lorrefen.foxnovel.app.bookdetail

import util.getErrorCode
import util.getErrorDesc

/** A failure's code and description under the names this screen's error handlers read. */
internal fun Throwable.getCode(): Int = getErrorCode()

internal fun Throwable.getDesc(): String = getErrorDesc()
