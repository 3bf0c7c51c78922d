/*
 * Takes each loaded book bundle, copies its auto-unlock flag and a subscribed flag onto the view
 * model, then republishes the bundle to observers.
 */
package app.framework.common.ui.reader_group

import dc.BookBundle
import io.reactivex.functions.Consumer

internal class BookBundleHandler(private val viewModel: BookReaderViewModel) : Consumer<BookBundle> {

    override fun accept(it: BookBundle) {
        viewModel.autoSubscribe = it.extra.autoUnlock
        viewModel.subscribed = it.row.j != it.row.x
        viewModel.bookBundleSubject.onNext(it)
    }
}
