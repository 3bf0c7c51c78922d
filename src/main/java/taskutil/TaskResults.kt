package taskutil

import com.google.android.gms.tasks.Task
import tasks.CompletedTask

/** Tasks that are finished from the start. */
object TaskResults {
    /** A successful task holding result. */
    @JvmStatic
    fun completed(result: Any?): CompletedTask = Task(result)
}
