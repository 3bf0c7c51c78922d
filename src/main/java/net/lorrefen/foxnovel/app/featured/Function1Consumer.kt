package net.lorrefen.foxnovel.app.featured

import io.reactivex.functions.Consumer

/**
 * Every type value behaves alike: t, possibly null, reaches block unchanged.
 */
class Function1Consumer<T : Any>(private val type: Int, private val block: (T?) -> Unit) :
    Consumer<T> {
    override fun accept(t: T?) {
        when (type) {
            0 -> block.invoke(t)
            1 -> block.invoke(t)
            else -> block.invoke(t)
        }
    }
}
