package app.framework.common.ui.reader_group

import reactive.RxAction

class BookListScrollListener(
    val viewModel: BookReaderViewModel,
    val subList: IntArray
) : RxAction {
    override fun run() {
        // Each run emits the same array that was given at construction.
        viewModel.similarBehaviorSubject.onNext(subList)
    }
}
