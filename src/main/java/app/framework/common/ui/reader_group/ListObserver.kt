/*
 * Watches the WorkInfo list from WorkManager and lets WorkManagerHelper.reportWorkState turn it
 * into State values for the share download. Success, cancellation and failure are all treated as
 * finished: the reading cache flag goes false, the share progress is hidden and
 * isDownAllEpubResource is set. A running state forwards its progress as an Int to the share
 * dialog; other states are only logged.
 */
package app.framework.common.ui.reader_group

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.databinding.WorkManagerHelper
import androidx.databinding.WorkManagerHelper.State
import timber.log.Timber

class ListObserver(private val fragment: WelvaNoFragment) : Observer<List<WorkInfo>> {
    override fun onChanged(value: List<WorkInfo>) {
        androidx.databinding.WorkManagerHelper.reportWorkState(value) {
            when (it) {
                is State.Success,
                is State.Cancelled,
                is State.Failure,
                -> {
                    Timber.tag(WorkManagerHelper.TAG).d("make all complete===========$it")
                    ReadingCache.setLiveData(false)
                    fragment.showShareProgress(false)
                    fragment.isDownAllEpubResource = true
                }
                is State.Running -> {
                    Timber.tag(WorkManagerHelper.TAG).d("${it.progress}")
                    fragment.setShareDialogProgress(it.progress.toInt())
                }
                else -> {
                    Timber.tag(WorkManagerHelper.TAG).d("$it")
                }
            }
        }
    }
}
