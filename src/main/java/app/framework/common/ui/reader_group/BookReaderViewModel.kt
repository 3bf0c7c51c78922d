/*
 * Runs a reader for one book and publishes every result on subjects and processors that the screen
 * and its handlers observe. Construction, and reload() in the same way, wires the catalog
 * pipeline, the subscribed-id streams, bookmarks, comments, shelf state and a one-minute timer,
 * then prepare() loads the book and its first chapter. Chapter loads all pass through
 * getChapterAndBatchSub, which checks the LRU chapter cache, emits a ChapterLoadEvent, and zips
 * the chapter's content with its batch-subscribe list. mCurrentChapter, subscribedChapterIds,
 * pendingChapterIds and the LRU caches are state shared by these methods. Each subscription goes
 * into disposables, so that reload and onCleared can drop all of them at once.
 */
package app.framework.common.ui.reader_group

import androidx.collection.LruCache
import androidx.lifecycle.ViewModel
import reader.ChapterBase
import reader.ChapterCover
import reader.ChapterLoading
import com.elritix.data.BookmarkDataRepository
import com.elritix.domain.model.ChapterDetail
import pageevent.ChapterLoadEvent
import pageevent.ChapterRange
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.feedback.data.BookInfo
import com.elritix.data.BookCatalogModel as CatalogChapter
import app.feedback.data.CatalogItem
import app.feedback.data.DownloadList
import dao.ErrorLogger
import app.state.LoadingState2
import app.state.ComponentResource as ResourceState
import util.DisplayUtils
import store.BaseStore
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * bookId selects the book for every repository call. chapterCount, when positive, is the chapter
 * that getChapterIndex opens at. getChapterAndBatchSub reuses a cached chapter only while
 * chapterCount is positive.
 */
class BookReaderViewModel(val bookId: Int, var chapterCount: Int) : ViewModel() {


    /**
     * Starts at -100. requestChapter overwrites it with the page index when it makes a chapter
     * current, and jumpToChapter overwrites it with its position.
     */
    var currentIndex = -100
    val modelTag = "---abc--Model："
    val chapterSubject = WelvaNoUtils.newSubject<List<CatalogChapter>>()
    val chapterRepository = RepositoryProvider.getNotificationStore()

    init {
        RepositoryProvider.getRepository()
    }

    val bookRepository = RepositoryProvider.getBookStore()
    val bookLocalRepository = BookmarkDataRepository(RepositoryProvider.store, 0)
    val commentRepository = RepositoryProvider.getCommentStore()
    val userRepository = RepositoryProvider.getUserStore()

    /**
     * Keeps the latest BookInfo, so getChapterIndex, getCatalogItem, bookTitle and canAddToLibrary
     * can read it synchronously. Its value is null until prepare's getBook succeeds.
     */
    val bookSubject = BehaviorSubject.create<BookInfo>()
    /**
     * getChapterAndBatchSub, isFirstLocked and unlockChapter read the lock flags from its current
     * value. updateLoadingState pushes a state with null data, and until the catalog arrives those
     * readers see no chapters.
     */
    val chapterListSubject = WelvaNoUtils.newProcessor<ResourceState<List<CatalogChapter>>>()
    val chapterStateSubject = BehaviorSubject.create<Unit>()
    val progressSubject = WelvaNoUtils.newSubject<Any>()
    val errorSubject = WelvaNoUtils.newSubject<Throwable>()
    val catalogBehaviorSubject = WelvaNoUtils.newProcessor<List<CatalogItem>>()
    val autoBuySubject = WelvaNoUtils.newProcessor<Int>()
    val catalogSubject = WelvaNoUtils.newProcessor<Boolean>()
    val chapterActionSubject = WelvaNoUtils.newProcessor<Int>()
    val shieldSubject = WelvaNoUtils.newProcessor<Any>()
    /**
     * Chapter ids the user owns. Requests fill it through requestSubscribeIds,
     * observeSubscribeIds, autoSubscribeAction and unlockChapter. A member skips the
     * batch-subscribe lookup, and its content request gets false as the fourth argument.
     */
    val subscribedChapterIds = LinkedHashSet<Int>()
    /**
     * Loaded chapters and ChapterLoading placeholders, keyed by chapter id. Adding a sixth
     * distinct id evicts the least recently used one.
     */
    val chapterCache = LruCache<Int, ChapterBase>(5)
    /**
     * For each chapter, a map from paragraph index (as a string) to a count. loadParagraphComments
     * fills it, and addReadCount and removeReadCount change the maps in place.
     */
    val countCache = LruCache<Int, MutableMap<String, Int>>(5)
    /**
     * Batch-subscribe lists keyed by the chapter id as a string, so every lookup must use
     * chapterId.toString().
     */
    val downloadCache = LruCache<String, DownloadList>(5)
    /**
     * getAdjacentChapterIds takes neighbours from the iteration order of this set, and
     * getChapterIndex starts from its first element.
     */
    val pendingChapterIds = LinkedHashSet<Int>()
    val loadingSubject = WelvaNoUtils.newSubject<Any>()
    val commentSubject = WelvaNoUtils.newSubject<Any>()
    val chapterDownloadSubject = WelvaNoUtils.newSubject<ChapterLoadEvent>()
    val actionSubject = WelvaNoUtils.newSubject<LoadingState2>()
    val readerSubject = WelvaNoUtils.newSubject<Unit>()
    val catalogBehaviorSubject2 = WelvaNoUtils.newProcessor<Any>()
    val extensionBehaviorSubject = WelvaNoUtils.newProcessor<Any>()
    val paragraphSubject = WelvaNoUtils.newSubject<Int>()
    val noticeSubject = WelvaNoUtils.newSubject<Any>()
    val disposables = CompositeDisposable()
    /**
     * Not touched by the loading code in this class.
     */
    val chapterMap = LinkedHashMap<Int, ChapterBase>()
    val pageSubject = BehaviorSubject.create<Boolean>()
    val commentCountSubject = WelvaNoUtils.newSubject<Int>()
    /**
     * observeCachedIds replaces the whole content on each emission.
     */
    val loadedChapterIds = LinkedHashSet<Int>()
    /**
     * isLocked reads it, but only once mCurrentChapter has been set.
     */
    val lockedChapterIds = LinkedHashSet<Int>()
    val subscribeSubject = WelvaNoUtils.newSubject<Any>()
    val historyBehaviorSubject = WelvaNoUtils.newProcessor<Any>()
    val bookmarkBehaviorSubject = WelvaNoUtils.newProcessor<Any>()
    val shieldBehaviorSubject = WelvaNoUtils.newProcessor<Any>()
    val similarBehaviorSubject = WelvaNoUtils.newProcessor<Any>()
    /**
     * 58dp converted to pixels once, at construction. bottomBarHeight uses the same value.
     */
    val topBarHeight = DisplayUtils.dpToPx(58f)
    val paragraphCache = LruCache<Int, Any>(5)
    val similarSubject = WelvaNoUtils.newSubject<Any>()
    var currentDetail: ChapterDetail? = null
    /**
     * Kept outside disposables so observeSubscribeIds can replace it. disposables.clear() does not
     * reach it, so reload and onCleared dispose it themselves.
     */
    var chapterSubscription: LambdaSubscriber<*>? = null
    var pendingLoadCount = 0
    /**
     * Set by requestChapter, by the placeholder in getChapterAndBatchSub, and by the overloaded
     * requestChapter's handler. Reading it through getCurrentChapter, isPrevFree or isNextLocked
     * before any of these runs throws UninitializedPropertyAccessException. isLocked and chapterId
     * check isInitialized first.
     */
    lateinit var mCurrentChapter: ChapterBase
    var lastChapterId: Int? = null
    var isPreviewMode = false
    var isVipBook = false
    var isAutoSubscribe = false
    var isDownloading = false
    var isDownloadEnabled = false
    var isReadingLogEnabled = false
    /**
     * Seconds since the epoch, compared in isTimeLimitActive. The default 0 never exceeds the
     * current time, so it means no free window.
     */
    var freeUntilTime = 0L
    /**
     * ORed into the refresh flag that updateLoadingState sends to catalogSubject.
     */
    var autoBuy = false
    var isContentReady = false
    /**
     * Pairs a chapter id with the end-of-chapter comments that loadEndComments fetched.
     */
    val endComments = WelvaNoUtils.newSubject<Pair<Int, Any>>()
    val cachedIds = WelvaNoUtils.newSubject<IntArray>()
    val readLog = WelvaNoUtils.newSubject<Int>()



