package tasks

/** Play services' Task, under the names the task callbacks use. */
typealias TaskHandle = com.google.android.gms.tasks.Task<*>

/** A task that has already finished. */
typealias CompletedTask = com.google.android.gms.tasks.Task<*>

/** Told when a task has finished, successfully or not. */
interface CompletionListener {
    fun onComplete(task: TaskHandle)
}

/** Continues a successful task's result with the next task. */
interface SuccessStep {
    fun then(obj: Any?): TaskHandle
}
