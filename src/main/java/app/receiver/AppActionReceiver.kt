/*
 * Handles broadcasts with behaviour chosen by the type fixed at construction. Types 0 to 2 first
 * report the broadcast to PushAutoTrackHelper. Type 0 queues app-id binding, shelf and history
 * pull jobs, push registration and Tapjoy work. Type 1 can set the chapter download worker's
 * shared state to cancelled. Any type above 2 or below 0 calls zzcas.zzi and DrawableUtils.setup
 * instead.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.databinding.WorkManagerHelper
import androidx.work.ExistingWorkPolicy
import app.util.DrawableUtils
import app.work.TapjoyWorkScheduler
import com.google.android.gms.internal.ads.zzcas
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import group.deny.app.data.job.JobDispatcher
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat

class AppActionReceiver(val type: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (type) {
            0 -> {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                WorkManagerHelper.enqueueBindAppId()
                JobDispatcher.submit("bookshelf_pull_job")
                JobDispatcher.submit("book_history_pull_job")
                WorkManagerHelper.enqueuePushRegister()
                // REPLACE cancels any pending or running TapjoyWorker work and queues this new
                // request under the same unique name.
                TapjoyWorkScheduler.workManager
                    .beginUniqueWork(
                        "TapjoyWorker",
                        ExistingWorkPolicy.REPLACE,
                        TapjoyWorkScheduler.createWorkRequest("TapjoyWorker")
                    ).enqueue()
                TapjoyWorkScheduler.enqueuePointWallWork()
            }
            1 -> {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                // Only the cancel_notification_click action changes the download state; other
                // actions are only reported.
                if (intent.action == "cancel_notification_click") {
                    DownloadChaptersWorkerNovelCat.state = DownloadChaptersWorkerNovelCat.STATE_CANCEL
                }
            }

            2 -> {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                intent.getStringExtra("url")
            }
            else -> {
                zzcas.zzi()
                DrawableUtils.setup(context)
            }
        }
    }
}
