/*
 * Runs a ReaderTask (mode 2) on the io scheduler for the bookmark at a given adapter position. The
 * subscription's disposable is passed to the view model's disposables.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.BookmarkItem
import schedulers.SchedulerHolder

class BookmarkDeleteAction(private val fragment: ReaderFragment,private val position: Int): () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // The position must be inside the adapter's data, and the item must be a BookmarkItem
        // whose chapterId is not null, or this line throws.
        val chapterId = (fragment.bookmarkAdapter.data[position] as BookmarkItem).chapterId!!
        val draft = ReaderTask(viewModel, chapterId, 2)
        // Completable.fromAction runs the task off the main thread, and nothing observes its
        // completion or error here.
        val disposable = io.reactivex.Completable.fromAction(draft).subscribeOn(SchedulerHolder.io).subscribe()
        viewModel.disposables.b(disposable)
    }
}

/** The fragment's bookmark list adapter. */
private val ReaderFragment.bookmarkAdapter: BookmarkAdapter get() = mBookmarkAdapter
