package net.lorrefen.foxnovel.app.download

import androidx.lifecycle.N
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import model.DownloadList
import model.User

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
    val downloadListSubject = PublishSubject.create<DownloadList>()
    val downloadErrorSubject = PublishSubject.create<Pair<Int, String?>>()
    val chapterIdsSubject = BehaviorSubject.create<List<Int>>()
    val cachedChapterIdsSubject = BehaviorSubject.create<Set<String>>()


    /**
     * Five independent requests start as soon as the model is built, each owned by disposables.
     */
    init {
        requestUserInfo()
        observerBalanceAction()
        getChapterIds()
        getDownloadList()
        getCacheList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Get Download info
     */
    fun getDownloadList() {
        val disposable = bookRepository
            .getListChapterDownload(bookId, 0)
            .doOnSuccess {
                downloadListSubject.onNext(it)
            }
            .doOnError {
                downloadErrorSubject.onNext(Pair(it.N().code, it.N().desc))
            }
            .subscribe()
        disposables.add(disposable)
    }

    fun getCacheList() {
        val disposable = bookRepository
            .getCachedChapterIds(bookId)
            .doOnNext { cachedChapterIdsSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Get chapterIds
     */
    fun getChapterIds() {
        val disposable = bookRepository
            .getBookSubscription(bookId, false)
            .map { list -> mutableListOf<Int>().apply { list.forEach { add(it.id) } } }
            .doOnSuccess { chapterIdsSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    fun requestUserInfo() {
        val disposable = userRepository
            .observeUser()
            .doOnNext { userInfoSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    fun observerBalanceAction() {
        val disposable = balanceClickSubject
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .flatMapCompletable {
                // The download list is fetched in its own subscription, and refreshUser failures
                // are swallowed so a failed refresh does not end the click stream.
                getDownloadList()
                userRepository.refreshUser().ignoreElement().onErrorComplete()
            }
            .subscribe()
        disposables.add(disposable)
    }
}
