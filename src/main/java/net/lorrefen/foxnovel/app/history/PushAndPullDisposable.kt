/*
 * Syncs pending reading records before reloading history. With no records it goes straight to the
 * view model's history observable; otherwise it saves the records to the cloud first.
 */
package net.lorrefen.foxnovel.app.history

import app.feedback.data.BookHistoryRecord
import io.reactivex.ObservableSource

class PushAndPullDisposable(
    private val viewModel: HistoryRemoteViewModel
) : (List<BookHistoryRecord>) -> ObservableSource<*> {
    override fun invoke(p1: List<BookHistoryRecord>): ObservableSource<*> {
        return if (p1.isEmpty()) {
            viewModel.createHistoryObservable()
        } else {
            // Only records with a chapter and a position are pushed, as "bookId_chapterId_offset"
            val listMsgPush = arrayListOf<String>()
            p1.forEach {
                // For example, bookId 12, chapterId 3 and offset 450 give "12_3_450"; a record
                // with offset 0 is skipped.
                if (it.chapterId > 0 && it.offset > 0) {
                    listMsgPush.add("${it.bookId}_${it.chapterId}_${it.offset}")
                }
            }
            // Pending history is cleared only when the reload emits, so a failed save leaves the
            // records in place. Concurrency of the flatMap is unbounded.
            viewModel.bookRepository.saveCloudHistory(listMsgPush).toObservable()
                .flatMap({ viewModel.createHistoryObservable() }, Int.MAX_VALUE)
                .doOnNext { viewModel.bookRepository.clearPendingHistory() }
        }
    }
}
