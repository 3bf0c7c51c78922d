package net.lorrefen.foxnovel.app.bookdetail

import io.reactivex.functions.Action

internal class BookCacheRunnable(private val obj:BookDetailViewModel,private val screen: Int): Action {
    /**
     * bookId is read when run() executes, not when the runnable is built. Screen 0 favourites the
     * book and then clears its chapter cache.
     */
    override fun run() {
        when(screen) {
            0->{
                obj.bookRepo.addToFavorite(obj.bookId)
                obj.bookRepo.clearChapterCache(obj.bookId)
            }
            else->{
                obj.bookRepo.addToLibrary(obj.bookId)
            }
        }
        // The stored shelf state goes to the screen, whose add button then shows the book on the shelf.
        obj.bookExtensionSubject.onNext(obj.bookRepo.getBookExtension(obj.bookId).blockingFirst())
    }
}
