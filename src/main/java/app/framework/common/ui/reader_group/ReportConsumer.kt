/*
 * Schedules the next read report and broadcasts the current one. On success with data, the
 * fragment's report timer is restarted and the report's fields are sent as a local broadcast.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import app.feedback.data.ReadReport
import app.state.ComponentResource
import app.state.SuccessState
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender

internal class ReportConsumer(private val fragment: WelvaNoFragment) : (ComponentResource<ReadReport?>) -> Unit {
    override fun invoke(result: ComponentResource<ReadReport?>) {
        when (result.state) {
            is SuccessState -> {
                val report = result.data ?: return
                fragment.stopReportTimer()
                // nextCallTime is multiplied by 1000, so 30 becomes 30000. Zero or below stops the
                // timer without restarting it, yet the value is still broadcast.
                val next = report.nextCallTime
                if (next > 0) {
                    fragment.startReportTimer(next * 1000)
                }
                BroadcastSender.getInstance(fragment.requireContext()).sendBroadcast(Intent("elritix.intent.action.READ_REPORT")
                    .putExtra("next_time", next)
                    .putExtra("new_remind", report.newRemind)
                    .putExtra("message", report.message)
                    .putExtra("ids", report.summaryId.toIntArray()))
            }

            else -> {}
        }
    }
}
