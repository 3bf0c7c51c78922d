package com.elritix.data

import com.elritix.common.transform.CompletableErrorTransform
import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorTransform
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ChapterDetailModel
import app.feedback.data.BookExtension
import app.feedback.data.BookHistoryRecord
import app.feedback.data.BookshelfItem
import io.reactivex.Completable
import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kd.Repository
import app.feedback.data.Book
import app.feedback.data.BookFreeInfo
import app.feedback.data.ReadLog
import com.elritix.domain.model.ChapterDetail
import dc.ReserveChapter
import dc.RewardTopThree
import dc.ScoreInfo
import entity.ExtendBook

/**
 * Every user-scoped call reads coreStore.userId when it runs, so after a user change reads and
 * writes go to the new user's rows.
 */
class BookDataRepository(val coreStore: CoreStore) : Repository {
    override fun addToLibrary(bookId: Int) {
        with(coreStore) { database.addToLibrary(userId, bookId) }
        with(coreStore) { database.queueShelfOp(userId, bookId, 0) }
    }

    override fun removeFromLibrary(bookId: Int) {
        with(coreStore) { database.removeFromLibrary(userId, bookId) }
        with(coreStore) { database.queueShelfOp(userId, bookId, 1) }
    }

    override fun removeHistoryBook(bookId: Int) {
        with(coreStore) { database.removeHistoryBook(userId, bookId) }
    }

    override fun clearReadHistory() {
        with(coreStore) { database.clearReadHistory(userId) }
    }

    override fun clearChapterCache(bookId: Int) {
        with(coreStore) {
            // Both text content and audio for the book are cleared, one after the other.
            cache.clearChapterContent(bookId)
            cache.clearChapterAudio(bookId)
        }
    }

    override fun getBookLibrary(): Flowable<List<BooksExtend>> {
        return with(coreStore) {
            database.queryKeepFavoriteBooks(userId).map { data ->
                data.map { it.toBooksExtend() }
            }
        }
    }

    override fun getBookHistorys(): Flowable<List<BooksExtend>> {
        return with(coreStore) {
            database.queryKeepHistoryBooks(userId).map { data ->
                data.map { it.toBooksExtend() }
            }
        }
    }

    override fun getBookExtension(id: Int): Flowable<BookExtension> {
        return with(coreStore) {
            database.queryBookLibraryItem(userId, id)
                .map { it.toBookExtension() }
                // A book that is not in the library yields an empty extension
                .defaultIfEmpty(
                    BookExtension(id, 0, 0, 0, "", 0L, false, false, userId, false, "", "", 4608, 0)
                )
        }
    }

    override fun observeBookExtension(id: Int, top: Boolean): Single<BookExtension> {
        // The blocking database load runs lazily on the io scheduler. It is not run when this
        // method is called.
        return Single.fromCallable { coreStore.database.loadBookExtension(coreStore.userId, id, top) }
            .subscribeOn(Schedulers.io())
    }

    override fun updateBookFlag(bookId: Int, top: Boolean) {
        coreStore.database.updateBookFlag(bookId, top, coreStore.userId)
    }

    override fun getListChapterDownload(bookId: Int, top: Int?): Single<app.feedback.data.DownloadList> {
        return coreStore.network.service.getChapterDownloadList(bookId, top)
            .map { it.toChapterDownloadList().toDownloadList() }
    }

    override fun downloadChapters(bookId: Int, ids: IntArray): Completable {
        with(coreStore) {
            // The chapter ids are saved only after the network download completes. On error
            // nothing is recorded as downloaded.
            return network.downloadChapter(bookId, ids)
                .doOnComplete { saveDownloadChapters(bookId, ids.toList()) }
                .compose(CompletableErrorTransform())
        }
    }

    override fun downloadBookChapters(bookId: Int): Completable {
        with(coreStore) {
            // Once the whole book has downloaded, the book's cached chapter content and audio are
            // cleared.
            return network.downloadBookChapter(bookId)
                .doOnComplete { clearChapterCache(bookId) }
                .compose(CompletableErrorTransform())
        }
    }

    override fun getHistoryBook(id: Int): Flowable<BooksExtend> {
        return with(coreStore) {
            database.queryBooksExtendHistory(id, userId)
                .map<BooksExtend> { it.toBooksExtend() }
        }
    }

