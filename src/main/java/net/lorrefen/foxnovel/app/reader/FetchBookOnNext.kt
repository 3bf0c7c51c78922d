/*
 * Passes each book it is called with on to the view model's fetch-book subject.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.Book

class FetchBookOnNext(private val viewModel: EndViewModel) : (Book) -> Unit {
    override fun invoke(book: Book) {
        viewModel.fetchBookSubject.onNext(book)
    }
}
