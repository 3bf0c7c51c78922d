package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import group.deny.app.data.job.BookshelfPullJob

/** Runs the shelf pull job: pending adds and removals up, the cloud shelf's books fetched. */
class BookshelfPullWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result = if (BookshelfPullJob().runJob()) Result.success() else Result.failure()
}
