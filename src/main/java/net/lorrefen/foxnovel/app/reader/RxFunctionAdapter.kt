/*
 * Wraps a Kotlin lambda so it can be passed to RxJava as a Function, Predicate or Consumer.
 */
package net.lorrefen.foxnovel.app.reader

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function

class RxFunctionAdapter<T, R>(private val type: Int, private val function: (T) -> R) : Function<T, R>,
  Predicate<T>, Consumer<T> {
  /**
   * Every branch calls the lambda the same way, so type does not change the result.
   */
  override fun apply(source: T): R {
    return when (type) {
      2, 3, 5 -> function(source)
      else -> function(source)
    }
  }

  /**
   * The lambda's result is cast to Boolean, which throws if it returns anything else.
   */
  override fun test(source: T): Boolean {
    return when (type) {
      1 -> function(source) as Boolean
      else -> function(source) as Boolean
    }
  }

  override fun accept(source: T) {
    when (type) {
      20, 21 -> function(source)
      else -> function(source)
    }
  }
}
