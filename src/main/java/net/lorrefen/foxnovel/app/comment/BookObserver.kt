package net.lorrefen.foxnovel.app.comment

import app.feedback.data.Book

class BookObserver(private val viewModel: CommentViewModel) : Function1<Book, Unit> {
    override fun invoke(it: Book) {
        // Each book is forwarded to bookSubject unchanged, once per emission.
        viewModel.bookSubject.onNext(it)
    }
}
