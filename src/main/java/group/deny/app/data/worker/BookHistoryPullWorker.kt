package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import group.deny.app.data.job.BookHistoryPullJob

/** Runs the history pull job: local positions up, invalid cloud entries out, shelf refreshed. */
class BookHistoryPullWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result = if (BookHistoryPullJob().runJob()) Result.success() else Result.failure()
}
