/*
 * Prints the stack trace of any throwable it is given and does nothing else.
 */
package net.lorrefen.foxnovel.app.reader

internal object SubscribeErrorPrinter : (Throwable) -> (Unit) by ({
        it.printStackTrace()
    })