    // Stored before init: the loads that init starts may answer on their threads before the constructor ends.
    /** The streams the reader's screen and its handlers watch. */
    val libraryFull = WelvaNoUtils.newSubject<Boolean>()
    val chapterUnlocked = WelvaNoUtils.newSubject<reader.ChapterReady>()
    val subscribeBookSubject = WelvaNoUtils.newSubject<ResourceState<*>>()
    val subscribeBookResult get() = subscribeBookSubject
    val syncState = WelvaNoUtils.newSubject<Any>()
    val vipInfoSubject = WelvaNoUtils.newProcessor<app.feedback.data.VipInfo>()
    val vipInfo get() = vipInfoSubject
    val batchUnlock = WelvaNoUtils.newSubject<Int>()
    val autoUnlock = WelvaNoUtils.newSubject<Int>()
    val unlockResult = WelvaNoUtils.newSubject<Int>()
    val prepareSubject = WelvaNoUtils.newSubject<Boolean>()
    val commentsSubject = BehaviorSubject.create<app.feedback.data.ReadLog>()
    val chapterIdsSubject = WelvaNoUtils.newSubject<Set<String>>()
    val resultSubject = WelvaNoUtils.newSubject<ResourceState<dc.ComplaintResult>>()
    val chapterBatchSubject = WelvaNoUtils.newSubject<Pair<Int, MutableList<app.feedback.data.Comment>>>()
    val vipChapterCache = LruCache<Int, MutableList<app.feedback.data.Comment>>(5)
    /** The screen's load state (the latest one kept, for a screen that subscribes after a load failed). */
    val loadStateSubject = WelvaNoUtils.newProcessor<app.state.ResourceState>()
    val bookStateSubject = WelvaNoUtils.newProcessor<dc.ChapterSerial>()
    val chapterResultSubject = WelvaNoUtils.newSubject<reader.ChapterReady>()
    val chapterNameSubject = WelvaNoUtils.newSubject<Pair<Int, String>>()
    val bookshelfSubject = WelvaNoUtils.newSubject<Boolean>()
    val unlockResource = WelvaNoUtils.newProcessor<ResourceState<Int>>()
    val chapters = WelvaNoUtils.newProcessor<ResourceState<List<CatalogItem>>>()
    /**
     * Same 58dp conversion as topBarHeight.
     */
    val bottomBarHeight = DisplayUtils.dpToPx(58f)
    /** The book's downloaded chapters, as the content view marks them. */
    val store = DownloadedChapters(bookRepository)
    /** The book's stored row with the reader's state of it, as the reader's refresh combines it. */
    val bookBundleSubject = BehaviorSubject.create<dc.BookBundle>()

    /**
     * The error handler is subscribed first, so a failure from prepare or the chapter pipeline,
     * which start further down, reaches it.
     */
    init {
        // Every load failure becomes the screen's error state, which PageStateConsumer shows.
        errorSubject.subscribe(RefreshErrorHandler(this))
        // Puts the screen into its loading state before any request is started.
        actionSubject.onNext(LoadingState2)
        // Each chapter id pushed on chapterActionSubject loads that chapter as the current one.
        // requestChapter has already sent any error to errorSubject, so onErrorComplete drops only
        // that one id and keeps the stream alive for later ids. flatMapMaybe lets several loads
        // run at the same time.
        disposables.add(
            chapterActionSubject
                .flatMapMaybe { chapterId -> requestChapter(chapterId, false, 0, 0).toMaybe().onErrorComplete() }
                .subscribe()
        )
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()
        observeCachedIds()
        // prepare starts the first chapter load. The chapterActionSubject pipeline and the catalog
        // pipeline are already subscribed by then, so the catalog request that prepare ends with
        // is handled.
        prepare()
        observerBookExtension()
        requestBookmark()
        startReadingTimer()
        requestBookFreeInfo()
        observerBookInHistory()
        getAllComments()
        requestSimilarRecommendBook()
        observeShieldList()
        observerBookExtension()
    }

