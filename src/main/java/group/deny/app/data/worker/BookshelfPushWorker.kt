package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import group.deny.app.data.job.PullTaskRunner

/** Sends the pending shelf adds and removals to the cloud (PullTaskRunner mode 2). */
class BookshelfPushWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result = if (PullTaskRunner(2).isSatisfied()) Result.success() else Result.failure()
}