    override fun getCachedChapterIds(bookId: Int): Flowable<IntArray> {
        return RxStore.createFlowable("cached_chapter_ids") {
            coreStore.cache.getCachedChapterIds(bookId)
        }
    }

    override fun getDownloadedChapterIds(bookId: Int): List<Int> {
        return coreStore.cache.getDownloadedChapterIds(bookId, coreStore.userId)
    }

    override fun saveDownloadChapters(bookId: Int, chapters: List<Int>) {
        with(coreStore) { cache.saveDownloadedChapterIds(bookId, chapters, userId) }
    }

    override fun rewardTopThree(id: Int): Single<RewardTopThree> {
        return coreStore.network.service.getRewardTopThree(id).map { model ->
            model.toRewardTopThree(id)
        }
    }

    override fun getBookAndExtension(bookId: Int): Single<BookAndExtension> {
        // getBook runs inside map, on the io thread that emitted the extension. It is not run on
        // the caller's thread.
        return observeBookExtension(bookId, false).map {
            BookAndExtension(
                book = coreStore.database.getBook(bookId),
                bookExtension = it
            )
        }
    }

    override fun getReserveChapter(id: Int): Single<List<ReserveChapter>> {
        // Only reserved chapters are kept. A response with none gives an empty list, not an error.
        return coreStore.network.service.getReserveChapters(id)
            .compose(SingleErrorTransform())
            .map { model -> model.filter { it.isReserved }.map { it.toReserveChapter() } }
    }

    override fun getReadLog(id: Int): Single<ReadLog> {
        return coreStore.network.service.getReadLog(id)
            .compose(SingleErrorTransform())
            .map { model -> model.toReadLog() }
    }

    override fun getUserReadLog(id: Int, begin: String, end: String): Single<List<UserReadLog>> {
        // Arguments follow the service's order: begin, id, end.
        return coreStore.network.service.getReadLogList(begin, id, end)
            .compose(SingleErrorTransform())
            .map { model -> model.toUserReadLogList() }
    }

    override fun getBookFreeInfo(bookId: Int): Single<BookFreeInfo> {
        // map comes before the error transform, so a failure while mapping also goes through that
        // transform.
        return coreStore.network.service.getBookFreeInfo(bookId)
                .map { model -> model.toFreeInfo() }
                .compose(SingleErrorTransform())
    }

    override fun getBookBatchShelf(
        bookIds: IntArray,
        addToShelf: Boolean
    ): Single<List<Book>> {
        // Books are stored before mapping and only on success. An exception thrown while saving
        // turns into an error for the subscriber.
        return coreStore.network.getBookBatch(bookIds)
            .doOnSuccess { books -> coreStore.database.saveBooks(books, addToShelf) }
            .doOnSuccess { books -> if (addToShelf) books.forEach { coreStore.database.addToLibrary(coreStore.userId, it.id) } }
            .map { list -> list.map { it.toBook() } }
            .compose(SingleErrorTransform())
    }

    override fun getSimilarHotUnreadBook(
        excludeId: Int,
        limit: Int
    ): Single<List<BooksExtend>> {
        return with(coreStore) {
            // prepare() runs immediately when this method is called, even if the returned Single
            // is never subscribed.
            cache.prepare()
            network.service.getSimilarHotUnreadBook(excludeId, limit)
                .compose(SingleErrorTransform())
                .map { data ->
                    data.map { it.toBooksExtend() }
                }
        }
    }

    override fun postBookScore(bookId: Int, score: Int): Single<String> {
        return coreStore.network.service.postBookScore(
            bookId,
            0,
            score
        ).map { model ->
            model.message
        }
    }

    override fun searchBookScore(bookId: Int): Single<ScoreInfo> {
        return coreStore.network.service.getBookScore(bookId)
            .map { model ->
                model.toScoreInfo()
            }

    }

    override fun getSubscriptionChapterIds(id: Int): Single<BookSubscription> {
        return with(coreStore) {
            // Without a signed-in user an empty subscription is returned
            if (userId <= 0) {
                // This returns before any network call, so updateBookFlag is never reached. A zero
                // or negative userId both count as signed out.
                return@with Single.just(BookSubscriptionModel().toBookSubscription())
            }
            return@with network.service.getBookSubscription(id, true)
                .compose(SingleErrorTransform())
                .doOnSuccess { model -> updateBookFlag(id, model.isAutoBuy) }
                .map { model -> model.toBookSubscription() }
        }
    }