    /**
     * Mirrors the repository's cached chapter ids into loadedChapterIds and republishes them on
     * cachedIds. The empty array from onErrorReturnItem is added after doOnNext, so after a
     * failure loadedChapterIds keeps its last content and the stream simply ends.
     */
    private fun observeCachedIds() {
        disposables.add(
            bookRepository.getCachedChapterIds(bookId)
                .doOnNext { ids ->
                    loadedChapterIds.clear()
                    loadedChapterIds.addAll(ids.toList())
                    cachedIds.onNext(ids)
                }
                .onErrorReturnItem(IntArray(0))
                .subscribe()
        )
    }

    // One-minute reading timer
    private fun startReadingTimer() {
        // The first tick comes 60 seconds after subscription, not at once. Ticks run on the
        // computation scheduler until disposables is cleared.
        disposables.add(
            Observable.interval(60L, TimeUnit.SECONDS, Schedulers.computation())
                .doOnNext { readerSubject.onNext(Unit) }
                .subscribe()
        )
    }

    /**
     * The zip waits for the book, the subscribed ids and the reserve info. The last two map errors
     * to true, so only a getBook failure stops it. The chapter is chosen after the zip, so
     * bookSubject already holds readChapterId for the fallback and subscribedChapterIds is filled
     * before getChapterContent reads it. After the load it signals chapterStateSubject, fetches
     * the cloud read log and calls updateLoadingState(false). That sends false (or true when
     * autoBuy is set) to catalogSubject, and catalogAction then fetches the catalog.
     */
    fun prepare() {
        val prepare = Single.zip(
            bookRepository.getBook(bookId).doOnSuccess { book -> bookSubject.onNext(book) },
            requestSubscribeIds(),
            getReserveChapter(),
            Function3<BookInfo, Boolean, Boolean, BookInfo> { book, _, _ -> book }
        )
            .subscribeOn(Schedulers.io())
            .flatMap { requestChapter(getChapterIndex(), false, 0, 0) }
            .doOnError { error -> errorSubject.onNext(error) }
            .doOnSuccess { chapterStateSubject.onNext(Unit) }
            .doOnSuccess { chapter -> requestReadLogFromCloud(chapter.id) }
            .flatMapCompletable { Completable.fromAction { updateLoadingState(false) } }
            .subscribe({}, { })
        // The error consumer is empty because the doOnError above has already reported the
        // failure. It still keeps the error from reaching RxJava's global handler.
        disposables.add(prepare)
    }

    /**
     * Rebuilds the same wiring as init after dropping everything. It does not empty
     * subscribedChapterIds or pendingChapterIds.
     */
    fun reload() {
        chapterSubscription?.dispose()
        // CompositeDisposable.clear() disposes the members but leaves the container usable. The
        // subscriptions added below are therefore live, which would not be true after dispose().
        disposables.clear()
        // Evicting the caches makes the next load of each chapter go back to the repository, not
        // reuse content or batch lists.
        chapterCache.evictAll()
        countCache.evictAll()
        downloadCache.evictAll()
        paragraphCache.evictAll()
        actionSubject.onNext(LoadingState2)
        disposables.add(
            chapterActionSubject
                .flatMapMaybe { chapterId -> requestChapter(chapterId, false, 0, 0).toMaybe().onErrorComplete() }
                .subscribe()
        )
        observeCachedIds()
        startReadingTimer()
        prepare()
        observerBookExtension()
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()
        requestBookmark()
        requestBookFreeInfo()
        observerBookInHistory()
        getAllComments()
        requestSimilarRecommendBook()
        observeShieldList()
        observerBookExtension()
    }

    /**
     * Evicts only the chapter and batch-list caches; paragraph counts and end comments stay. It
     * repeats prepare's zip, waits 20 ms, and loads chapterId, bypassing the cache when
     * forceRefresh is set. Unlike prepare it does not fetch the read log or touch the loading
     * state.
     */
    fun refreshChapter(chapterId: Int, forceRefresh: Boolean) {
        chapterCache.evictAll()
        downloadCache.evictAll()
        val prepare = Single.zip(
            bookRepository.getBook(bookId).doOnSuccess { book -> bookSubject.onNext(book) },
            requestSubscribeIds(),
            getReserveChapter(),
            Function3<BookInfo, Boolean, Boolean, BookInfo> { book, _, _ -> book }
        )
            .subscribeOn(Schedulers.io())
            .delay(20L, TimeUnit.MILLISECONDS)
            .flatMap { requestChapter(chapterId, forceRefresh, 0, 0) }
            .doOnError { error -> errorSubject.onNext(error) }
            .subscribe({}, { })
        disposables.add(prepare)
    }

    /**
     * The free info is published on catalogBehaviorSubject2, which bookFreeInfo narrows by type.
     * Failures are dropped.
     */
    fun requestBookFreeInfo() {
        disposables.add(
            bookRepository.getBookFreeInfo(bookId)
                .doOnSuccess { freeInfo -> catalogBehaviorSubject2.onNext(freeInfo) }
                .subscribe({}, { })
        )
    }

    /**
     * The value from RepositoryProvider.getBookshelfCount() is passed as the second argument to
     * getBookmarks. Each list the repository emits replaces the one bookmarks exposes.
     */
    fun requestBookmark() {
        val userId = RepositoryProvider.getBookshelfCount()
        disposables.add(
            bookLocalRepository.getBookmarks(bookId, userId)
                .subscribeOn(Schedulers.io())
                .doOnNext { bookmarks -> bookmarkBehaviorSubject.onNext(bookmarks) }
                .doOnError { error -> errorSubject.onNext(error) }
                .subscribe()
        )
    }

    /**
     * The chapter list always goes back to LoadingState2 with null data, whatever the argument.
     * The argument only affects the refresh flag: with loading false and autoBuy false,
     * catalogSubject gets false.
     */
    fun updateLoadingState(loading: Boolean) {
        chapterListSubject.onNext(ResourceState(LoadingState2, null))
        catalogSubject.onNext(loading || autoBuy)
    }

    fun requestSimilarRecommendBook() {
        // Off unless the preference "reader_similar_switch" is true. When on, it asks for 9 books.
        if (!ErrorLogger.mPreferences2.getBoolean("reader_similar_switch", false)) return
        disposables.add(
            bookRepository.getSimilarHotUnreadBook(bookId, 9)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { books -> similarSubject.onNext(books) }
                .subscribe({}, { })
        )
    }

