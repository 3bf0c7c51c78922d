/*
 * Runs, as an RxJava Action, one of two jobs on a BookReaderViewModel. Code 0 adds the current
 * book to the library and clears that book's chapter cache. Any other code calls
 * observeSubscribeIds and emits a NORMAL ComponentResource with null data on rewardSubject.
 */
package net.lorrefen.foxnovel.app.reader

import io.reactivex.functions.Action
import app.state.ComponentResource
import app.state.ResourceState

class ReaderPresenterRunnable(
    val presenter: BookReaderViewModel,
    val action: Int,
) : Action {

    override fun run() {
        when(action) {
            0 -> {
                val book = presenter.bookId
                presenter.bookRepository.addToLibrary(book)
                presenter.bookRepository.clearChapterCache(book)
            }
            else -> {
                presenter.observeSubscribeIds()
                presenter.rewardSubject.onNext(ComponentResource(ResourceState.NORMAL, null))
            }
        }
    }
}
