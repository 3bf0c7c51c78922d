/*
 * Waits for the ActionDialogWorker run to succeed, then dispatches the fragment's page with the
 * refreshed reporter data; other states or null data do nothing.
 */
package net.lorrefen.foxnovel.actiondialog

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

class WorkStateObserver(val fragment: ActionDialogDelegateFragment, val page: String):
        Observer<WorkInfo?> {
    override fun onChanged(workInfo: WorkInfo?) {
        if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
            val u = fragment.app.reporter

            if (u != null) {
                fragment.dispatchPage(page, u)
            }

        }
    }
}
