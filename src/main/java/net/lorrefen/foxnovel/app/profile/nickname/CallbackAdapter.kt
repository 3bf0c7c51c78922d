/*
 * Lets one plain function serve RxJava as a Consumer, Predicate or Function, so the same class can
 * be passed to doOnNext, filter or flatMapCompletable.
 */
package net.lorrefen.foxnovel.app.profile.nickname

import io.reactivex.CompletableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// kind selects which wrapped callback this adapter stands for
class CallbackAdapter<R>(val kind: Int, val function: (Any?) -> Any?) : Consumer<Any?>, Predicate<Any?>, Function<Any?, R> {
    override fun accept(any: Any?) {
        when (kind) {
            0 -> ObserverAvatarDisposable.runCallback(function, any)
            1 -> ObserverUpdateNickDisposable.runCallback(function, any)
            else -> function(any)
        }
    }

    /**
     * Kind 4 must return a String and every other kind a CompletableSource; any other result
     * throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(any: Any?): R = when (kind) {
        4 -> function(any) as String
        8 -> function(any) as CompletableSource
        else -> function(any) as CompletableSource
    } as R

    /**
     * The function must return a Boolean, or this cast throws.
     */
    override fun test(any: Any?): Boolean = function(any) as Boolean
}
