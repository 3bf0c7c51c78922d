package net.lorrefen.foxnovel.app.bookdetail.index

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import app.feedback.data.Book
import app.feedback.data.BookExtension
import dc.ReserveChapter

/**
 * Each subscription created in init and loadCatalog is handed to disposables. Results reach the UI
 * only through the subjects below.
 */
class CatalogViewModel(private val bookId: Int, userRepo: UserDataRepository, private val bookRepo: BookDataRepository) : ViewModel() {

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
        val emptyAction = io.reactivex.internal.functions.b_2.d

        val userUpdates = io.reactivex.internal.operators.flowable.p_2(userRepo.rxUser(), { userState.onNext(it) }, emptyAction)
        disposables.add(io.reactivex.internal.operators.flowable.p_2(userUpdates, {}, emptyAction).e())

        val book = com.bumptech.glide.c_2.o(bookId, bookRepo)
        disposables.add(book.doOnSuccess { bookState.onNext(it) }.subscribe())

        // Publishes only whether any chapter is cached, not the ids themselves.
        val cachedIds = io.reactivex.internal.operators.flowable.p_2(bookRepo.getCachedChapterIds(bookId), { isCachedChapterIds.onNext(it.isNotEmpty()) }, emptyAction)
        val emptyIds = emptySet<Int>()
        io.reactivex.internal.functions.b_2.b(emptyIds, "item is null")
        disposables.add(io.reactivex.internal.operators.flowable.k0_2(cachedIds, com.android.billingclient.api.t_2(emptyIds, 3), 0).e())

        disposables.add(bookRepo.getReserveChapter(bookId).doOnSuccess { reserveChapter.onNext(it) }.subscribe())
    }

    /**
     * refresh is passed straight to observeBookExtension. The result goes to catalogState, and the
     * other callback emits true on catalogErrors.
     */
    fun loadCatalog(refresh: Boolean) {
        val catalog = bookRepo.observeBookExtension(bookId, refresh)
        val withCatalog = catalog.doOnSuccess { catalogState.onNext(it) }
        val disposable = withCatalog.doOnError { catalogErrors.onNext(true) }.subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