    /**
     * Always yields true, even when the request fails, so prepare's zip never fails here. The real
     * result is the side effect of filling subscribedChapterIds, and that happens only when
     * getBookshelfCount() is positive.
     */
    fun requestSubscribeIds(): Single<Boolean> {
        return if (RepositoryProvider.getBookshelfCount() > 0) {
            bookRepository.getBookSubscription(bookId)
                .doOnSuccess { ids -> subscribedChapterIds.addAll(ids.chapterIds) }
                .map { true }
                .onErrorReturnItem(true)
        } else {
            Single.just(true)
        }
    }

    /**
     * Increments one paragraph's count and reports the chapter's map. For example, a cached
     * {"3":2} becomes {"3":3} for paragraph 3. With no cached map it reports {"3":1} without
     * caching it, so a second call reports 1 again. On completion paragraphSubject emits the
     * chapter id, and paragraphCounts reads countCache again.
     */
    fun addReadCount(chapterId: Int, paragraphIndex: Int) {
        val readMap = countCache[chapterId]
        val reportMap: Map<String, Int>
        if (readMap != null) {
            val i = readMap[paragraphIndex.toString()]
            if (i == null) {
                readMap[paragraphIndex.toString()] = 1
            } else {
                readMap[paragraphIndex.toString()] = i + 1
            }
            reportMap = readMap
        } else {
            reportMap = mapOf(paragraphIndex.toString() to 1)
        }
        disposables.add(
            bookRepository.reportReadingData(
                reportMap, bookId, chapterId
            ).doOnComplete { paragraphSubject.onNext(chapterId) }.subscribe({}, { })
        )
    }

    /**
     * The opposite of addReadCount. It does nothing when the chapter has no cached map. A count
     * above 1 drops by one ({"3":2} becomes {"3":1}). A count of 1, or a missing key, removes the
     * key ({"3":1} becomes {}). The whole map is reported.
     */
    fun removeReadCount(chapterId: Int, paragraphIndex: Int) {
        val readMap = countCache[chapterId]
        if (readMap == null) return
        val i = readMap[paragraphIndex.toString()]
        when {
            i != null && i != 1 -> {
                readMap[paragraphIndex.toString()] = i - 1
            }

            else -> {
                readMap.remove(paragraphIndex.toString())
            }
        }
        disposables.add(
            bookRepository.reportReadingData(
                readMap, bookId, chapterId
            ).doOnComplete { paragraphSubject.onNext(chapterId) }.subscribe({}, { })
        )
    }

    /**
     * Disposes every subscription and empties the caches. The subjects themselves are not
     * completed.
     */
    override fun onCleared() {
        chapterSubscription?.dispose()
        disposables.clear()
        chapterCache.evictAll()
        downloadCache.evictAll()
        countCache.evictAll()
        paragraphCache.evictAll()
    }

