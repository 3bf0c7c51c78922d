/*
 * Runs a book reader screen for one book: on construction it starts RxJava streams against the
 * book, user, comment and bookmark repositories and republishes their results through subjects
 * that the reader's fragment observes. The first load zips the book, the subscribed ids and the
 * reserved chapters, and fetches the starting chapter only after all three succeed. Chapters pass
 * through a five-entry LRU cache, and each successful fetch through requestChapter updates
 * mCurrentChapter and loadedChapter and then emits on notifyPage. Most subscriptions live in one
 * CompositeDisposable, which reload clears and refills and onCleared disposes; the subscribed-ids
 * subscription and trackingWatch are held outside it.
 */
package net.lorrefen.foxnovel.app.reader

import androidx.collection.LruCache
import androidx.lifecycle.ViewModel

import com.elritix.data.BookmarkDataRepository
import com.elritix.domain.model.ChapterDetail
import app.feedback.data.BookmarkItem
import app.feedback.data.Comment

import app.state.ComponentResource
import app.state.ComponentResource as ComponentState
import app.state.ResourceState
import reader.ChapterReady as ChapterContent

import group.deny.english.injection.RepositoryProvider

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject as f

import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * bookId is fixed for the instance, while chapterId is the starting chapter that both prepare and
 * refreshChapter load.
 */
class BookReaderViewModel(val bookId: Int, private var chapterId: Int) : ViewModel() {

    private val userRepository = RepositoryProvider.getUserStore()
    val bookRepository = RepositoryProvider.getBookStore()
    val cacheRepository = BookmarkDataRepository(RepositoryProvider.store, 0)
    private val commentRepository = RepositoryProvider.getCommentStore()
    private val settingsRepository = RepositoryProvider.getPreferences()

    init {
        // Result is not kept; only called for its side effects.
        RepositoryProvider.getAppConfig()
    }

    /**
     * PublishSubjects hand on only items emitted after a subscriber attaches, so anything emitted
     * before the fragment subscribes is lost; the f-typed fields also replay their latest value to
     * a new subscriber.
     */
    val dataState: PublishSubject<Any> = PublishSubject.create()
    val chapterState: PublishSubject<ComponentState<ChapterContent>> = PublishSubject.create()
    val notifyPage: PublishSubject<Pair<Int, Int>> = PublishSubject.create()
    val notifyPageWrong: PublishSubject<Float> = PublishSubject.create()
    val autoSubscribeState: f<Boolean> = f.create()
    val catalog: f<Boolean> = f.create()
    val skipAd: f<Boolean> = f.create()

