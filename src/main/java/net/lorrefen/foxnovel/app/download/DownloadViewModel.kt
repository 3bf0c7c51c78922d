package net.lorrefen.foxnovel.app.download

import com.elritix.common.transform.ExceptionTransform
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.feedback.data.DownloadList
import app.feedback.data.UserInfo as User

/**
 * Download screen state for one bookId. Every subscription it starts is added to disposables and
 * ends with the ViewModel.
 */
class DownloadViewModel(
    val bookId: Int
) : ViewModel() {

    val disposables = CompositeDisposable()
    val userRepository = RepositoryProvider.getUserRepository()
    val bookRepository = RepositoryProvider.getBookDataRepository()

    class Factory(val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(DownloadViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return DownloadViewModel(bookId) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

    // error output
    val chaptersErrorSubject = PublishSubject.create<Pair<Int, String?>>()
    val balanceSubject = PublishSubject.create<Boolean>()
    val balanceClickSubject = PublishSubject.create<Int>()
    val userInfoSubject = BehaviorSubject.create<User>()
    val downloadListSubject = BehaviorSubject.create<DownloadList>()
    val downloadErrorSubject = PublishSubject.create<Pair<Int, String?>>()
    val chapterIdsSubject = BehaviorSubject.create<List<Int>>()
    val cachedChapterIdsSubject = BehaviorSubject.create<Set<String>>()
    val subscribeSubject = PublishSubject.create<Boolean>()


    /**
     * All subjects are assigned before these calls, because the subscriptions they start push
     * into them. The five loads run at construction, so each new instance fetches user info,
     * chapter ids, downloads and cached ids once, each owned by disposables.
     */
    init {
        requestUserInfo()
        observeBalance()
        loadChapterIds()
        loadDownloadList()
        loadCacheList()
    }

    /**
     * Covers every subscription added by the load and observe methods, including those from
     * repeat calls.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Get Download info. The second argument to getListChapterDownload is always 0 from this
     * method.
     */
    fun loadDownloadList() {
        val disposable = bookRepository
            .getListChapterDownload(bookId, 0)
            .doOnSuccess {
                downloadListSubject.onNext(it)
            }
            .doOnError {
                downloadErrorSubject.onNext(Pair(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc))
            }
            .subscribe({}, {})
        disposables.add(disposable)
    }

    /**
     * Calling again adds a second subscription beside the first. Both stay in disposables until
     * the ViewModel is cleared.
     */
    fun loadCacheList() {
        val disposable = bookRepository
            .getCachedChapterIds(bookId)
            .doOnNext { cachedChapterIdsSubject.onNext(it.map { id -> id.toString() }.toSet()) }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Get chapterIds. The false argument is fixed for every call from this class.
     */
    fun loadChapterIds() {
        val disposable = bookRepository
            .getBookExtensionChapter(bookId, false)
            .map { list -> mutableListOf<Int>().apply { list.forEach { add(it.chapterId) } } }
            .doOnSuccess { chapterIdsSubject.onNext(it) }
            .subscribe({}, {})
        disposables.add(disposable)
    }

    fun requestUserInfo() {
        val disposable = userRepository
            .observeUser()
            .doOnNext { userInfoSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Balance work is driven by balanceClickSubject events, at most one per 300 ms, not by the
     * user stream directly.
     */
    fun observeBalance() {
        val disposable = balanceClickSubject
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .flatMapCompletable {
                // The download list is fetched in its own subscription, and refreshUser failures
                // are swallowed so a failed refresh does not end the click stream.
                loadDownloadList()
                userRepository.refreshUser().ignoreElement().onErrorComplete()
            }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Unlocks the first count chapter ids; a success goes to subscribeSubject and a failure to
     * chaptersErrorSubject.
     */
    fun subscribeChapters(count: Int) {
        val chapterIds = chapterIdsSubject.value.orEmpty().take(count).toIntArray()
        val disposable = bookRepository.unlockChapters(bookId, chapterIds)
            .subscribe({ subscribeSubject.onNext(true) }, SubscribeChaptersErrorHandler(this))
        disposables.add(disposable)
    }

    /** The book being downloaded, as loadBookInfo last loaded it. */
    val bookSubject = BehaviorSubject.create<app.feedback.data.Book>()

    /** Loads the book (stored copy while fresh, else from the server) into bookSubject. */
    fun loadBookInfo() {
        @Suppress("UNCHECKED_CAST")
        val disposable = io.reactivex.Single.defer { com.elritix.data.BookLoadCallable(bookRepository, bookId, 1, false).call() as io.reactivex.Single<app.feedback.data.Book> }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({ bookSubject.onNext(it) }, {})
        disposables.add(disposable)
    }

    /** The balance requests (a refresh of the download list and the user after a payment), under the name the payment's return step sends to. */
    val requests: PublishSubject<Int> get() = balanceClickSubject
}
