/*
 * An Rx action that pushes the given int array into the viewmodel's similarBehaviorSubject when
 * run.
 */
package app.framework.common.ui.reader_group

import io.reactivex.functions.Action

class BookListScrollListener(
    val viewModel: BookReaderViewModel,
    val subList: IntArray
) : Action {
    override fun run() {
        viewModel.similarBehaviorSubject.onNext(subList)
    }
}