    override fun getBookRewardRanking(
        id: Int
    ): Single<List<BookRewardRanking>> {
        return coreStore.network.service.getBookRewardRanking(id, 20)
            .map { it.toBookRewardRanking() }
    }

    override fun pullCloudShelf(
        save: IntArray, del: IntArray
    ): Single<List<Book>> {
        return coreStore.network.pullCloudShelf(save, del).compose(SingleErrorTransform())
            .map { model ->
                model.map { item -> item.toBooks() }
            }
    }

    override fun syncCloudShelf(
        save: IntArray, del: IntArray
    ): Completable {
        return coreStore.network.syncCloudShelf(save, del)
    }

    override fun reportReadingTime(
        bookId: Int,
        time: Int,
        displayNotification: Boolean
    ): Single<ChapterCountResult> {
        // fromCallable defers the blocking report until subscription and runs it on the io
        // scheduler. The reading time is cached only after the report succeeds.
        return Single.fromCallable { coreStore.network.reportReadingTime(bookId, time, displayNotification) }
            .subscribeOn(Schedulers.io())
            .compose(SingleErrorTransform())
            .doOnSuccess { coreStore.cache.saveReadingTime(bookId, time) }
            .map { it.toChapterCountResult() }
    }

    override fun reportReadingData(
        data: Map<String, String>,
        bookId: Int,
        chapterId: Int
    ): Completable {
        return Completable.fromAction { coreStore.network.reportReadingData(bookId, chapterId, data) }
            .subscribeOn(Schedulers.io())
    }

    override fun getChapterDetail(bookId: Int, chapterId: Int): Single<ChapterDetail> {
        return Single.fromCallable { coreStore.network.getChapterDetail(bookId, chapterId) }
            .subscribeOn(Schedulers.io())
            .compose(SingleErrorTransform())
    }

    override fun pullCloudHistory(bookId: Int, begin: String, end: String): Single<List<BookReadLog>> {
        return with(coreStore) {
            network.service.getReadLogList(begin, bookId, end).compose(SingleErrorTransform()).map { model ->
                model.toBookReadLogs()
            }
        }
    }


    override fun saveCloudHistory(books: ArrayList<String>): Single<Unit> {
        return with(coreStore) {
            // The response body is discarded. Subscribers learn only whether the call succeeded.
            return@with network.saveCloudHistory(books).map { }
        }
    }

    override fun deleteCloudHistory(books: List<String>): Single<Unit> {
        return with(coreStore) {
            return@with network.deleteCloudHistory(books)
                .map {}
        }
    }

    override fun getHistoryOperations(): ArrayList<BookHistoryRecord> {
        val all = coreStore.database.getHistoryOperations(coreStore.userId)
        // distinctBy keeps only the first record per bookId in the order the database returns
        // them. Records with ids 3 and 5 for book 7 leave just one entry. A null id becomes 0.
        val list = all.distinctBy { it.bookId }.map {
            BookHistoryRecord(it.id ?: 0L, it.bookId, it.chapterId, it.readTime, it.offset)
        }
        // A new ArrayList is built because the interface returns that concrete type.
        return ArrayList(list)
    }

    override fun getShelfOperations(): ArrayList<BookshelfItem> {
        val all = coreStore.database.getShelfOperations(coreStore.userId)
        // Same rule as history: one entry per bookId, the first returned wins, and a null id is
        // stored as 0.
        val list = all.distinctBy { it.bookId }.map {
            BookshelfItem().apply {
                id = it.id ?: 0L
                bookId = it.bookId
                operation = it.op
            }
        }
        return ArrayList(list)
    }

    override fun deleteShelfOp(bookId: Int) {
        coreStore.database.deleteShelfOp(bookId, coreStore.userId)
    }

    // The satellites reach the store under this name, and the cached chapter ids under this key.
    val dataSources: CoreStore get() = coreStore
    val cachedChapterIdsKey = "cached_chapter_ids"

    // The download worker reaches the store under this name.
    val localSource: CoreStore get() = coreStore