    /**
     * historyBehaviorSubject receives the id before the filter, so it sees even ids of 0 or below.
     * Those ids stop at the filter: addToLibrary is not called and libraryFull does not emit.
     * subscribeOn(io) keeps addToLibrary off the calling thread.
     */
    fun addToBookshelf() {
        disposables.add(
            Single.just(bookId)
                .doOnSuccess { id -> historyBehaviorSubject.onNext(id) }
                .filter { id -> id > 0 }
                .flatMapCompletable { id -> Completable.fromAction { bookRepository.addToLibrary(id) } }
                .doOnComplete { libraryFull.onNext(true) }
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    /**
     * Marks each chapter id that arrives on autoBuySubject as owned, on an io thread.
     */
    fun autoSubscribeAction() {
        disposables.add(
            autoBuySubject
                .observeOn(Schedulers.io())
                .doOnNext { chapterId -> subscribedChapterIds.add(chapterId) }
                .subscribe()
        )
    }


    /**
     * Each boolean on catalogSubject fetches the catalog, using the boolean as the refresh flag.
     * The state goes to chapterListSubject first, so readers of its value see the new lock flags
     * before publishCatalog fans the items out. flatMapSingle lets overlapping fetches finish in
     * any order.
     */
    fun catalogAction() {
        disposables.add(
            catalogSubject
                .flatMapSingle { refresh -> bookRepository.getCatalog(bookId, refresh) }
                .doOnNext { state -> chapterListSubject.onNext(state) }
                .doOnNext { state -> publishCatalog(state) }
                .subscribe()
        )
    }

    /**
     * Returns null until prepare has published a book.
     */
    fun getCatalogItem(): app.feedback.data.Book? {
        val value = bookSubject.value
        return value?.book
    }

    /**
     * Throws if no chapter has been made current yet.
     */
    fun getCurrentChapter(): ChapterBase {
        return mCurrentChapter
    }

    /**
     * Uses the first pending chapter id. When none exists it falls back to the book's
     * read chapter (0, which the server answers with the first chapter, for a book never read).
     */
    fun getChapterIndex(): Int {
        val value = pendingChapterIds

        return when {
            // For example, pending ids {12, 15} give 12. With an empty set, chapterCount 0 and no
            // book loaded, the result is 0.
            value.isNotEmpty() -> value.first()
            // The chapter the reader was opened at (the factory hands it in as chapterCount).
            chapterCount > 0 -> chapterCount
            else -> bookSubject.value?.extension?.readChapterId ?: 0
        }
    }

    /**
     * The arguments to getChapterComments are fixed. Failures are dropped, and commentSubject
     * receives only successes.
     */
    fun getAllComments() {
        disposables.add(
            commentRepository.getChapterComments(bookId, 1, 0, null, null, 1)
                .doOnSuccess { comments -> commentSubject.onNext(comments) }
                .subscribe({}, { })
        )
    }


    /**
     * Starts one chapter load and returns its content together with its batch-subscribe list. A
     * chapter with cached, non-blank content emits a page event only if a batch list is still
     * needed. Any other chapter gets a ChapterLoading placeholder with neighbour ids, which is
     * cached and announced with a page event. The content then comes from the cache or the
     * repository. The batch list comes from a constant, the cache or the repository, and the two
     * are zipped.
     */
    fun getChapterAndBatchSub(
        chapterId: Int,
        loadingState: Int,
        forceReload: Boolean,
        isLastReq: Boolean
    ): Single<Pair<ChapterBase, DownloadList>> {
        val cached = chapterCache[chapterId]
        // A null lock means the catalog is not loaded or does not contain this chapter. The
        // condition below treats that the same as locked (1).
        val lock = chapterListSubject.value?.data?.firstOrNull { it.chapterId == chapterId }?.lock
        // Batch-subscribe info is only fetched for locked chapters not yet subscribed
        val needBatchSub = RepositoryProvider.isBatchSubscribeEnabled() &&
                !subscribedChapterIds.contains(chapterId) &&
                (lock == null || lock == 1) && chapterId != 0 && !isAutoSubscribe
        val downloadList = downloadCache[chapterId.toString()]
        val detail = cached?.detail
        // A placeholder, or a chapter whose content is blank, falls through to the else branch and
        // gets a new placeholder.
        if (cached != null && detail != null && detail.content.isNotBlank()) {
            if (needBatchSub && downloadList == null) {
                chapterDownloadSubject.onNext(
                    ChapterLoadEvent(
                        chapterId, -1, loadingState, isLastReq,
                        ChapterRange(chapterId, cached.prevId, cached.nextId)
                    )
                )
            }
        } else {
            // Neighbours known from the cached entry are kept. Only missing ones are derived from
            // the order of pendingChapterIds.
            var prevId = cached?.prevId
            var nextId = cached?.nextId
            if (cached?.prevId == null) {
                prevId = getAdjacentChapterIds(chapterId).first
            }
            if (cached?.nextId == null) {
                nextId = getAdjacentChapterIds(chapterId).second
            }
            val placeholder = ChapterLoading(chapterId, prevId, bookId.toString(), nextId)
            // Only loadingState 0, the value requestChapter uses for the current chapter, makes
            // the placeholder current. Other states leave mCurrentChapter alone.
            if (loadingState == 0) {
                mCurrentChapter = placeholder
            }
            // After this put, the entry read back just below is the placeholder. So the cached
            // path below applies only if the placeholder has a detail.
            chapterCache.put(chapterId, placeholder)
            chapterDownloadSubject.onNext(
                ChapterLoadEvent(
                    chapterId, -1, loadingState, isLastReq,
                    ChapterRange(chapterId, prevId, nextId)
                )
            )
        }
        val current = chapterCache[chapterId]
        // Cached content is reused only when it has a detail and chapterCount is positive.
        // Otherwise the repository is asked, and the result replaces the cache entry.
        val chapter: Single<ChapterBase> = if (current != null && current.detail != null && chapterCount > 0) {
            Single.just(current)
        } else {
            // Auto-subscribe forces a reload just as forceReload does. The fourth argument is
            // false for a VIP book or an owned chapter.
            bookRepository.getChapterContent(
                bookId,
                chapterId,
                forceReload || isAutoSubscribe,
                !(isVipBook || subscribedChapterIds.contains(chapterId)),
                true
            ).map { loaded ->
                chapterCache.put(chapterId, loaded)
                loaded
            }
        }
        // When no list is needed, the result is an empty list with zero counts. A cached list is
        // reused. A fetch failure also becomes the empty list, so only a failure of the chapter
        // content can fail the zip.
        val batch: Single<DownloadList> = if (!needBatchSub) {
            Single.just(DownloadList(emptyList(), 0, 0, 0))
        } else if (downloadList != null) {
            Single.just(downloadList)
        } else {
            bookRepository.getBatchSubscribeList(bookId, chapterId)
                .doOnSuccess { list -> downloadCache.put(chapterId.toString(), list) }
                .onErrorReturnItem(DownloadList(emptyList(), 0, 0, 0))
        }
        // Emits once both sides have succeeded.
        return Single.zip(
            chapter,
            batch,
            BiFunction<ChapterBase, DownloadList, Pair<ChapterBase, DownloadList>> { loaded, list -> loaded to list }
        )
    }

    /**
     * Loads the chapter as the current one (loadingState 0) and discards the result. Failures have
     * already been reported to errorSubject inside requestChapter.
     */
    fun requestChapterWithDelay(delayMs: Long, chapterId: Int, forceReload: Boolean) {
        disposables.add(
            requestChapter(
                chapterId,
                forceReload,
                delayMs.toInt(),
                0
            ).subscribe({}, { })
        )
    }

    /**
     * Works like requestSubscribeIds: it always yields true. Its effect is the reserve info sent
     * to noticeSubject, which is requested only when getBookshelfCount() is positive.
     */
    fun getReserveChapter(): Single<Boolean> {
        return if (RepositoryProvider.getBookshelfCount() > 0) {
            bookRepository.getReserveChapter(bookId)
                .doOnSuccess { reserve -> noticeSubject.onNext(reserve) }
                .map { true }
                .onErrorReturnItem(true)
        } else {
            Single.just(true)
        }
    }

    /**
     * Compares in seconds. For example, freeUntilTime 1000 is active while the current time is
     * below 1,000 seconds after the epoch.
     */
    fun isTimeLimitActive(): Boolean {
        return freeUntilTime > System.currentTimeMillis() / 1000L
    }

    /**
     * True when the current chapter is VIP and there is no previous chapter or it is not VIP,
     * which makes this the first VIP chapter. False when the chapter has no detail.
     */
    fun isPrevFree(): Boolean {
        val detail = mCurrentChapter.detail ?: return false
        return detail.vip == 1 && (detail.prevChapter == null || detail.prevChapter?.vip == 0)
    }

    fun isFirstLocked(chapterId: Int): Boolean {
        val chapters = chapterListSubject.value?.data ?: return false
        // binarySearch needs the catalog sorted by ascending chapterId. Example: ids [1,2,3,4]
        // with locks [0,0,1,1] make chapter 3 the first locked one. Chapter 4 is not, and an id
        // that is not found gives false.
        val index = chapters.binarySearch { it.chapterId - chapterId }
        return index >= 0 && chapters[index].lock == 1 &&
                (index == 0 || chapters[index - 1].lock == 0)
    }

    fun isNextLocked(): Boolean {
        val detail = mCurrentChapter.detail
        // A null detail gives false, because null == 0 is false.
        return detail?.vip == 0 && detail.nextChapter?.vip == 1
    }

    /**
     * The comments are stored in paragraphCache under the chapter id. So paragraphComments, which
     * reads that cache, yields these comments when paragraphSubject next emits this id.
     */
    fun loadEndComments(chapterId: Int, sortType: Boolean?) {
        disposables.add(
            commentRepository.getEndComments(
                bookId,
                chapterId,
                RepositoryProvider.getBookshelfCount(), sortType

            ).doOnSuccess { paragraphCache.put(chapterId, it); endComments.onNext(Pair(chapterId, it)); commentCountSubject.onNext(chapterId) }.subscribe({}, { })
        )
    }

    /**
     * Stores a mutable copy, so addReadCount and removeReadCount can change counts in place. Then
     * it emits the chapter id for paragraphCounts.
     */
    fun loadParagraphComments(chapterId: Int) {
        disposables.add(
            bookRepository.getParagraphComments(bookId, chapterId)
                .doOnSuccess { comments -> countCache.put(chapterId, comments.toMutableMap()); paragraphSubject.onNext(chapterId) }
                .subscribe({}, { })
        )
    }

    fun observeShieldList() {
        disposables.add(
            chapterRepository.rxBookShieldList(bookId)
                .doOnNext { shieldList -> shieldSubject.onNext(shieldList) }
                .subscribe()
        )
    }

    /**
     * The previous subscription is disposed before it is replaced, so calls from both init and
     * reload leave one stream live. Ids are added as they arrive; none are removed.
     */
    fun observeSubscribeIds() {
        chapterSubscription?.dispose()
        chapterSubscription =
            bookRepository.getSubscribedIds(bookId)
                .doOnNext { ids -> subscribedChapterIds.addAll(ids) }
                .subscribe({}, { }) as LambdaSubscriber<*>
    }

    /**
     * Each extension emitted for the book is passed to extensionBehaviorSubject, on an io thread.
     */
    fun observerBookExtension() {
        disposables.add(
            bookRepository.getBookExtension(bookId)
                .subscribeOn(Schedulers.io())
                .doOnNext { extension -> extensionBehaviorSubject.onNext(extension) }
                .subscribe()
        )
    }

    /**
     * Each history emission is passed on to historyBehaviorSubject.
     */
    fun observerBookInHistory() {
        disposables.add(
            bookRepository.getHistoryBook(bookId)
                .doOnNext { history -> historyBehaviorSubject.onNext(history) }
                .subscribe()
        )
    }

    // Returns the previous and next chapter ids around the given chapter; -1 stands for the cover.
    @Synchronized
    fun getAdjacentChapterIds(chapterId: Int): Pair<Int?, Int?> {
        // Example with pending ids [10,11,12]: 11 gives (10,12), 10 gives (-1,11), 12 gives
        // (11,null), -1 gives (null,10), and 0 is treated as 10. An id not in the set gives
        // (null,null). @Synchronized locks this view model, so only other synchronized methods on
        // it are excluded.
        if (pendingChapterIds.isEmpty()) return Pair(null, null)

        return when (chapterId) {
            -1 -> Pair(null, pendingChapterIds.first())
            else -> {
                val targetId = when (chapterId) {
                    0 -> pendingChapterIds.first()
                    else -> chapterId
                }

                // indexOf and elementAt walk the set in iteration order. Each call is linear in
                // its size.
                val index = pendingChapterIds.indexOf(targetId)
                when {
                    index < 0 -> Pair(null, null)
                    else -> {
                        val prevChapter = when (index) {
                            0 -> -1
                            else -> pendingChapterIds.elementAt(index - 1)
                        }
                        val nextChapter = when {
                            index < pendingChapterIds.size - 1 -> pendingChapterIds.elementAt(index + 1)
                            else -> null
                        }
                        Pair(prevChapter, nextChapter)
                    }
                }
            }
        }
    }

    /**
     * Fills the cache ahead of time without changing the current chapter. Id -1 caches a cover. In
     * auto-subscribe mode with loadingState -1, it skips the preload when the current chapter's
     * previous chapter is VIP and no free window is active. Other loads force a reload when
     * auto-subscribe is on. Failures are dropped and not sent to errorSubject.
     */
    fun preloadChapter(chapterId: Int, loadingState: Int) {
        if (chapterId == -1) {
            val cover = ChapterCover(chapterId, bookId.toString(), getChapterIndex())
            disposables.add(
                Single.just(cover)
                    .map { chapter ->
                        chapterCache.put(chapterId, chapter)
                        chapter
                    }
                    .subscribe()
            )
            return
        }
        if (isAutoSubscribe && loadingState == -1) {
            val detail = getCurrentChapter().detail
            if (detail != null) {
                val prevChapter = detail.prevChapter
                if (prevChapter != null && prevChapter.vip == 1 && !isTimeLimitActive()) {
                    return
                }
            }
        }
        disposables.add(
            getChapterAndBatchSub(chapterId, loadingState, isAutoSubscribe, false)
                .observeOn(Schedulers.io())
                .doOnSuccess { result -> chapterCache.put(chapterId, result.first) }
                .subscribe({}, { })
        )
    }

    /**
     * Loads a chapter and, only when notifyLoaded is true and loadingState is 0, makes it current
     * and records pageIndex. In that case the loaded pair is also handed to RequestChapterResult.
     * Errors go to errorSubject and are still passed on to the caller.
     */
    fun requestChapter(
        chapterId: Int,
        forceReload: Boolean,
        prevRequestDelayTime: Int,
        loadingState: Int,
        notifyLoaded: Boolean = true,
        isLastReq: Boolean = false,
        pageIndex: Int = 0
    ): Single<ChapterBase> {
        return if (chapterId == -1) {
            // For the cover, mCurrentChapter changes when the method is called, even if the
            // returned Single is never subscribed.
            mCurrentChapter = ChapterCover(chapterId, bookId.toString(), getChapterIndex())
            Single.just(mCurrentChapter)
                .map { chapter ->
                    chapterCache.put(chapterId, chapter)
                    chapter
                }
        } else {
            getChapterAndBatchSub(chapterId, loadingState, forceReload, isLastReq)
                .observeOn(Schedulers.io())
                .doOnSuccess { result ->
                    if (notifyLoaded && loadingState == 0) {
                        mCurrentChapter = result.first
                        currentIndex = pageIndex
                        // The page view is told through the page event of the chapter's kind.
                        RequestChapterResult(this, chapterId, false, pageIndex, loadingState, 0).invoke(result)
                    }
                }
                .doOnError { error -> errorSubject.onNext(error) }
                .map { result -> result.first }
        }
    }

    /**
     * On success it emits the book id on subscribeSubject and an EmptyResourceStatus state on
     * subscribeBookSubject. Errors reach errorSubject only for a subscription the user asked for,
     * not for an automatic one.
     */
    fun subscribeBook(autoSubscribe: Boolean = false) {
        val subscribe = bookRepository.subscribeBook(bookId)
            .doOnComplete { subscribeSubject.onNext(bookId) }
            .doOnComplete { subscribeBookSubject.onNext(ResourceState(app.state.EmptyResourceStatus, null)) }
            .doOnError { error ->
                if (!autoSubscribe) {
                    errorSubject.onNext(error)
                }
            }
            .subscribe({}, { })
        disposables.add(subscribe)
    }

    /**
     * Runs only when getBookshelfCount() is positive. When ReadLogIdFilter rejects the log, the
     * chain completes empty and nothing is recorded. Otherwise the log goes to ReadLogSink, its
     * chapter id becomes lastChapterId, and readLog emits it.
     */
    fun requestReadLogFromCloud(chapterId: Int) {
        if (RepositoryProvider.getBookshelfCount() > 0) {
            val observer = bookRepository.getReadLog(bookId)
                .filter(ReadLogIdFilter(chapterId)::invoke)
                .doOnSuccess(ReadLogSink(this)::invoke)
                .map { it.chapterId }
                .doOnSuccess { cloudChapterId -> lastChapterId = cloudChapterId }
                .doOnSuccess { cloudChapterId -> readLog.onNext(cloudChapterId) }
                .subscribe({}, { })
            disposables.add(observer)
        }
    }

    /** The streams and values the reader's fragment reads, fed by the loading code above. */
    val paragraphComments: Observable<Pair<Int, List<app.feedback.data.Comment>>>
        get() = paragraphSubject.map { id ->
            Pair(id, (paragraphCache[id] as? List<*>)?.filterIsInstance<app.feedback.data.Comment>() ?: emptyList())
        }
    /** The chapter's paragraph comment counts (paragraph id to count), each time they are loaded or a comment changes them. */
    val paragraphCounts: Observable<Pair<Int, Map<String, Int>>>
        get() = paragraphSubject.map { id -> Pair(id, countCache[id]?.toMap() ?: emptyMap()) }
    /**
     * Each emission is treated as a list and narrowed to its BookmarkItem entries. A new
     * Observable is built on every access.
     */
    val bookmarks: Observable<List<app.feedback.data.BookmarkItem>>
        get() = bookmarkBehaviorSubject.map { (it as List<*>).filterIsInstance<app.feedback.data.BookmarkItem>() }
    /**
     * ofType drops the other values pushed on catalogBehaviorSubject2.
     */
    val bookFreeInfo: Observable<app.feedback.data.BookFreeInfo>
        get() = catalogBehaviorSubject2.ofType(app.feedback.data.BookFreeInfo::class.java)
    fun currentBook(): app.feedback.data.Book? = bookSubject.value?.book
    /**
     * Ownership here means only membership in subscribedChapterIds.
     */
    fun isChapterPurchased(chapterId: Int): Boolean = chapterId in subscribedChapterIds

    /** The members the reader's handlers name differently. */
    val pageEventSubject get() = chapterDownloadSubject

    /** The latest loaded chapter's page event, for a page view that subscribes after it (set on the loading thread). */
    @Volatile
    var lastPageEvent: ChapterLoadEvent? = null
    val subscribedIds: MutableSet<Int> get() = subscribedChapterIds
    var chapterDetail: ChapterDetail?
        get() = currentDetail
        set(value) { currentDetail = value }
    var autoSubscribe: Boolean
        get() = isAutoSubscribe
        @JvmName("updateAutoSubscribe") set(value) { isAutoSubscribe = value }
    val cachedChapterIds: MutableSet<Int> get() = loadedChapterIds
    val downloadListCache get() = downloadCache
    val bookTitle: String? get() = bookSubject.value?.book?.name
    /**
     * False before any chapter is current, and false for chapters that are not in
     * lockedChapterIds.
     */
    val isLocked: Boolean get() = ::mCurrentChapter.isInitialized && lockedChapterIds.contains(mCurrentChapter.id)
    /**
     * A missing book or extension also gives false, because null == false is false.
     */
    val canAddToLibrary: Boolean get() = bookSubject.value?.extension?.inLibrary == false

    fun isLimitFree(): Boolean = isTimeLimitActive()

    var unsetChapterId = 0
    var lastCatalogChapterId: String? = null
    var pendingFlag = false
    var mFromExternal = false
    val chapterLocalStore get() = bookLocalRepository
    /**
     * Is 0 before a chapter is current. refresh then reloads chapter 0, which
     * getAdjacentChapterIds maps to the first pending id.
     */
    val chapterId: Int get() = if (::mCurrentChapter.isInitialized) mCurrentChapter.id else 0
    val isLoggedIn: Boolean get() = RepositoryProvider.isLogin()
    val bookDetail get() = bookSubject.value?.book
    val whiteMode: Boolean get() = isPreviewMode

    /** Where the reader keeps its own settings: mSettings.local.store holds the font type. */
    val mSettings = ReaderSettings(ReaderSettings.Local(RepositoryProvider.store.cache))

    class ReaderSettings(val local: Local) {
        class Local(val store: app.cache.CacheHolder)
    }

    fun saveFont(font: net.lorrefen.foxnovel.app.reader.TextFontType) {
        // Stores the enum's ordinal, so reordering TextFontType changes which font a stored value
        // selects.
        BaseStore.getInstance().putInt(font.ordinal, "reader_text_font_type")
    }

    /** The catalog again, fetched anew when [refresh]. */
    fun loadCatalog(refresh: Boolean) = catalogSubject.onNext(refresh)

    fun refresh(force: Boolean) = refreshChapter(chapterId, force)

    @JvmName("requestChapters")
    fun getChapters() = catalogSubject.onNext(true)

    fun currentChapterInfo(): ChapterBase = getCurrentChapter()

    fun jumpToChapter(chapterId: Int?, position: Int, forceReload: Boolean) {
        // currentIndex is updated even when chapterId is null. A null id then returns without
        // loading.
        currentIndex = position
        requestChapterWithDelay(0L, chapterId ?: return, forceReload)
    }

    fun isVipExpired(): Boolean = !isVipBook

    /** A comment posted on a paragraph counts as a read of it (the counterpart of [removeReadCount]). */
    fun moveItem(chapterId: Int, paragraphIndex: Int) = addReadCount(chapterId, paragraphIndex)

    /** The book's shelf state again (after it was added from the reader). */
    fun refreshLibraryStatus() = observerBookExtension()

    fun getChapterRecommendList() = requestSimilarRecommendBook()

    /** Keeps the reading position: the chapter, its title, the page position and the chapter's index. */
    fun saveBookHistory(chapterId: Int, chapterTitle: String, position: Int, index: Int) {
        disposables.add(
            Completable.fromAction {
                bookRepository.saveBookHistory(bookId, chapterId, chapterTitle, position, index)
            }.subscribeOn(Schedulers.io()).subscribe()
        )
    }

    /** The loaded catalog as the screen's chapter list and the handlers' chapters. */
    fun publishCatalog(state: ResourceState<List<CatalogChapter>>) {
        // A state with null data, such as the loading state from updateLoadingState, returns here.
        // So only loaded catalogs reach catalogBehaviorSubject and chapters. Each item copies five
        // fields.
        val items = state.data?.map { CatalogItem(it.chapterId, it.title, it.vip, it.price, it.updateTime) } ?: return
        catalogBehaviorSubject.onNext(items)
        chapters.onNext(ResourceState(app.state.SuccessState, items))
    }


    /** The page-turn style the reader was set to, and the height its bottom bar takes. */
    val readerStyle: Int get() = ErrorLogger.mPreferences2.getInt("flip_animation", 0)

    fun currentChapter(): ChapterBase = getCurrentChapter()


    /**
     * Wraps each downloaded chapter id that the repository returns for the book in an Item.
     */
    class DownloadedChapters(private val repository: com.elritix.data.BookDataRepository) {
        class Item(val index: Int)

        fun getDownloadedIds(chapterId: Int, bookId: Int, context: android.content.Context): List<Item> =
            repository.getDownloadedChapterIds(bookId).map { Item(it) }
    }

    /** Bookmarks the page at [position] of the chapter, with the page's text; run off the main thread. */
    fun bookmarkAddAction(chapterId: Int, position: Int, chapterPosition: Int, chapterTitle: String, markDesc: String) {
        // The time is stored in seconds since the epoch. The call runs synchronously on the
        // caller's thread.
        bookLocalRepository.saveBookmark(
            app.feedback.data.BookmarkItem(null, bookId, chapterPosition, chapterId, position, chapterTitle, markDesc,
                System.currentTimeMillis() / 1000L, 0)
        )
    }

    /** Removes the chapter's bookmarks at [positions]; run off the main thread. */
    fun bookmarkRemoveAction(positions: List<Int>, chapterId: Int) {
        // Each matching bookmark is deleted by passing its time, narrowed to Int, to
        // deleteBookmark.
        bookLocalRepository.getBookmarks(chapterId, bookId, RepositoryProvider.userId())
            .filter { it.chapterIndex in positions }
            .forEach { bookLocalRepository.deleteBookmark(it.time.toInt()) }
    }

    companion object {
        /** Asks again for the bought chapters of [model]'s book (after a purchase outside the reader). */
        fun subscribeBook(model: BookReaderViewModel) = model.subscribeBook()
    }

    /** Whether the book is bought as a whole, as the book's stored row tells it. */
    var subscribed = false


    /**
     * Loads [chapterId] (again, with [forceReload]) and turns it into the page event of its kind
     * at [position], moving in [direction]; [unlockSelected] is the unlock option picked on the
     * unlock page.
     */
    fun requestChapter(
        chapterId: Int,
        forceReload: Boolean,
        position: Int,
        direction: Int,
        initChapterIdFirst: Boolean,
        unlockSelected: Int
    ): Single<ChapterBase> = getChapterAndBatchSub(chapterId, direction, forceReload, false)
        .doOnSuccess { RequestChapterResult(this, chapterId, initChapterIdFirst, position, direction, unlockSelected).invoke(it) }
        .doOnError { error -> errorSubject.onNext(error) }
        .map { result -> result.first }

    /** Unlocks [chapterId] and the locked chapters after it, [count] in all, with the balance; the screen loads it again (unlockResult). [autoUnlock] makes later chapters unlock by themselves. */
    fun unlockChapter(chapterId: Int, autoUnlock: Boolean, count: Int = 1) {
        // Auto-unlock is turned on or off before the request, so the flag stays changed even if
        // the unlock fails.
        isAutoSubscribe = autoUnlock
        // Example: catalog ids [5,6,7,8] with locks [0,1,1,1] and none owned. unlockChapter(6,
        // false, 2) keeps [6,7,8] from 6 onward, all locked, and takes [6,7]. An id that is
        // missing from the catalog, or has no locked unowned chapters from it onward, falls back
        // to [chapterId].
        val ids = chapterListSubject.value?.data.orEmpty().dropWhile { it.chapterId != chapterId }
            .filter { it.lock == 1 && it.chapterId !in subscribedChapterIds }.take(count).map { it.chapterId }.ifEmpty { listOf(chapterId) }
        disposables.add(
            bookRepository.unlockChapters(bookId, ids.toIntArray())
                .subscribe({
                    // Only a successful unlock marks the ids as owned. unlockResult then emits the
                    // id that was asked for, not the whole batch.
                    subscribedChapterIds.addAll(ids)
                    unlockResult.onNext(chapterId)
                }, { error -> errorSubject.onNext(error) })
        )
    }

    /** The signed-in user again, with the coins the reader's unlock page shows. */
    fun refreshUser(): Completable = (chapterRepository.getUserInfo() as Single<*>).ignoreElement()
}

/** The chapter's id under the names the reader's handlers read. */
val ChapterBase.chapterId: Int get() = id
/**
 * Returns the id as well, not a position in the catalog.
 */
val ChapterBase.chapterIndex: Int get() = id

/** `cache[key] = value` on the view model's LRU caches. */
operator fun <K : Any, V : Any> LruCache<K, V>.set(key: K, value: V) {
    put(key, value)
}
