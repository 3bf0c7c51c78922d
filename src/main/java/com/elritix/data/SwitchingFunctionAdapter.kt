/*
 * Lets one untyped function serve RxJava as a Function, Predicate or Consumer, with each interface
 * method passing its argument to that same function. Every branch of the kind switches makes the
 * same call, so results depend only on the wrapped function.
 */
package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

public class SwitchingFunctionAdapter(
  public val kind: Int,
  public val function: (Any?) -> Any?,
) : Function<Any, Any?>, Predicate<Any>, Consumer<Any?> {
  /**
   * Returns whatever the function returns, null included, and any exception it throws reaches the
   * RxJava caller.
   */
  public override fun apply(p0: Any): Any? {
    when (kind) {
      2 -> {
        return function.invoke(p0)
      }
      3 -> {
        return function.invoke(p0)
      }
      4 -> {
        return function.invoke(p0)
      }
      5 -> {
        return function.invoke(p0)
      }
      6 -> {
        return function.invoke(p0)
      }
      7 -> {
        return function.invoke(p0)
      }
      9 -> {
        return function.invoke(p0)
      }
      11 -> {
        return function.invoke(p0)
      }
      13 -> {
        return function.invoke(p0)
      }
      14 -> {
        return function.invoke(p0)
      }
      15 -> {
        return function.invoke(p0)
      }
      16 -> {
        return function.invoke(p0)
      }
      20 -> {
        return function.invoke(p0)
      }
      21 -> {
        return function.invoke(p0)
      }
      22 -> {
        return function.invoke(p0)
      }
      27 -> {
        return function.invoke(p0)
      }
      else -> {
        return function.invoke(p0)
      }
    }
  }

  public override fun test(p0: Any): Boolean {
    when (kind) {
      1 -> {
        // The result must be a Boolean, so a null or any other type fails this cast with an
        // exception.
        return function.invoke(p0) as Boolean
      }
      else -> {
        return function.invoke(p0) as Boolean
      }
    }
  }

  public override fun accept(p0: Any?): Unit {
    // The function's result is discarded.
    function.invoke(p0)
  }
}
