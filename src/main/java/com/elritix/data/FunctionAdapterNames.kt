package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * One typed Kotlin function as an Rx consumer or mapping function, under the names the book and
 * repository steps use; kind only labels the step.
 */
open class TypedFunctionAdapter<T, R>(val kind: Int, private val block: (T) -> R) : Consumer<T>, Function<T, R> {
    override fun apply(t: T): R = block(t)

    override fun accept(t: T) {
        block(t)
    }
}

class BookFunctionAdapter<T, R>(kind: Int, block: (T) -> R) : TypedFunctionAdapter<T, R>(kind, block)

class RepositoryFunctionAdapter<T, R>(kind: Int, block: (T) -> R) : TypedFunctionAdapter<T, R>(kind, block)
