/*
 * Reads the chapterId of the bookmark at the given position and runs ReaderTask with mode 2 for it
 * on the io scheduler. The resulting disposable goes to viewModel.disposables.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.BookmarkItem
import schedulers.SchedulerHolder

class BookmarkRemoveAction(private val fragment: ReaderFragment,private val position: Int): () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Throws if position is out of range, the item is not a BookmarkItem, or its chapterId is
        // null.
        val chapterId = (fragment.bookmarkAdapter.data[position] as BookmarkItem).chapterId!!
        val draft = ReaderTask(viewModel, chapterId, 2)
        val disposable = io.reactivex.Completable.fromAction(draft).subscribeOn(SchedulerHolder.io).subscribe()
        // The subscribe call has no callbacks, so a failing task is not reported back to the
        // fragment.
        viewModel.disposables.b(disposable)
    }
}

/** The fragment's bookmark list adapter. */
private val ReaderFragment.bookmarkAdapter: BookmarkAdapter get() = mBookmarkAdapter