    /** The book's catalog: the cached one unless [refresh] or nothing is cached, else fetched. */
    @Suppress("UNCHECKED_CAST")
    fun getBookExtensionChapter(bookId: Int, refresh: Boolean): Single<List<BookCatalogModel>> =
        Single.defer { BookLoadCallable(this, bookId, 0, refresh).call() as Single<List<BookCatalogModel>> }

    fun getBookSubscription(bookId: Int): Single<BookSubscription> = getSubscriptionChapterIds(bookId)

    /** How many books on [userId]'s shelf have updates not yet seen (the shelf tab's badge). */
    fun countUpdatedBooks(userId: Int): Flowable<Int> =
        coreStore.database.queryKeepFavoriteBooks(userId).map { rows -> rows.map { it.toBooksExtend() }.count { (b, e) -> e.readTime in 1 until b.updateTime } }
            .subscribeOn(Schedulers.io())

    /** Keeps an unlocked chapter in the book's chapter cache; [notify] tells the cached-ids watchers. */
    fun saveUnlockedChapter(bookId: Int, model: ChapterDetailModel, notify: Boolean) {
        coreStore.cache.saveChapterDetail(bookId, model)
        if (notify) RxStore.invalidate(cachedChapterIdsKey)
    }

    /** A page of a bulk unlock's chapters (the batch log), as the account repository lists them. */
    fun listBatchSubscribeDetail(bookId: Int, offset: Int, limit: Int) =
        AccountDataRepository(coreStore).listBatchSubscribeDetail(bookId, offset, limit)

    /** A chapter's comment counts per paragraph: stored counts while fresh, else loaded and stored (ParagraphCommentsTask). */
    fun getParagraphComments(bookId: Int, chapterId: Int): Single<Map<String, Int>> =
        Single.defer(ParagraphCommentsTask(this, bookId, chapterId))

    /** The ids of the book's chapters the user has bought, as the reader collects them. */
    fun getSubscribedIds(bookId: Int): Flowable<List<Int>> =
        getSubscriptionChapterIds(bookId).map { it.chapterIds }.toFlowable()

    /** The book and the user's extension of it, as the reader opens it: the stored book while fresh, else fetched. */
    @Suppress("UNCHECKED_CAST")
    fun getBook(bookId: Int): Single<app.feedback.data.BookInfo> =
        Single.zip(
            // The stored book is read from Room, which refuses the main thread the reader subscribes on.
            Single.defer { BookLoadCallable(this, bookId, 1, false).call() as Single<Book> }.subscribeOn(Schedulers.io()),
            observeBookExtension(bookId, false),
            io.reactivex.functions.BiFunction<Book, BookExtension, app.feedback.data.BookInfo> { book, extension ->
                app.feedback.data.BookInfo(book, extension)
            }
        )

    /** The reader's catalog of the book as a loading result: the chapters, or the error that stopped them. */
    fun getCatalog(bookId: Int, refresh: Boolean): Single<app.state.ComponentResource<List<BookCatalogModel>>> =
        getBookExtensionChapter(bookId, refresh)
            .map { app.state.ComponentResource<List<BookCatalogModel>>(app.state.SuccessState, it) }
            .onErrorReturn { app.state.ComponentResource(app.state.ErrorState(it), null) }

    /**
     * A chapter for the reader, unlocked with coins when [autoUnlock] is set. A chapter that comes
     * without content while [locked] waits for an unlock; any other is ready and kept in the cache.
     */
    fun getChapterContent(bookId: Int, chapterId: Int, autoUnlock: Boolean, locked: Boolean, wifi: Boolean): Single<reader.ChapterBase> =
        coreStore.network.getChapterDetail("0", bookId, chapterId, autoUnlock, wifi)
            .compose(SingleErrorTransform())
            .map { model ->
                val detail = org.spongycastle.i18n.ModelMappers.toChapterDetail(model)
                val prevId = model.prevId.takeIf { it > 0 }
                val nextId = model.nextId.takeIf { it > 0 }
                if (model.content.isNullOrEmpty() && locked) {
                    reader.ChapterNeedAction(bookId.toString(), chapterId, model.status, "", detail,
                        com.elritix.domain.model.ChapterUnlockHint(realPrice = model.price, originalPrice = model.price),
                        model.balance?.let { com.elritix.domain.model.Balance(it.coin, it.bonus) }, prevId, nextId)
                } else {
                    saveUnlockedChapter(bookId, model, model.unlocked)
                    // The chapter the server answered with (chapter 0 asks for the book's first one).
                    reader.ChapterReady(bookId.toString(), detail.id, model.price, model.unlocked, detail, prevId, nextId)
                }
            }

