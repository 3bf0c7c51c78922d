package net.lorrefen.foxnovel.app.library

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.app.download.DownloadRunnable
import net.lorrefen.foxnovel.app.history.BookDeleteTask
import shelf.ShelfBook
import schedulers.SchedulerHolder

/**
 * Work started here is added to compositeDisposable, so clearing the ViewModel cancels it.
 */
class LibraryViewModel(val bookRepository: BookDataRepository) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    val bookshelfSubject: PublishSubject<List<ShelfBook>> =
        PublishSubject.create<List<ShelfBook>>()

    val bookSubject = BehaviorSubject.create<String>()

    val bookDataSource = RepositoryProvider.getCategoryStore()

    val bookIds = arrayListOf<ShelfBook>()

    private val deleteSubject = BehaviorSubject.create<Set<Int>>()

    /** Shelf lists the screen shows as they are (LibraryFragment.updateBooks); the latest is kept for the fragment, which subscribes after the shelf query starts.
     *  Declared before init, which starts the query. */
    val hideSubject = BehaviorSubject.create<List<ShelfBook>>()

    init {
        // The shelf request is made only when the provider reports bookshelf items.
        if (RepositoryProvider.hasBookshelfItems()) {
            bookDataSource.getShelfGradeBook()
                .subscribeOn(SchedulerHolder.background)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Recommended books join the shelf marked tId -1 (no progress, dislike instead of delete).
                    val books = it.values.flatten().map { b -> ShelfBook(b.name, b.id, b.sectionId, false, b.chapterCount, b.cover, "", 0, b.badge, "", -1, 0) }
                    bookIds.addAll(books)
                    bookshelfSubject.onNext(books)
                }
                .subscribe({}, {})
                .also { compositeDisposable.add(it) }
        }

        requestBookshelf()
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    fun deleteBooks(bookIds: Set<Int>, removeFromRemote: Boolean) {
        // The delete task runs on the background scheduler, and DownloadRunnable runs only after
        // it completes without error.
        compositeDisposable.add(
            Completable
                .fromAction(BookDeleteTask(bookIds, this, removeFromRemote, 1))
                .subscribeOn(SchedulerHolder.background)
                .doOnComplete(DownloadRunnable(this, 1))
                .subscribe({}, {})
        )
    }

    /** Tells the server the user dislikes the recommended book. */
    fun markUnlike(bookId: Int) {
        compositeDisposable.add(
            bookDataSource.markUnlikeRecommendBook(bookId)
                .subscribeOn(SchedulerHolder.background)
                .subscribe({}, {})
        )
    }

    /** true once deleteBooks has finished (DownloadRunnable). */
    val deleteResultSubject = PublishSubject.create<Boolean>()

    private fun requestBookshelf() {
        // Read on the main thread, as the recommendations join bookIds: a list made on the database's thread before they joined could show after them and drop them.
        compositeDisposable.add(bookRepository.getBookLibrary().observeOn(AndroidSchedulers.mainThread()).subscribe({
            // A recommendation that is now on the shelf (added from its detail page) is a shelf book only.
            bookIds.removeAll { r -> it.any { (b, _) -> b.id == r.bookId } }
            hideSubject.onNext(it.map { (b, e) -> ShelfBook(b.name, b.id, b.sectionId, e.readTime in 1 until b.updateTime, b.chapterCount, b.cover,
                e.readChapterTitle, e.lastReadPosition, "", "", 0, 0, b.authorName, b.intro, b.lastChapterTitle, b.updateTime) } + bookIds)
        }, {
        }))
    }
}
