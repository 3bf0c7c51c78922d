package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider

/** Clears the stored show times of the user action dialogs: all of them, or only expired ones. */
class ClearUserActionDialogDataWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        RepositoryProvider.getUserActionStore().clearShowTime(inputData.getBoolean("clear_all", false))
        return Result.success()
    }
}
