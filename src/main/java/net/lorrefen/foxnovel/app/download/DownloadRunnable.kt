/*
 * Serves as an RxJava Action whose kind picks one of three view models and one effect: 0 emits
 * true on DownloadViewModel's balanceSubject, 1 emits true on LibraryViewModel's
 * deleteResultSubject, and any other value calls deleteHints on SearchHintViewModel.
 */
package net.lorrefen.foxnovel.app.download

import androidx.lifecycle.ViewModel
import net.lorrefen.foxnovel.app.library.LibraryViewModel
import net.lorrefen.foxnovel.app.search.SearchHintViewModel
import io.reactivex.functions.Action

class DownloadRunnable(
    private val target: ViewModel,
    private val kind: Int,
) : Action {

    override fun run() {
        // kind must match the target's type. Any other pairing fails the cast with
        // ClassCastException.
        when (kind) {
            0 -> {
                target as DownloadViewModel
                target.balanceSubject.onNext(true)
            }
            1 -> {
                target as LibraryViewModel
                target.deleteResultSubject.onNext(true)
            }
            else -> {
                target as SearchHintViewModel
                target.deleteHints()
            }
        }
    }
}
