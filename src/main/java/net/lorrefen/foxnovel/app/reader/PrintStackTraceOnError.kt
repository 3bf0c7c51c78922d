/*
 * Error callback that prints each throwable's stack trace to standard error.
 */
package net.lorrefen.foxnovel.app.reader

object PrintStackTraceOnError : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
