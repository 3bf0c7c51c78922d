package net.lorrefen.foxnovel.app.featured

import io.reactivex.functions.Consumer

/**
 * Every type value behaves alike: the value, possibly null, reaches block as a T.
 */
class Function1Consumer<T : Any>(private val type: Int, private val block: (T?) -> Unit) :
    Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        val t = value as T?
        when (type) {
            0 -> block.invoke(t)
            1 -> block.invoke(t)
            else -> block.invoke(t)
        }
    }
}
