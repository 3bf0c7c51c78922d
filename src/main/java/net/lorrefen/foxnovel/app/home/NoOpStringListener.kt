/*
 * A shared string callback that ignores its argument and does nothing.
 */
package net.lorrefen.foxnovel.app.home

internal object NoOpStringListener: (String) -> Unit {

    override fun invoke(p1: String) = Unit
}