    /** The bulk unlock offer from [chapterId] on: the locked chapters that follow it, at their summed price. */
    fun getBatchSubscribeList(bookId: Int, chapterId: Int): Single<app.feedback.data.DownloadList> =
        coreStore.network.service.getChapterDownloadList(bookId, null).map { list ->
            val locked = list.chapters.dropWhile { it.id != chapterId }.filter { it.vip == 1 }
            val price = locked.sumOf { it.price }
            app.feedback.data.DownloadList(
                listOf(
                    app.feedback.data.UnlockItem(
                        state = locked.size, unlockCount = locked.size, originalPrice = price, price = price, chapterId = chapterId
                    )
                ),
                locked.size, price, 0
            )
        }

    /** Asks again which of the book's chapters the user has bought (after a purchase). */
    fun subscribeBook(bookId: Int): Completable = getSubscriptionChapterIds(bookId).ignoreElement()

    /** The chapter the user last read in the book, from the cloud read log. */
    fun getUserReadLog(bookId: Int): Single<Int> = getReadLog(bookId).map { it.chapterId }

    /** Keeps where the user is in the book (chapter, title, page position, chapter index) as its reading history. */
    fun saveBookHistory(bookId: Int, chapterId: Int, chapterTitle: String, position: Int, index: Int) {
        val dao = (coreStore.database.helper.db as com.elritix.data.database.AppDatabase).getHistoryDao()
        val userId = coreStore.userId
        val item = dao.findLibraryItem(userId, bookId) ?: entity.LibraryItem(bookId, userId = userId)
        dao.saveLibraryItem(
            item.copy(chapterId = chapterId, chapterTitle = chapterTitle, chapterPosition = position, indexPosition = index,
                readTime = System.currentTimeMillis() / 1000L)
        )
        // Queued for the history push worker (getHistoryOperations).
        coreStore.database.queueHistoryOp(userId, bookId, chapterId, System.currentTimeMillis() / 1000L)
    }

    /** The book's catalog as the reader's chapter list (cached unless [refresh]). */
    fun getBookSubscription(bookId: Int, refresh: Boolean): Single<List<app.feedback.data.CatalogItem>> =
        getBookExtensionChapter(bookId, refresh).map { list ->
            list.map { app.feedback.data.CatalogItem(it.chapterId, it.title, it.vip, it.price, it.updateTime) }
        }

    /** Keeps [chapterId] as the chapter the user is at in the book (a chapter just unlocked). */
    fun saveChapterProgress(bookId: Int, chapterId: Int) {
        val dao = (coreStore.database.helper.db as com.elritix.data.database.AppDatabase).getHistoryDao()
        val userId = coreStore.userId
        val item = dao.findLibraryItem(userId, bookId) ?: entity.LibraryItem(bookId, userId = userId)
        dao.saveLibraryItem(item.copy(chapterId = chapterId, readTime = System.currentTimeMillis() / 1000L))
    }

    /** Paragraph read counts, sent as text. */
    @JvmName("reportReadingCounts")
    fun reportReadingData(data: Map<String, Int>, bookId: Int, chapterId: Int): Completable {
        val text: Map<String, String> = data.mapValues { it.value.toString() }
        return reportReadingData(text, bookId, chapterId)
    }
    /** Unlocks the chapters one after another, the server taking each one's price; each unlocked chapter is cached. */
    fun unlockChapters(bookId: Int, chapterIds: IntArray): Completable =
        Completable.concat(chapterIds.map { chapterId ->
            coreStore.network.api.getChapterContent(bookId, chapterId, 0, true, false)
                .compose(SingleErrorTransform())
                .doOnSuccess { saveUnlockedChapter(bookId, it, true) }
                .ignoreElement()
        }).compose(com.elritix.data.transform.ApiTransform.completableRefreshBalance(coreStore))

