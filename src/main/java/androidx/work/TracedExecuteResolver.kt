package androidx.work

import androidx.lifecycle.s0_2

class TracedExecuteResolver(
    @JvmField val a: androidx.appcompat.app.s_2,
    @JvmField val b: u_2,
    @JvmField val c: String,
    @JvmField val d: Function0<*>,
    @JvmField val e: s0_2,
) : androidx.concurrent.futures.i_2 {

    /**
     * Returns Unit at once. The completer is resolved later, when BackgroundTask mode 0 runs on executor a.
     */
    override fun b(completer: androidx.concurrent.futures.h_2): Any? {
        val d = this.d
        val e = this.e
        val b = this.b
        val c = this.c
        val task = BackgroundTask(b, c, d, e, completer, 0)
        a.execute(task)
        return Unit
    }
}
