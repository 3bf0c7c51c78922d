/*
 * Builds one-time WorkManager requests for two workers and enqueues the point-wall one as unique
 * work. The worker is chosen by the tag string, which is also the unique work name. workManager is
 * lateinit and must be assigned before enqueuePointWallWork runs, or Kotlin throws
 * UninitializedPropertyAccessException. The object also serves as a Tapjoy set-user-ID listener.
 */
package app.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import com.tapjoy.TJSetUserIDListener
import com.elritix.data.buildWorkRequest
import group.deny.app.data.PointWallWorker
import group.deny.app.data.TapjoyWorker
import group.deny.english.injection.RepositoryProvider

object TapjoyWorkScheduler : TJSetUserIDListener {
    lateinit var workManager: WorkManagerImpl
    private val TapjoyWorkerUniqueName = "TapjoyWorker"

    /**
     * Any tag other than the two unique names throws IllegalArgumentException; the same tag is
     * passed on to buildWorkRequest.
     */
    fun createWorkRequest(TAG: String): OneTimeWorkRequest {
        val workerClass = when (TAG) {
            TapjoyWorkerUniqueName -> TapjoyWorker::class.java
            PointWallWorkerUniqueName -> PointWallWorker::class.java
            else -> throw IllegalArgumentException("no such TAG to create workRequest")
        }
        return buildWorkRequest(workerClass, TAG)
    }

    /**
     * With REPLACE, any pending work under the same name is cancelled, and only the newest request
     * runs.
     */
    fun enqueuePointWallWork() {
        workManager
            .beginUniqueWork(PointWallWorkerUniqueName, ExistingWorkPolicy.REPLACE, createWorkRequest(PointWallWorkerUniqueName))
            .enqueue()
    }

    override fun onSetUserIDSuccess() {
        RepositoryProvider.bookshelfCount
    }

    override fun onSetUserIDFailure(p0: String?) {
    }

}

/**
 * Top-level so it can be used as a branch value in createWorkRequest's when, alongside the private
 * Tapjoy name.
 */
const val PointWallWorkerUniqueName = "PointWallWorker"
