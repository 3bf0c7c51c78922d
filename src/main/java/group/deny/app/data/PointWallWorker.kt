/*
 * Runs as a WorkManager job that fetches the app config from the shelf store, blocking the worker
 * thread, and stores it as pushHelper on the application object.
 */
package group.deny.app.data

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.FoxnovelApp

class PointWallWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork() = try {
        (context.applicationContext as FoxnovelApp).pushHelper =
            RepositoryProvider.shelfStore.fetchAppConfig().blockingGet()
        Result.success()
    } catch (throwable: Throwable) {
        Result.failure()
    }
}
