package net.lorrefen.foxnovel.app.reader

import androidx.lifecycle.ViewModel
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable

class ReaderViewModel : ViewModel() {

  private val disposables = CompositeDisposable()

  override fun onCleared() {
    disposables.clear()
  }

  init {
    // Runs before subject is initialized, because Kotlin runs initializers in declaration order.
    RepositoryProvider.provideRepository()
  }

  val subject = io.reactivex.subjects.PublishSubject.create<Any>()

  /** Where the bookmarks saved through this model are kept (the reader's local bookmark store). */
  val chapterLocalStore = com.elritix.data.BookmarkDataRepository(RepositoryProvider.store, 0)

  /** The book the bookmarks saved through this model belong to (0 until its owner sets it). */
  var bookId: Int = 0
}
