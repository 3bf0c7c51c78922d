/*
 * Resolves one of four qualified executors from the container, picked by a fixed index, and
 * returns it wrapped as a coroutine dispatcher. The companion holds one shared factory per index,
 * so callers pick an executor by name instead of passing a number.
 */
package app.di

import component.InstanceFactory
import component.QualifiedKey
import group.deny.ad.core.database.H5ConfigDao
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import qualifiers.BackgroundExecutor
import qualifiers.BlockingExecutor
import qualifiers.LightweightExecutor
import qualifiers.UiExecutor

/**
 * Looks up the [Executor] registered under the qualifier chosen by [index]
 * and wraps it as a coroutine dispatcher.
 */
class ExecutorFactory(val index: Int) :
    InstanceFactory {
    /**
     * Each branch casts the looked-up object with as, so a registration that is not an Executor
     * throws ClassCastException.
     */
    override fun create(container: H5ConfigDao): Any {
        // Indices 0, 1 and 2 pick background, lightweight and blocking; any other value, such as 3
        // or -1, falls through to the UI executor.
        return when(index) {
            0 -> (
                container.get(QualifiedKey(BackgroundExecutor::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            1 -> (
                container.get(QualifiedKey(LightweightExecutor::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            2 -> (
                container.get(QualifiedKey(BlockingExecutor::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            else -> (
                container.get(QualifiedKey(UiExecutor::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
        }
    }

    companion object {
        val BACKGROUND_EXECUTOR: ExecutorFactory = ExecutorFactory(0)
        val LIGHTWEIGHT_EXECUTOR: ExecutorFactory = ExecutorFactory(1)
        val BLOCKING_EXECUTOR: ExecutorFactory = ExecutorFactory(2)
        val UI_EXECUTOR: ExecutorFactory = ExecutorFactory(3)
    }
}
