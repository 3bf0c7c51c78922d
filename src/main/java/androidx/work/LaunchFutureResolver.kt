package androidx.work

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.f1_2

/**
 * Resolves a completer either by launching a coroutine ([a] == 0)
 * or by running a block on an executor ([a] == 1).
 */
class LaunchFutureResolver : androidx.concurrent.futures.i_2 {
    @JvmField
    val a: Int

    @JvmField
    val b: Any?

    @JvmField
    val c: Any?

    @JvmField
    val d: Function<*>

    constructor(b1: androidx.appcompat.app.s_2, c: String, d: Function0<*>) {
        a = 1
        b = b1
        this.c = c
        this.d = d
    }

    /**
     * Coroutine mode. The block must be a SuspendLambda, because any other Function2 fails the
     * cast here.
     */
    constructor(b1: CoroutineContext, c: CoroutineStart, function: Function2<*, *, *>) {
        a = 0
        b = b1
        this.c = c
        d = function as SuspendLambda
    }

    /**
     * Mode 0 returns whatever the launch call returns. Mode 1 returns the label string c.
     */
    override fun b(completer: androidx.concurrent.futures.h_2): Any? {
        when (a) {
            0 -> {
                val b2 = b as CoroutineContext
                // The context entry may be null. In mode 0, PostedTask skips a null value and otherwise
                // calls a(null) on it when the completer's future finishes.
                val f1 = b2.get(kotlinx.coroutines.v_2.b) as f1_2?
                val m = PostedTask(f1, 0)
                val executor = DirectExecutor.INSTANCE
                val future = completer.c
                // The listener is registered before the coroutine is launched.
                future?.addListener(m, executor)
                val scope = kotlinx.coroutines.b0_2.a(b2)
                val block = `ListenableFutureKt$launchFuture$1$2`(d as Function2<*, *, *>, completer, null)
                return kotlinx.coroutines.b0_2.q(scope, null, c as CoroutineStart, block, 1)
            }
            else -> {
                // This flag starts false and is shared between the future listener and the
                // runnable queued on b.
                val started = AtomicBoolean(false)
                val listener = n_2(started, 0)
                val executor = DirectExecutor.INSTANCE
                val future = completer.c
                future?.addListener(listener, executor)
                val runnable = o_2(started, completer, d as Function0<*>, 0)
                (b as androidx.appcompat.app.s_2).execute(runnable)
                return c as String
            }
        }
    }
}
