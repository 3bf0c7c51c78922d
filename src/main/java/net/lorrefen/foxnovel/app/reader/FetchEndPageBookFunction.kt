/*
 * Loads one page of end-of-book recommendations for the view model's book at the given offset and
 * returns it as a Single whose side effects run only once it is subscribed. A failure is published
 * to the book-state subject as an error resource with no data. A success is pushed to the
 * fix-end-page subject, which then gets either the next offset in the end-page subject or
 * completion.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.EndPageBook
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ComponentResource
import app.state.ErrorState
import kotlin.math.min
import io.reactivex.Single as BookListSingle

class FetchEndPageBookFunction(private val viewModel: EndViewModel) : (Int) -> BookListSingle<EndPageBook> {
    override fun invoke(offset: Int): BookListSingle<EndPageBook> = viewModel.run {
        recommendRepository.getEndPageBooks(viewModel.bookId, offset)
                .doOnError { t ->
                    val errorState = ErrorState(
                            WelvaNoUtils.errorCodeOf(t, t), WelvaNoUtils.errorDescription("desc", t)
                    )
                    viewModel.bookStateSubject.onNext(ComponentResource(errorState, null))
                }
                .doOnSuccess {
                    viewModel.fixEndPageSubject.onNext(it)
                    // Request the next page until the last one, at most five pages in total.
                    if (offset < min(it.count - 1, 4)) {
                        viewModel.endPageBookSubject.onNext(offset + 1)
                    } else {
                        viewModel.fixEndPageSubject.onComplete()
                    }
                }
    }
}