    /**
     * Synchronized because ids are added from io threads (requestChapter, observeSubscribeIds)
     * while getChapter reads it on the calling thread.
     */
    var loadedChapter: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf())
    var isBookFree: Boolean = false
    /**
     * Counts seconds; startOneMinTimer adds 60 per tick, so after three ticks it holds 180.
     */
    private var lastReadTime: Long = 0
    var forceNetwork: Boolean = false
    private var autoBuyEnabled: Boolean = false

    /**
     * Keyed by the chapter id as a string; with five entries, loading a sixth chapter evicts the
     * least recently used one.
     */
    private val readerStatesCache = LruCache<String, ChapterContent>(5)
    /**
     * Per chapter id, a map from paragraph index as a string to its count, filled by
     * loadParagraphComments and edited by increaseReadCount and decreaseReadCount.
     */
    private val chapterReadCountParaCache =
        LruCache<Int, MutableMap<String, Int>>(5)

    /**
     * Accessing this before the first chapter succeeds throws
     * UninitializedPropertyAccessException; readingChapter is the null-returning form.
     */
    lateinit var mCurrentChapter: ChapterDetail
    lateinit var lastChapter: ChapterDetail

    val loadingState: PublishSubject<Boolean> = PublishSubject.create()
    val errorState: PublishSubject<Throwable> = PublishSubject.create()
    val bookmarkState: PublishSubject<Any> = PublishSubject.create()
    val readerState: PublishSubject<ComponentResource<*>> = PublishSubject.create()
    val fontState: PublishSubject<Any> = PublishSubject.create()
    val readerLoadedProcessor: f<Unit> = f.create()
    val secretBoolean: f<Boolean> = f.create()
    val secretInteger: PublishSubject<Int> = PublishSubject.create()

    private var rewardObserver: ConsumerSingleObserver<*>? = null
    private val historyState: PublishSubject<Boolean> = PublishSubject.create()
    private val commentsCache = LruCache<Int, Any>(5)
    private val extensionState: PublishSubject<Any> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()
    private val concurrentChapterRequest =
        mutableMapOf<Int, Map<String, Int>>()
    private val freeInfoState: PublishSubject<Any> = PublishSubject.create()
    var isVipUser: Boolean = false
    private val paragraphBatchRequest: PublishSubject<Int> = PublishSubject.create()
    private var isSubscribed: Boolean = false
    val reserveChapters: MutableSet<Int> = mutableSetOf()
    val reloadRequestState: f<Int> = f.create()
    lateinit var pendingChapter: ChapterDetail
    var isPrefetching: Boolean = false
    /**
     * Holds "0" until requestChapter stores the serial number of the first loaded chapter.
     */
    private var lastChapterSerialNumber: String = "0"
    val rewardState: f<Any> = f.create()
    val rewardSubject: f<Any> get() = rewardState
    private var isSubscribeIdsSubscribe: LambdaSubscriber<*>? = null
    private val cachedIdsState: PublishSubject<IntArray> = PublishSubject.create()
    private val subscribeIdsState: PublishSubject<Any> = PublishSubject.create()
    private val endCommentsState: PublishSubject<Pair<Int, List<Comment>>> = PublishSubject.create()
    /** Chapters shown since the fragment last resumed; it clears the set itself. */
    val readChapterIds: MutableSet<Int> = mutableSetOf()
    var isInLibrary: Boolean = false
    /**
     * Kept out of compositeDisposable so that reload's clear does not stop it. On each notifyPage
     * item it adds the current chapter id to readChapterIds, and each historyState value is copied
     * into isInLibrary.
     */
    private val trackingWatch = CompositeDisposable(
        notifyPage.subscribe { readingChapter?.let { readChapterIds.add(it.id) } },
        historyState.subscribe { isInLibrary = it }
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so every field
     * above, trackingWatch included, exists before these calls start their streams.
     */
    init {
        readerState.onNext(ComponentResource.Loading)

        requestRewardTopThree()
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()
        observerCachedChapterIds()
        prepare()
        observerBookExtension()
        requestBookmark()
        startOneMinTimer()
        requestBookFreeInfo()
        observerBookInHistory()
    }

    private fun observerCachedChapterIds() {
        // Ids of chapters already cached are added to loadedChapter, so getChapter stops asking
        // for the purchase check; an error becomes an empty array after doOnNext, so nothing is
        // added and the stream ends without reaching subscribe's error path.
        val disposable = bookRepository.getCachedChapterIds(bookId)
            .doOnNext { cids -> loadedChapter.addAll(cids.toList()); cachedIdsState.onNext(cids) }
            .onErrorReturnItem(IntArray(0))
            .subscribe()
        compositeDisposable.add(disposable)
    }

    private fun startOneMinTimer() {
        // Ticks every 60 seconds on the computation scheduler until compositeDisposable is cleared
        // or disposed.
        val timer = Observable.interval(
            60,
            TimeUnit.SECONDS,
            Schedulers.computation()
        )
            .doOnNext { lastReadTime += 60 }
            .subscribe()
        compositeDisposable.add(timer)
    }

    private fun requestReadLogFromCloud(cid: Int) {
        // Only when the bookshelf count is positive. If the cloud read log points at another
        // chapter, that id goes out on reloadRequestState: opening chapter 12 with a log at 30
        // emits 30, while a log at 12 emits nothing.
        if (RepositoryProvider.getBookshelfCount() > 0) {
            val disposable = bookRepository.getReadLog(bookId)
                .filter { it.chapterId != cid }
                .map { reloadRequestState.onNext(it.chapterId) }
                .subscribe()
            compositeDisposable.add(disposable)
        }
    }

    fun requestRewardTopThree() {
        // CompositeDisposable.remove also disposes, so a repeated call cancels the previous
        // request and keeps one observer tracked.
        rewardObserver?.let {
            compositeDisposable.remove(it)
        }
        val rewardSingle = bookRepository.rewardTopThree(bookId)
        rewardObserver = rewardSingle
            .doOnSuccess { rewardState.onNext(it) }
            .subscribe() as ConsumerSingleObserver<*>
        compositeDisposable.add(rewardObserver!!)
    }

    /**
     * Fetches the subscribed chapter ids of this book; never fails.
     */
    private fun requestSubscribeIds(): Single<Boolean> {
        // The Boolean carries no information and is always true; it exists so that the zips in
        // prepare and refreshChapter wait for this step.
        if (RepositoryProvider.getBookshelfCount() <= 0) return Single.just(true)
        return bookRepository.getBookSubscription(bookId)
            .doOnSuccess { isSubscribed = it.chapterIds.isNotEmpty() }
            .map { true }
            .onErrorReturnItem(true)
    }

    /**
     * With a cached map, {"4": 2} and paragraph 4 becomes {"4": 3}, and an unseen paragraph starts
     * at 1; with none, a fresh map holding only this paragraph at 1 is used.
     */
    fun increaseReadCount(chapterId: Int, paragraph: Int) {
        var cachedBook = chapterReadCountParaCache[chapterId]
        if (cachedBook != null) {
            if (cachedBook[paragraph.toString()] == null) {
                cachedBook[paragraph.toString()] = 1
            } else {
                cachedBook[paragraph.toString()] = cachedBook[paragraph.toString()]!! + 1
            }
        } else {
            cachedBook = mutableMapOf(paragraph.toString() to 1)
        }
        // The whole map for the chapter is sent to saveParagraphReadCount, not just the changed
        // paragraph.
        compositeDisposable.add(
            bookRepository.saveParagraphReadCount(
                cachedBook,
                bookId,
                chapterId
            )
                .c { loadParagraphComments(chapterId) }
                .subscribe()
        )
    }

    /**
     * Does nothing when the chapter has no cached counts. A count of 1 or a missing key removes
     * the key instead of storing 0, so {"4": 1} becomes {} and {"4": 3} becomes {"4": 2}.
     */
    fun decreaseReadCount(chapterId: Int, paragraph: Int) {
        val cachedBook = chapterReadCountParaCache[chapterId] ?: return
        if (cachedBook[paragraph.toString()] == null || cachedBook[paragraph.toString()] == 1) {
            cachedBook.remove(paragraph.toString())
        } else {
            cachedBook[paragraph.toString()] = cachedBook[paragraph.toString()]!! - 1
        }
        compositeDisposable.add(
            bookRepository.saveParagraphReadCount(cachedBook, bookId, chapterId)
                .c { loadParagraphComments(chapterId) }
                .subscribe()
        )
    }

    /**
     * Disposes the two subscriptions held outside compositeDisposable as well, then empties the
     * three LRU caches.
     */
    override fun onCleared() {
        isSubscribeIdsSubscribe?.dispose()
        trackingWatch.dispose()
        compositeDisposable.dispose()
        readerStatesCache.evictAll()
        chapterReadCountParaCache.evictAll()
        commentsCache.evictAll()
    }

    fun addToBookshelf() {
        // addToLibrary runs on the io scheduler as a side effect; historyState gets true only when
        // the bookshelf count is positive, which trackingWatch turns into isInLibrary.
        val subscribe = Single.just(bookId)
            .doOnSuccess { bookId ->
                bookRepository.addToLibrary(bookId)
            }
            .filter { RepositoryProvider.getBookshelfCount() > 0 }
            .map { historyState.onNext(true) }
            .subscribeOn(Schedulers.io())
            .subscribe()

        compositeDisposable.add(subscribe)
    }

    /**
     * Copies each autoSubscribeState value into autoBuyEnabled on an io thread; as that subject
     * replays its latest value, resubscribing after reload restores the flag at once.
     */
    private fun autoSubscribeAction() {
        compositeDisposable.add(
            autoSubscribeState
                .observeOn(
                    Schedulers.io()
                )
                .doOnNext {
                    autoBuyEnabled = it
                }
                .subscribe()
        )
    }

    /**
     * Republishes each catalog value ORed with forceNetwork on loadingState: catalog false with
     * forceNetwork true still emits true.
     */
    private fun catalogAction() {
        catalog
            .map { it || forceNetwork }
            .doOnNext {
                loadingState.onNext(it)
            }
            .subscribe()
            .also {
                compositeDisposable.add(it)
            }
    }

    fun getCurrentChapter(): ChapterDetail {
        return mCurrentChapter
    }

    /**
     * A cache hit is returned unless forceRemote is set; forceNetwork does not skip the cache but
     * is passed on to the repository.
     */
    fun getChapter(cid: Int, forceRemote: Boolean): Single<ChapterContent> {
        val c = readerStatesCache[cid.toString()]
        if (c != null && !forceRemote) {
            return Single.just(c)
        }
        // Free books and already unlocked chapters skip the purchase check.
        val needVip = !isBookFree && !(cid in loadedChapter)
        return bookRepository
            .getChapterContent(bookId, cid, forceRemote || forceNetwork, needVip)
            .map {
                val content = it.toChapterContent()
                // Only successfully converted content is cached, under the string form of the id.
                readerStatesCache.put(cid.toString(), content)
                content
            }
    }

    /**
     * timeStamp is narrowed to Int and becomes the jumpTo half of the notifyPage pair. The empty
     * error consumer keeps RxJava from sending the error, already forwarded to errorState, to its
     * global handler.
     */
    fun getCurrentChapter(timeStamp: Long, cid: Int, forceRemote: Boolean) {
        compositeDisposable.add(
            requestChapter(cid, forceRemote, timeStamp.toInt(), 0)
                .doOnError { errorState.onNext(it) }
                .subscribe({ }, { })
        )
    }

    /**
     * A null chapter list counts as empty and chapters with a null id are skipped; reload does not
     * clear reserveChapters, so ids add up across calls, with duplicates collapsing.
     */
    fun getReserveChapter(): Single<Boolean> {
        if (RepositoryProvider.getBookshelfCount() <= 0) return Single.just(true)
        return bookRepository.getReserveChapters(bookId).doOnSuccess { chapterBean ->
            val reserveChapterList = chapterBean.chapters ?: mutableListOf()
            for (chapter in reserveChapterList) {
                chapter.id?.run {
                    this@BookReaderViewModel.reserveChapters.add(this)
                }
            }
        }.map {
            true
        }.onErrorReturnItem(true)
    }

    /**
     * True for the first paid chapter: the current one is vip 1 and the previous one is missing or
     * vip 0.
     */
    fun isVipPrevFree(): Boolean {
        return mCurrentChapter.vip == 1 && (mCurrentChapter.prevChapter == null ||
                mCurrentChapter.prevChapter?.vip == 0)
    }

    /**
     * True when a free chapter is followed by a paid one; a missing next chapter gives false.
     */
    fun isNextChapterVip(): Boolean {
        return mCurrentChapter.vip == 0 &&
                mCurrentChapter.nextChapter != null &&
                mCurrentChapter.nextChapter?.vip == 1
    }

    /**
     * The user id is read at call time; the list is cached by chapter id before being emitted with
     * that id.
     */
    fun loadEndComments(id: Int, refresh: Boolean?) {
        val uid = RepositoryProvider.getUserId()
        compositeDisposable.add(
            commentRepository.getEndComments(bookId, id, uid, refresh)
                .doOnSuccess { commentsCache.put(id, it); endCommentsState.onNext(Pair(id, it)) }
                .subscribe({ }, { })
        )
    }

    /**
     * Replaces any cached counts for the chapter, then emits only the id; paragraphCommentsSubject
     * looks the map up in the cache and gets an empty map if the entry was evicted in between.
     */
    fun loadParagraphComments(id: Int) {
        compositeDisposable.add(
            bookRepository.getParagraphCommentCounts(bookId, id)
                .doOnSuccess {
                    chapterReadCountParaCache.put(id, it)
                    paragraphBatchRequest.onNext(id)
                }
                .subscribe()
        )
    }

    /**
     * Disposed and replaced on each call; since it sits outside compositeDisposable, reload and
     * onCleared dispose it explicitly. Each emitted set of ids is added to loadedChapter.
     */
    fun observeSubscribeIds() {
        isSubscribeIdsSubscribe?.dispose()
        val subscribeIds = bookRepository.observeSubscribedIds(bookId)
            .subscribeOn(Schedulers.io())
        isSubscribeIdsSubscribe = subscribeIds
            .doOnNext { loadedChapter.addAll(it); subscribeIdsState.onNext(it) }
            .subscribe() as LambdaSubscriber<*>
    }

    private fun observerBookExtension() {
        compositeDisposable.add(
            bookRepository.getBookExtension(bookId)
                .doOnNext { extensionState.onNext(it) }
                .subscribe()
        )
    }

    private fun observerBookInHistory() {
        compositeDisposable.add(
            bookRepository.observeBookInHistory(bookId)
                .doOnNext { historyState.onNext(it) }
                .subscribe()
        )
    }

    /**
     * If getBook fails, the zip fails, the error goes to errorState and no chapter is requested.
     * After the chapter loads, the cloud read log is compared with chapterId and
     * readerLoadedProcessor emits once.
     */
    private fun prepare() {
        val bookObservable = bookRepository
            .getBook(bookId)
            .doOnSuccess { book ->
                dataState.onNext(book)
            }
        val subscribIdsObservable = requestSubscribeIds()
        val reserveCapterObservable = getReserveChapter()

        compositeDisposable.add(
            Single.zip(
                bookObservable,
                subscribIdsObservable,
                reserveCapterObservable
            ) { _, _, _ ->
                chapterId
            }
                .flatMap { requestChapter(it, false, 0, 0) }
                .doOnError { errorState.onNext(it) }
                .doOnSuccess {
                    requestReadLogFromCloud(chapterId)
                }
                .flatMapMaybe {
                    Maybe.fromCallable { readerLoadedProcessor.onNext(Unit) }
                }
                .subscribe({ }, { })
        )
    }

    /**
     * clear, unlike dispose, leaves compositeDisposable usable for the streams added below.
     * startOneMinTimer and observerCachedChapterIds are not restarted, so lastReadTime stays at
     * its current value after a reload.
     */
    fun reload() {
        isSubscribeIdsSubscribe?.dispose()

        compositeDisposable.clear()
        readerStatesCache.evictAll()
        chapterReadCountParaCache.evictAll()
        commentsCache.evictAll()

        readerState.onNext(ComponentResource.Loading)

        prepare()
        observerBookExtension()
        observeSubscribeIds()

        autoSubscribeAction()
        catalogAction()
        requestRewardTopThree()

        requestBookmark()
        requestBookFreeInfo()
        observerBookInHistory()
    }

    /**
     * Unlike prepare, it calls getChapter directly with forceRemote true after a 20 ms delay, so
     * only readerStatesCache is refreshed; mCurrentChapter, loadedChapter and notifyPage are left
     * untouched.
     */
    fun refreshChapter() {
        val bookObservable = bookRepository
            .getBook(bookId)
            .doOnSuccess { book ->
                dataState.onNext(book)
            }
        val subscribeIdsObservable = requestSubscribeIds()
        val reserveCapterObservable = getReserveChapter()

        compositeDisposable.add(
            Single.zip(
                bookObservable,
                subscribeIdsObservable,
                reserveCapterObservable
            ) { _, _, _ ->
                chapterId
            }.delay(20, TimeUnit.MILLISECONDS)
                .flatMap { getChapter(it, true) }
                .doOnError {
                    errorState.onNext(it)
                }
                .subscribe({ }, { })
        )
    }

    /**
     * request book free info
     */
    private fun requestBookFreeInfo() {
        compositeDisposable.add(
            bookRepository.getBookFreeInfo(bookId)
                .doOnSuccess { freeInfoState.onNext(it) }
                .subscribe()
        )
    }

    /**
     * Observe the bookmarks of this book
     */
    private fun requestBookmark() {
        // Each emission goes out on bookmarkState; bookmarkSubject narrows the items to
        // BookmarkItem.
        compositeDisposable.add(
            cacheRepository.getBookmarks(bookId, RepositoryProvider.getUserId())
                .subscribeOn(Schedulers.io())
                .doOnNext { bookmarkState.onNext(it) }
                .doOnError { errorState.onNext(it) }
                .subscribe()
        )
    }

    /**
     * These side effects run on cache hits too. notifyPage fires last, because trackingWatch reads
     * readingChapter when it fires, and an earlier emission would record the previous chapter's
     * id.
     */
    private fun requestChapter(
        cid: Int, forceRemote: Boolean,
        jumpTo: Int, lastParagraphId: Int
    ): Single<ChapterContent> {
        return getChapter(cid, forceRemote)
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                lastChapterSerialNumber = it.serialNumber
                mCurrentChapter = it.toChapterDetail()
                val name = it.title
                if (name != null) {
                    // A non-null title emits whether it is blank; a null title emits nothing.
                    secretBoolean.onNext(name.isBlank())
                }

                loadedChapter.add(cid)
                notifyPage.onNext(Pair(jumpTo, lastParagraphId))
            }
    }

    /**
     * Emits Loading on chapterState, then drives catalog: isSubscribed false with auto-buy enabled
     * gives true, which catalogAction ORs with forceNetwork again for loadingState.
     */
    fun setSubscribed(isSubscribed: Boolean) {
        chapterState.onNext(ComponentState(ResourceState.Loading, null))
        val obv = isSubscribed || autoBuyEnabled
        catalog.onNext(obv)
    }

    /** The current chapter under the names the reader's fragment and handlers use. */
    @get:JvmName("currentChapterValue")
    val currentChapter: ChapterDetail get() = getCurrentChapter()

    fun currentChapter(): ChapterDetail = getCurrentChapter()

    /** The streams and values the reader's fragment reads, fed by the loading code above. */
    val catalogSubject: Observable<Boolean> get() = catalog
    val rewardTopThreeSubject: Observable<Any> get() = rewardState
    val readLogSubject: Observable<Int> get() = reloadRequestState
    val chapterReadySubject: Observable<Pair<Int, Int>> get() = notifyPage
    val bookExtensionSubject: Observable<Any> get() = extensionState
    val bookFreeInfoSubject: Observable<Any> get() = freeInfoState
    val paragraphCommentsSubject: Observable<Pair<Int, Map<String, Int>>>
        get() = paragraphBatchRequest.map { Pair(it, chapterReadCountParaCache[it] ?: mutableMapOf()) }
    val subscriptions: CompositeDisposable get() = compositeDisposable
    val readingChapter: ChapterDetail? get() = if (::mCurrentChapter.isInitialized) mCurrentChapter else null


    val bookmarkSubject: Observable<List<BookmarkItem>>
        get() = bookmarkState.map { (it as List<*>).filterIsInstance<BookmarkItem>() }
    val cachedIdsSubject: Observable<IntArray> get() = cachedIdsState
    val subscribeIdsSubject: Observable<Any> get() = subscribeIdsState
    val endCommentsSubject: Observable<Pair<Int, List<Comment>>> get() = endCommentsState

    /**
     * Public entry point with the same behaviour as getCurrentChapter(timeStamp, cid,
     * forceRemote); it differs from the private requestChapter by its parameter list.
     */
    fun requestChapter(timeStamp: Long, cid: Int, forceRemote: Boolean) =
        getCurrentChapter(timeStamp, cid, forceRemote)
}
