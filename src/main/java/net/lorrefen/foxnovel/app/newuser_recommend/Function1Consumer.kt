package net.lorrefen.foxnovel.app.newuser_recommend

import androidx.viewpager2.widget.l_2

import functions.Transformer

@Suppress("UNCHECKED_CAST")
class Function1Consumer(val target: Any?, val kind: Int) : Transformer, l_2 {
    /**
     * Kind 0 goes through EnsureSubscribe1; any other kind invokes the function directly.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                EnsureSubscribe1.accept(target as Function1<Any?, Unit>, value)
            }
            else -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
        }
    }

}
