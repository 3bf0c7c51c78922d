/*
 * Loads the end-of-book page for one book. The book from loadBook goes to fetchBookSubject, and
 * the recommendation list is streamed into fixEndPageSubject, collected into a list, and published
 * as a load state on bookStateSubject. The constructor runs loadData, which sets up its
 * subscriptions and then emits on endPageBookSubject to start the fetch.
 */
package net.lorrefen.foxnovel.app.reader

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.RecommendDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.EndPageBook
import app.state.ComponentResource

class EndViewModel(
  private val bookId: Int,
  private val bookRepo: BookDataRepository,
  private val recommendRepository: RecommendDataRepository,
) : ViewModel() {

  private val disposables = CompositeDisposable()

  val fetchBookSubject = io.reactivex.subjects.BehaviorSubject.create<app.feedback.data.Book>()
  val bookStateSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<List<EndPageBook>>>()
  /**
   * A new subject is made on each loadData, because the previous one has already completed and can
   * take no more items.
   */
  var fixEndPageSubject = io.reactivex.subjects.BehaviorSubject.create<EndPageBook>()
    private set
  val endPageBookSubject = io.reactivex.subjects.BehaviorSubject.create<Int>()

  init {
    loadData()
  }

  fun loadData() {
    val pageSubject = io.reactivex.subjects.BehaviorSubject.create<EndPageBook>()
    fixEndPageSubject = pageSubject
    disposables.add(
      com.bumptech.glide.EventLoggers.loadBook(bookId, bookRepo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({ fetchBookSubject.onNext(it) }, { })
    )

    // On a repeat loadData this subject already holds a value that it would replay at once.
    // Skipping that value makes the emission at the end of this method the only trigger.
    disposables.add(
      endPageBookSubject.skip(if (endPageBookSubject.hasValue()) 1L else 0L).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext {
        recommendRepository.endPageRecommendList(bookId).forEach { book -> pageSubject.onNext(book) }
        pageSubject.onComplete()
      }.subscribe({ }, { bookStateSubject.onNext(ComponentResource(app.state.ErrorState(it), null)) })
    )

    val list = ArrayList<EndPageBook>()
    val collecting = fixEndPageSubject.doOnNext { list.add(it) }
    disposables.add(
      collecting.doOnComplete(ReaderListStateTask(this, list)).subscribe()
    )

    endPageBookSubject.onNext(0)
  }

  override fun onCleared() {
    disposables.clear()
  }
}