    /** The reader's reading-time report: the seconds [userId] read on day [date] and not yet reported are sent, then marked reported. */
    fun report(userId: Int, date: Int, notify: Boolean): Single<app.feedback.data.ReadReport> =
        Single.defer(ChapterCountCall(this, userId, date, notify)).map { it as com.elritix.data.network.model.ReadingReportModel }
            .doOnSuccess(BookDataRepositoryReportReadingTime2(this, userId, date)::invoke)
            .map { app.feedback.data.ReadReport(it.today, it.coin, it.nextTime, it.newRemind, it.message, it.ids) }
    /** The history and library screens' name for removeHistoryBook. */
    fun deleteHistory(bookId: Int) = removeHistoryBook(bookId)

    /** The reading history kept on this device that the cloud has not had yet, and its clearing once pushed. */
    fun getLocalHistory(): ArrayList<BookHistoryRecord> = getHistoryOperations()
    fun clearPendingHistory() = coreStore.database.clearHistoryOperations(coreStore.userId)

    /** The detail page's name for addToLibrary (the library row's favorite flag). */
    fun addToFavorite(bookId: Int) = addToLibrary(bookId)

    /** The user's own score of the book; the score panel hides once the user has scored it. */
    fun getUserBookScore(bookId: Int): Single<app.feedback.data.ScoreVisibilityState> =
        coreStore.network.service.getBookScore(bookId).map { app.feedback.data.ScoreVisibilityState(it.userScore > 0, app.feedback.data.UserScore(it.userScore)) }

    /** Sends a gift to the book (RewardDialog). */
    fun rewardBook(bookId: Int, giftId: Int): Completable =
        coreStore.network.service.rewardBook(bookId, giftId).compose(ExceptionTransform.SingleErrorResolver()).ignoreElement()

    /**
     * Clears the update marks of the user's shelf books (the free order page's "Clear update marks",
     * whose refresh then reports it).
     */
    fun clearRecentDeleted() = coreStore.database.clearUpdateMarks(coreStore.userId)

    /** The books of the cloud reading history (every book, from time 0), as the history pull job reads it. */
    fun getCloudHistoryBookIds(): Single<List<Int>> =
        getUserReadLog(0, "0", "").map { logs -> logs.map { it.bookId }.distinct() }

    /**
     * Keeps the cloud history's books in the user's library rows: a book this device has no row
     * for gets one, read now, so it shows in the history list; rows already here keep their state.
     */
    fun saveHistoryBookIds(ids: List<Int>) {
        val dao = (coreStore.database.helper.db as com.elritix.data.database.AppDatabase).getHistoryDao()
        val userId = coreStore.userId
        val now = System.currentTimeMillis() / 1000L
        ids.filter { dao.findLibraryItem(userId, it) == null }
            .forEach { dao.saveLibraryItem(entity.LibraryItem(it, readTime = now, userId = userId)) }
    }

    /**
     * One page of the cloud reading history for the history screen: up to [limit] books read from
     * [begin] to [end] (no end: up to now), the latest first, each with its book's details.
     */
    @JvmName("getUserReadLogPage")
    fun getUserReadLog(limit: Int, begin: String, end: String?): Single<app.feedback.data.CommentPage> =
        coreStore.network.service.getReadLogList(begin, 0, end.orEmpty()).compose(SingleErrorTransform())
            .flatMap { logs ->
                val read = logs.sortedByDescending { it.readTime }.take(limit)
                val books = if (read.isEmpty()) Single.just(emptyList<com.elritix.data.network.model.BookModel>())
                else coreStore.network.getBookBatch(read.map { it.bookId }.toIntArray()).compose(SingleErrorTransform())
                books.map { list ->
                    val items = read.mapNotNull { log ->
                        list.firstOrNull { it.id == log.bookId }?.let { book ->
                            app.feedback.data.HistoryItem(
                                book.id, book.name, log.chapterId, "", 0, 0, log.readTime, book.cover?.vert.orEmpty(),
                                book.sectionId, book.updateTime, book.chapterCount, book.authorName, book.lastChapterTitle, null, book.bookType
                            )
                        }
                    }
                    app.feedback.data.CommentPage(items, items.size, null)
                }
            }
}

private fun ExtendBook.toBooksExtend() = BooksExtend(
    book.toBook(),
    BookExtension(bookId, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, autoSubscribe, favorite,
        uid, true, book.name, book.caption, isGive)
)
