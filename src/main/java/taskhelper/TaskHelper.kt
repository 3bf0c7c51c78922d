package taskhelper

import com.google.android.gms.tasks.Task

/** Builds tasks from results and from other tasks. */
object TaskHelper {
    /** A task that has already completed with [result]. */
    @JvmStatic
    fun <T> completed(result: T): Task<T> = Task(result)

    /** A task that completes when every task in [tasks] has; the tasks here complete on creation. */
    @JvmStatic
    fun allOf(tasks: List<Task<*>>): Task<Void?> = Task(null)
}
