/*
 * Handles a successful read report. It restarts the fragment's report timer from the reported next
 * time and broadcasts the report locally to in-app receivers.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender
import app.feedback.data.ReadReport
import app.state.ComponentResource
import app.state.SuccessState

class ReportHandler(private val readerFragment: ReaderFragment) : (ComponentResource<ReadReport>) -> Unit {
    override fun invoke(resource: ComponentResource<ReadReport>) {
        val fragment = readerFragment
        if (resource.state is SuccessState) {
            val data = resource.data
            if (data != null) {
                // The timer is stopped on every successful report with data. A new one starts only
                // when nextTime is positive, so 0 or less leaves it stopped.
                fragment.stopReportTimer()
                val nextTime = data.nextTime
                if (nextTime > 0) {
                    System.out.javaClass
                    // nextTime is scaled by 1000, so 30 becomes 30000.
                    fragment.startReportTimer(nextTime * 1000)
                }
                // The broadcast is sent even when no timer was restarted. ids is converted to an
                // IntArray so that it matches putExtra's int-array overload.
                BroadcastSender.getInstance(fragment.requireContext())
                    .sendBroadcast(
                        Intent("elritix.intent.action.READ_REPORT").putExtra("next_time", nextTime)
                            .putExtra("new_remind", data.newRemind)
                            .putExtra("message", data.message)
                            .putExtra("ids", data.ids.toIntArray())
                    )
            }
        }
    }
}
