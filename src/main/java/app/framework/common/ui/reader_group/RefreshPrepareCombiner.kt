package app.framework.common.ui.reader_group

import dc.BookBundle
import dc.BookExtra
import io.reactivex.functions.Function3

private class RefreshPrepareCombiner(
        private val viewModel: BookReaderViewModel,
) : Function3<BookBundle, Boolean, Boolean, BookExtra> {

    /**
     * The show and cached values are not read, and the result is always book.extra. The ad flag is
     * true only when book.row.adFree is false and VIP has not expired.
     */
    override fun apply(book: BookBundle, show: Boolean, cached: Boolean): BookExtra = book.extra.also {
        val showPtbAd = !book.row.adFree && viewModel.isVipExpired().not()
        viewModel.bookshelfSubject.onNext(showPtbAd)
    }
}
