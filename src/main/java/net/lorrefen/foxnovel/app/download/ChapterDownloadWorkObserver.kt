/*
 * Turns a WorkInfo list into a toast: only the first entry's state counts, SUCCEEDED and FAILED
 * each show a message, and an empty list or any other state shows nothing.
 */
package net.lorrefen.foxnovel.app.download

import androidx.work.WorkInfo
import group.deny.app.util.toast

class ChapterDownloadWorkObserver(fragment: ChapterDownloadFragment) : (List<WorkInfo>) -> Unit {
    private val fragment = fragment
    override fun invoke(t: List<WorkInfo>) {
        if (t.isNotEmpty()) {
            val state = t[0].state
            if (state == WorkInfo.State.SUCCEEDED) {
                toast(fragment.requireContext(), "download success")
            } else if (state == WorkInfo.State.FAILED) {
                toast(fragment.requireContext(), "download failed")

            }
        }
    }
}
