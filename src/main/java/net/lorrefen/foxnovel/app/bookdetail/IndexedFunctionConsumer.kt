/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer so it can be passed where RxJava
 * expects one. accept hands the value straight to function and returns nothing. kind is stored,
 * but every branch of the when makes the same call, so it does not change what happens.
 */
package net.lorrefen.foxnovel.app.bookdetail

import io.reactivex.functions.Consumer

/**
 * kind is a public val, so callers can read back the tag they passed; function must accept any T
 * emitted, including null when T is nullable.
 */
class IndexedFunctionConsumer<T>(val kind: Int, val function: Function1<T, Unit>): Consumer<T> {
    override fun accept(t: T) {
        // Branches 0 through 28 and else each call function.invoke(t) once, so a negative or
        // larger kind behaves exactly like kind 0; any exception thrown by function propagates out
        // of accept.
        when (kind) {
            0 -> {
                function.invoke(t)
            }

            1 -> {
                function.invoke(t)
            }

            2 -> {
                function.invoke(t)
            }

            3 -> {
                function.invoke(t)
            }

            4 -> {
                function.invoke(t)
            }

            5 -> {
                function.invoke(t)
            }

            6 -> {
                function.invoke(t)
            }

            7 -> {
                function.invoke(t)
            }

            8 -> {
                function.invoke(t)
            }

            9 -> {
                function.invoke(t)
            }

            10 -> {
                function.invoke(t)
            }

            11 -> {
                function.invoke(t)
            }

            12 -> {
                function.invoke(t)
            }

            13 -> {
                function.invoke(t)
            }

            14 -> {
                function.invoke(t)
            }

            15 -> {
                function.invoke(t)
            }

            16 -> {
                function.invoke(t)
            }

            17 -> {
                function.invoke(t)
            }

            18 -> {
                function.invoke(t)
            }

            19 -> {
                function.invoke(t)
            }

            20 -> {
                function.invoke(t)
            }

            21 -> {
                function.invoke(t)
            }

            22 -> {
                function.invoke(t)
            }

            23 -> {
                function.invoke(t)
            }

            24 -> {
                function.invoke(t)
            }

            25 -> {
                function.invoke(t)
            }

            26 -> {
                function.invoke(t)
            }

            27 -> {
                function.invoke(t)
            }

            28 -> {
                function.invoke(t)
            }

            else -> {
                function.invoke(t)
            }
        }
    }
}
