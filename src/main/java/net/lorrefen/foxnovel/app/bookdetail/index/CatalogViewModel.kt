/*
 * Loads a book's user, book, cached-chapter, reserve-chapter, catalog and chapter-list data from
 * the repositories and republishes each result on a subject for the UI. Both init blocks start
 * loads as soon as the model is built; loadCatalog, loadChapters and requestSubscriptionIds start
 * more on demand. All subscriptions go into one CompositeDisposable, which onCleared disposes, so
 * no results are delivered afterwards. Most load errors are swallowed; only the catalog and
 * chapter loads report failure, by emitting true on catalogErrors.
 */
package net.lorrefen.foxnovel.app.bookdetail.index

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import app.feedback.data.Book
import app.feedback.data.BookExtension
import dc.ReserveChapter
import app.feedback.data.CatalogItem
import app.feedback.data.ChapterStatus

class CatalogViewModel(private val bookId: Int, userRepo: UserDataRepository, private val bookRepo: BookDataRepository) : ViewModel() {

    /**
     * This is declared above both init blocks because Kotlin runs initializers in order, and the
     * blocks add to it.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val bookState = WelvaNoUtils.createSubject<Book>("create(...)")

    val isCachedChapterIds = WelvaNoUtils.createSubject<Boolean>("create(...)")

    val reserveChapter = WelvaNoUtils.createSubject<List<ReserveChapter>>("create(...)")

    val catalogState = WelvaNoUtils.createSubject<BookExtension>("create(...)")

    val chapterLoading = WelvaNoUtils.createSubject<Boolean>("create(...)")

    val catalogErrors = WelvaNoUtils.createErrorSubject<Boolean>("create(...)")

    val userState = WelvaNoUtils.createSubject<Any>("create(...)")

    /** The book's subscribed chapter ids; late subscribers get the latest. */
    val subscriptionIdsSubject: io.reactivex.subjects.BehaviorSubject<dc.SubscribeIds> = io.reactivex.subjects.BehaviorSubject.create()

    init {
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION

        val userUpdates = userRepo.rxUser().doOnNext { userState.onNext(it) }.doOnComplete(emptyAction)
        disposables.add(userUpdates.subscribe())

        val book = com.bumptech.glide.EventLoggers.loadBook(bookId, bookRepo)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // The book loads on the io scheduler; an error is ignored, so bookState just does not
        // emit.
        disposables.add(book.subscribe({ bookState.onNext(it) }, {}))

        // Emits true when at least one chapter of the book is cached.
        val cachedIds = bookRepo.getCachedChapterIds(bookId).doOnNext { isCachedChapterIds.onNext(it.isNotEmpty()) }
        val emptyIds = emptySet<Int>()
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(emptyIds, "item is null")
        // An error is turned into an empty set so the stream ends without failing; because
        // doOnNext sits upstream, isCachedChapterIds gets nothing for that failure.
        disposables.add(cachedIds.map<Collection<Int>> { it.toSet() }.onErrorReturnItem(emptyIds).subscribe())

        disposables.add(bookRepo.getReserveChapter(bookId).doOnSuccess { reserveChapter.onNext(it) }.subscribe({}, {}))
    }

    /**
     * Each call adds a new subscription, with refresh passed to the repository; a failure emits
     * true on catalogErrors.
     */
    fun loadCatalog(refresh: Boolean) {
        val catalog = bookRepo.observeBookExtension(bookId, refresh)
        val withCatalog = catalog.doOnSuccess { catalogState.onNext(it) }
        val disposable = withCatalog.doOnError { catalogErrors.onNext(true) }.subscribe({}, {})
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** The catalog dialog's streams: the chapters, what the user owns, the book, the cached chapter ids and the chapters' free timers. */
    val chapters = io.reactivex.subjects.BehaviorSubject.create<List<CatalogItem>>()
    val subscription = io.reactivex.subjects.BehaviorSubject.create<CatalogSubscription>()
    /**
     * Another name for bookState.
     */
    val book get() = bookState
    val cachedIds = io.reactivex.subjects.BehaviorSubject.create<List<String>>()
    val reserveChapters = io.reactivex.subjects.BehaviorSubject.create<List<ChapterStatus>>()

    /**
     * This block must stay below the subjects above it, because loadChapters and the cached-id
     * load emit into them and they are still null before their initializers run.
     */
    init {
        loadChapters(false)
        // Cached chapter ids are republished as strings.
        disposables.add(bookRepo.getCachedChapterIds(bookId).subscribe({ ids -> cachedIds.onNext(ids.map { it.toString() }) }, {}))
    }

    /** Loads the chapter list; a failure emits true on catalogErrors. */
    fun loadChapters(refresh: Boolean) {
        disposables.add(bookRepo.getBookExtensionChapter(bookId, refresh)
            .map { list -> list.map { CatalogItem(it.chapterId, it.title, it.vip, it.price, it.updateTime) } }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({ chapters.onNext(it) }, { catalogErrors.onNext(true) }))
    }

    /** The chapters the user has bought, and whether the user reads as a VIP. */
    fun requestSubscriptionIds() {
        disposables.add(bookRepo.getBookSubscription(bookId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({ subscription.onNext(CatalogSubscription(it.chapterIds, (group.deny.english.injection.RepositoryProvider.currentUser()?.vipState ?: 0) > 0)) }, {}))
    }
}

/** The chapters of a book the user has bought, and whether the user is a VIP. */
data class CatalogSubscription(val chapterIds: List<Int>, val isVip: Boolean)
