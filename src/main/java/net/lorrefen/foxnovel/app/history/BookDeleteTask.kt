/*
 * Deletes a set of books as an RxJava Action, so the work can run inside a Completable off the
 * main thread. Type 0 treats the view model as the local history view model and removes history
 * entries. Any other type treats it as the library view model and removes the books from the
 * library. In both cases clearLocal also clears each book's cached chapters.
 */
package net.lorrefen.foxnovel.app.history

import androidx.lifecycle.ViewModel
import io.reactivex.functions.Action
import net.lorrefen.foxnovel.app.library.LibraryViewModel

class BookDeleteTask(private val bookIds: Set<Int>, private val viewModel: ViewModel, private val clearLocal: Boolean, private val type: Int) : Action {
    override fun run() {
        when (type) {
            0 -> {
                for (bookId in bookIds) {
                    // The cast happens once per book, so a view model of the wrong class throws
                    // ClassCastException on the first id, and an empty set never casts.
                    val bookRepository = (viewModel as HistoryLocalViewModel).bookRepository
                    bookRepository.deleteHistory(bookId)
                    if (clearLocal) {
                        bookRepository.clearChapterCache(bookId)
                        bookRepository.deleteHistory(bookId)
                    }
                }
            }
            else -> {
                for (bookId in bookIds) {
                    viewModel as LibraryViewModel
                    viewModel.bookRepository.removeFromLibrary(bookId)
                    if (clearLocal) {
                        viewModel.bookRepository.clearChapterCache(bookId)
                    }
                }
            }
        }
    }
}
