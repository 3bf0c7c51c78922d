package app.framework.common.ui.reader_group

import java.util.TimerTask

/**
 * Type 0 reports elapsed reading time for WelvaNoFragment.
 * The second reader's branch (1) is left out with it.
 */
class ReaderTimerTask(private val target: Any, private val type: Int) : TimerTask() {
    override fun run() {
        when (type) {
            0 -> {
                val curTime = System.currentTimeMillis()
                // Whole seconds since the last report, e.g. 65400 ms gives 65. The start time is
                // reset right after, so each interval is reported once.
                val intervalTime = (curTime - (target as WelvaNoFragment).reportStartTime) / 1000
                target.reportStartTime = System.currentTimeMillis()
                target.reportViewModel.value.reportAction(intervalTime.toInt(), true)
            }
            1 -> {
            }
        }
    }
}
