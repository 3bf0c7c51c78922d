package tasks

import com.google.android.gms.tasks.Task

/** A task as the task steps hand it on. */
typealias PendingTask<T> = Task<T>

/** A task source that its producer completes later. */
typealias CompletableTask<T> = TaskSource<T>

/** Completes a task with the result its producer sets; the task exists once the result is set. */
class TaskSource<T> {
    var task: Task<T>? = null
        private set

    fun setResult(result: T) {
        check(task == null) { "Task is already complete" }
        task = Task(result)
    }
}
