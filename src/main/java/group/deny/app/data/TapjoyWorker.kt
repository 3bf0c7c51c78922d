/*
 * Runs as a WorkManager job that gives Tapjoy the bookshelf count as the user ID. If Tapjoy is
 * already connected, only the user ID is updated; otherwise it connects with an options table.
 * Both branches report success.
 */
package group.deny.app.data

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.tapjoy.Tapjoy
import group.deny.english.injection.RepositoryProvider
import java.util.Hashtable
import net.lorrefen.foxnovel.app.main.TapjoyConnectListenerImpl
import app.work.TapjoyWorkScheduler

class TapjoyWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        if (Tapjoy.isConnected()) {
            Tapjoy.setUserID(RepositoryProvider.bookshelfCount.toString(), TapjoyWorkScheduler)
        } else {
            Tapjoy.setDebugEnabled(false)
            // The logging option is the string "true", while the user ID option is the raw count,
            // not its string form.
            Hashtable<String, Any>().run {
                put("TJC_OPTION_ENABLE_LOGGING", "true")
                put("TJC_OPTION_USER_ID", RepositoryProvider.bookshelfCount)
                this.toString()
                Tapjoy.connect(context, "YOUR_TAPJOY_SDK_KEY", this, TapjoyConnectListenerImpl())
            }
        }
        return Result.success()
    }
}
