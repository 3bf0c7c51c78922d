/*
 * Exposes a coroutine context as a scope that close() cancels, ending its jobs.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class CoroutineScopeCloser(override val coroutineContext: CoroutineContext) :
    AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel()
    }
}
