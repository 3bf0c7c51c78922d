package net.lorrefen.foxnovel.app.newuser_recommend

/** Kind 0 of Function1Consumer: hands each value to the subscriber's function. */
object EnsureSubscribe1 {
    fun accept(function: Function1<Any?, Unit>, value: Any?) = function(value)
}
