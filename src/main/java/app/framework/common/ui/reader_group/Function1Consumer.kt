/*
 * Wraps a Kotlin function as an RxJava Consumer so it can be handed to subscribe calls, keeping
 * the type number given at construction.
 */
package app.framework.common.ui.reader_group

import kotlin.jvm.functions.Function1
import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to Consumer, passing the data through even when it is null.
 */
class Function1Consumer<T>(
    private val type: Int,
    val function1: Function1<T?, Unit>,
) : Consumer<T?> {

    override fun accept(data: T?) {
        // Every branch, 0 through 18 and else, makes the same call, so type has no effect: type 5,
        // type 42 and type -1 all invoke function1 with data unchanged. A new type needs no new
        // branch unless it must act differently.
        when (type) {
        0 -> {
            function1.invoke(data)
        }
        1 -> {
            function1.invoke(data)
        }
        2 -> {
            function1.invoke(data)
        }
        3 -> {
            function1.invoke(data)
        }
        4 -> {
            function1.invoke(data)
        }
        5 -> {
            function1.invoke(data)
        }
        6 -> {
            function1.invoke(data)
        }
        7 -> {
            function1.invoke(data)
        }
        8 -> {
            function1.invoke(data)
        }
        9 -> {
            function1.invoke(data)
        }
        10 -> {
            function1.invoke(data)
        }
        11 -> {
            function1.invoke(data)
        }
        12 -> {
            function1.invoke(data)
        }
        13 -> {
            function1.invoke(data)
        }
        14 -> {
            function1.invoke(data)
        }
        15 -> {
            function1.invoke(data)
        }
        16 -> {
            function1.invoke(data)
        }
        17 -> {
            function1.invoke(data)
        }
        18 -> {
            function1.invoke(data)
        }
        else -> {
            function1.invoke(data)
        }
    }
    }
}
