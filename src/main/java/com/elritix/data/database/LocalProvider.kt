/*
 * Reads and writes this app's local Room data (users, books, shelf rows, folder references,
 * downloads and ads records) for LocalProvider, which casts its dispatcher's database to
 * AppDatabase on every call and goes through the DAOs it returns. The extension functions below
 * give those DAOs the names the provider calls, built on raw SQL, RoomSQLiteQuery and
 * SharedSQLiteStatement. User reads go through getCurrentUser, which adds the marked flag and
 * quota from a second query. User writes pair the row insert with writeExtras so those columns are
 * kept. Methods returning Single or Flowable do their database work on Schedulers.io(); the rest
 * run on the caller's thread.
 */
package com.elritix.data.database

import com.elritix.data.network.model.UserVipOwnerModel
import entity.AdsRecord
import entity.BookInfo
import entity.BookShelfItem
import entity.BookState
import entity.DownloadBook as DownloadItem
import entity.FolderRecord
import entity.ShelfBookRef
import entity.UserRecord
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import dao.BlurManager
import dao.BookShelfDao
import dao.BookShelfQuery
import dao.ObjectHolder
import dao.BookQueryTask
import dao.QueryProvider
import entity.ExtendBook
import androidx.room.InvalidationTracker
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposables
import app.core.WrapperDispatcher as DatabaseDispatcher

/**
 * Holds no state of its own beyond the dispatcher. Every method resolves db.database at call time,
 * so it always uses whatever database the dispatcher holds at that moment.
 */
class LocalProvider(val db: DatabaseDispatcher) {
    /**
     * Returns the single download row for this book and user, or null when there is none;
     * updateDownload reads it first and does nothing on null.
     */
    fun getBookDownload(bookId: Int, userId: Int): DownloadItem? =
        (db.database as AppDatabase).getSubscribeDao().getDownload(bookId, userId)

    /**
     * Inserts a new record on each call; saveUser later clears these rows through the ads DAO's
     * deleteByUser.
     */
    fun saveAdsRecord(bookId: Int, assets: Int, price: Int, freePrice: Int) {
        (db.database as AppDatabase).getAdsDao().insert(AdsRecord(null, bookId, assets, price, freePrice))
    }

    /**
     * Emits the current user each time the user table changes, and emits nothing while no user has
     * a token.
     */
    fun rxUser(): Flowable<UserRecord> = (db.database as AppDatabase).getUserDao().rxCurrentUser()

    /**
     * Takes the first id, which is the most recent login, or 0 when no user has a token, then
     * drops repeats. For example, lists [5], [5], [7], [] reach subscribers as 5, 7, 0.
     */
    fun rxUserIdChanged(): Flowable<Int> = (db.database as AppDatabase).getUserDao().rxCurrentUserId()
        .map { ids -> ids.firstOrNull() ?: 0 }
        .distinctUntilChanged()

    fun updateDownload(bookId: Int, userId: Int, chapterId: Int, position: Int, price: Int) {
        val download = getBookDownload(bookId, userId)
        if (download != null) {
            val downloadDao = (db.database as AppDatabase).getSubscribeDao()
            val downloaded = download.downloadedChapterNum
            // The position is added to the stored count. For example, 10 downloaded plus position
            // 3 stores 13.
            val downloadedChapterNum = position + downloaded
            // This stamp is in milliseconds, while the book times in saveBook are in seconds.
            val updateTime = System.currentTimeMillis()
            // Keep the previous remaining count unless a larger total is given
            val downloadingChapterNum = if (price != 0 && price - downloaded > 0) {
                // Uses the stored count, not the new total. For example, price 50 with 10 stored
                // gives 40; price 0, or a price of 10 or less, keeps the stored remaining count.
                price - downloaded
            } else {
                download.downloadingChapterNum
            }
            downloadDao.updateProgress(
                chapterId,
                downloadedChapterNum,
                updateTime,
                downloadingChapterNum,
                bookId,
                userId
            )
        }
    }

    /**
     * Stores the user first, then deletes that uid's book state, folder, user data and ads rows.
     * These are separate calls, not one transaction.
     */
    fun saveUser(user: UserRecord) {
        val database = db.database as AppDatabase
        database.getUserDao().saveUser(user)
        val uid = user.uid
        database.getBookStateDao().deleteByUser(uid)
        database.getFolderDao().deleteByUser(uid)
        database.getUserDataDao().deleteByUser(uid)
        database.getAdsDao().deleteByUser(uid)
    }

    /**
     * Does nothing without a current user. update persists marked through writeExtras.
     */
    fun markUser() {
        val userDao = (db.database as AppDatabase).getUserDao()
        val user = userDao.getCurrentUser()
        if (user != null) {
            user.marked = true
            userDao.update(user)
        }
    }

    /**
     * Turns a missing default-folder row, or a null name, into an empty string.
     */
    fun getCouldFolderName(userId: Int): String =
        (db.database as AppDatabase).getBookShelfDao().getCouldFolderName(userId) ?: ""

    /**
     * The incoming record keeps the stored user's token, login time and login type, so this call
     * never changes them. It writes over the row with user.uid and does nothing when there is no
     * current user.
     */
    fun updateUser(user: UserRecord) {
        val userDao = (db.database as AppDatabase).getUserDao()
        val current = userDao.getCurrentUser()
        if (current != null) {
            user.token = current.token
            user.lastLoginTime = current.lastLoginTime
            user.loginType = current.loginType
            userDao.update(user)
        }
    }

    /**
     * Covers three cases and stamps bookUpdateTime in seconds in each. A new book is stored and
     * returned as given, without the stamp.
     */
    fun saveBook(book: BookInfo): BookInfo {
        val database = db.database as AppDatabase
        val record = database.getCommentDao().getBook(book.bookId)
        if (record == null) {
            database.getCommentDao().saveBook(book.copy(bookUpdateTime = System.currentTimeMillis() / 1000))
            return book
        }
        if (book.chapterUpdateTime == record.chapterUpdateTime && book.copyright == record.copyright) {
            database.getCommentDao().saveBook(book.copy(bookUpdateTime = System.currentTimeMillis() / 1000))
            return record
        }
        // The book is flagged when newer chapters come with a different last chapter, or when it
        // was already flagged. For example, stored (100, ch 5) and incoming (120, ch 6) gives
        // true; incoming (120, ch 5) keeps the old flag.
        val needNotify =
            (book.chapterUpdateTime > record.chapterUpdateTime && book.lastChapterId != record.lastChapterId) ||
                record.bookUpdateState
        // Keeps the stored chapterLatestUpdate in place of the incoming one.
        val updated = book.copy(
            bookUpdateTime = System.currentTimeMillis() / 1000,
            chapterLatestUpdate = record.chapterLatestUpdate,
            bookUpdateState = needNotify
        )
        database.getCommentDao().saveBook(updated)
        return updated
    }

    /**
     * Nothing is written until the Single is subscribed. The inserts then run on the io scheduler
     * and set userId on the caller's own items.
     */
    fun updateBookShelfInfo(couldShelf: ArrayList<BookShelfItem>, userId: Int): Single<ArrayList<BookShelfItem>> =
        Single.just(couldShelf)
            .doOnSuccess {
                val bookShelfDao = (db.database as AppDatabase).getBookShelfDao()
                couldShelf.forEach { item ->
                    item.userId = userId
                    bookShelfDao.insert(item)
                }
            }
            .subscribeOn(Schedulers.io())

    fun removeShelfFolder(folderId: Int, userId: Int) {
        val shelfBookDao = (db.database as AppDatabase).getShelfBookDao()
        // Deletes through delete(userId, folderId), then inserts one reference with book id 0 and
        // true as its last argument. addShelfBooks passes real ids with false.
        shelfBookDao.delete(userId, folderId)
        shelfBookDao.insert(ShelfBookRef(userId, 0, folderId, true))
    }

    fun addShelfBooks(ids: IntArray, folderId: Int, userId: Int) {
        // Builds one reference per id; an empty array passes an empty list to insertAll.
        val refs = ids.map { ShelfBookRef(userId, it, folderId, false) }
        (db.database as AppDatabase).getShelfBookDao().insertAll(refs)
    }

    /**
     * Inserts a shelf row only when none exists for the book's decimal id. An existing book is
     * never updated here.
     */
    fun addToBookShelf(book: BookInfo, userId: Int, folderName: String) {
        val database = db.database as AppDatabase
        val bookShelfDao = database.getBookShelfDao()
        val shelfItem = bookShelfDao.getBookShelf(userId, book.bookId.toString())
        // Both maxima are read before any reset. The reset only runs when the book already exists,
        // so the insert branch never uses stale maxima.
        val maxTop = bookShelfDao.getMaxTopSort(userId)
        val maxNoTop = bookShelfDao.getMaxNoTopSort(userId)
        // Sort values grow with every addition; reset them once they get too large
        if (shelfItem != null && (maxNoTop >= 10000F || maxTop >= 10000F)) {
            // Both column renumberings in resetSort commit together, or neither does.
            database.runInTransaction(Runnable {
                (db.database as AppDatabase).getBookShelfDao().resetSort(userId)
            })
        }
        if (shelfItem == null) {
            BookShelfItem().run {
                this.userId = userId
                sectionId = book.sectionId
                bookUpdateTime = book.bookUpdateTime
                status = book.status
                chapterCount = book.chapterCount
                lastChapterId = book.lastChapterId
                lastChapterTitle = book.lastChapterTitle
                bookId = book.bookId
                bookName = book.name
                subcategory = book.subcategory
                cover = book.cover
                // Matches the tId that getBookShelf looks up, so a later call finds this row.
                bookIdText = bookId.toString()
                this.folderName = folderName
                // Places the book after all current rows. For example, maxima 3 and 7 give topSort
                // 4 and noTopSort 8; insert writes both again after insertBook.
                topSort = maxTop + 1F
                noTopSort = maxNoTop + 1F
                order = 0F
                addTime = System.currentTimeMillis() / 1000
                bookUpdateState = false
                top = 0
                database.getBookShelfDao().insert(this)
            }
        }
    }

    /**
     * The default BookState is only returned, not stored.
     */
    fun getBookState(userId: Int, bookId: Int): BookState =
        (db.database as AppDatabase).getBookStateDao().get(userId, bookId) ?: BookState(bookId)

    fun deleteOrder(skuId: String, channel: String) {
        (db.database as AppDatabase).getOrderDao().delete(skuId, channel)
    }

    fun syncBooks(books: ArrayList<BookInfo>, favoriteOnly: Boolean) {
        (db.database as AppDatabase).getCommentDao().syncBooks(books, favoriteOnly)
    }

    /**
     * Does nothing without a current user. These three fields are stored by writeExtras, not by
     * the row insert.
     */
    fun updateUserQuota(amount: Int, limit: Int, dateline: Int) {
        val userDao = (db.database as AppDatabase).getUserDao()
        val user = userDao.getCurrentUser()
        if (user != null) {
            user.amount = amount
            user.limit = limit
            user.dateline = dateline
            userDao.update(user)
        }
    }

    fun saveFolderRecord(bookId: Int, recommendBid: Int, userId: Int) {
        (db.database as AppDatabase).getFolderDao().insert(FolderRecord(null, recommendBid, bookId, userId))
    }

    fun updateVipOwner(userVipOwner: UserVipOwnerModel) {
        val userDao = (db.database as AppDatabase).getUserDao()
        val user = userDao.getCurrentUser()
        if (user != null) {
            // Any non-zero vipState counts as VIP.
            user.vipState = userVipOwner.vipState != 0
            user.vipExpire = userVipOwner.vipExpire
            userDao.update(user)
        }
    }

    /**
     * Merges local favorites with the cloud list by bookId. Favorites are read now on the caller's
     * thread, and inserts happen on io at subscription. Books found on both sides are built from
     * the local favorite, not the cloud item.
     */
    fun bookShelfMigration(could: ArrayList<BookShelfItem>, userId: Int): Single<ArrayList<BookShelfItem>> {
        val database = db.database as AppDatabase
        val favorites = database.getExtendBookDao().getFavoriteBooksNow(userId)
        // Local favorites that are also on the cloud shelf
        val books = favorites.filter { favorite -> could.any { it.bookId == favorite.bookId } }
            .map { favorite ->
                BookShelfItem(
                    userId,
                    favorite.book.sectionId,
                    favorite.book.status,
                    favorite.book.bookUpdateTime,
                    favorite.book.chapterCount,
                    favorite.book.lastChapterId,
                    favorite.book.lastChapterTitle,
                    favorite.isGive,
                    favorite.bookId,
                    favorite.book.name,
                    favorite.book.subcategory,
                    favorite.book.cover,
                    favorite.badgeText,
                    favorite.badgeColor,
                    favorite.bookId.toString(),
                    "",
                    0F,
                    0F,
                    0,
                    favorite.favTime,
                    favorite.book.bookUpdateState
                )
            }
        // Cloud shelf books missing locally
        val cloudOnly = could.filter { shelf -> favorites.none { it.bookId == shelf.bookId } }
        // Local favorites missing on the cloud shelf
        val localOnly = favorites.filter { favorite -> could.none { it.bookId == favorite.bookId } }
            .map { favorite ->
                BookShelfItem(
                    userId,
                    favorite.book.sectionId,
                    favorite.book.status,
                    favorite.book.bookUpdateTime,
                    favorite.book.chapterCount,
                    favorite.book.lastChapterId,
                    favorite.book.lastChapterTitle,
                    favorite.isGive,
                    favorite.bookId,
                    favorite.book.name,
                    favorite.book.subcategory,
                    favorite.book.cover,
                    favorite.badgeText,
                    favorite.badgeColor,
                    favorite.bookId.toString(),
                    "",
                    0F,
                    0F,
                    0,
                    favorite.favTime,
                    favorite.book.bookUpdateState
                )
            }
        // The order of these additions sets the order values: local-only first, then cloud-only,
        // then books on both sides.
        val result = ArrayList<BookShelfItem>()
        result.addAll(localOnly)
        result.addAll(cloudOnly)
        result.addAll(books)
        // Missing rows give 0, so a user's first migration numbers the items from 1.
        val maxOrder = database.getBookShelfDao().getMaxOrder(userId) ?: 0F
        return Single.just(result)
            .map {
                val bookShelfDao = (db.database as AppDatabase).getBookShelfDao()
                result.forEachIndexed { index, item ->
                    item.userId = userId
                    // For example, maxOrder 4 with two local-only items, one cloud-only item and
                    // one shared item gives orders 5, 6, 7 and 8.
                    item.order = maxOrder + index + 1
                    bookShelfDao.insert(item)
                }
                result
            }
            .subscribeOn(Schedulers.io())
    }

    /** The folder name new shelf books get (see getCouldFolderName). */
    fun folderName(userId: Int): String = getCouldFolderName(userId)

    /** The dispatcher under the names the repositories read the database by (.database). */
    val databaseHolder: DatabaseDispatcher get() = db
    /**
     * Returns the same dispatcher as databaseHolder.
     */
    val databaseProvider: DatabaseDispatcher get() = db

    /**
     * Returns the same stream as rxUser.
     */
    fun observeUser(): Flowable<UserRecord> = rxUser()

    /** The dispatcher whose delegate is the main database, as the shelf lambdas read it. */
    val dispatcher: DatabaseDispatcher get() = db
}

/*
 * The names this package's shelf and download tasks give members of the local source and the
 * shelf DAO, over what those classes hold.
 */

/** The local source's database holder (holder.db is the main database). */
internal val BookDao.localSource: BookDao.Holder get() = holder

/** Sets a book's download state and counts in its download row, stamped now. */
internal fun BookDao.updateDownloadState(bookId: Int, userId: Int, downloadState: Int, downloadedChapterNum: Int, downloadingChapterNum: Int) =
    (holder.db as AppDatabase).getSubscribeDao()
        .updateDownloadState(bookId, userId, downloadState, downloadedChapterNum, System.currentTimeMillis(), downloadingChapterNum)

/** The user's shelf rows, pinned ones first, each group highest order first. */
internal fun BookShelfDao.orderByTopNotDesc(userId: Int): List<BookShelfItem> =
    getBooksByUser(userId).sortedByDescending { it.top }

/** The name of the user's default folder (its row has top 2), or null when there is none. */
internal fun BookShelfDao.getCouldFolderName(userId: Int): String? {
    // Takes one bound argument, the user id. Only rows with top 2 qualify, and the first one found
    // wins.
    val statement = RoomSQLiteQuery.acquire("select folderName from book_shelf where userId=? and top == 2 limit 1", 1)
    statement.bindLong(1, userId.toLong())
    val cursor = query(database, statement, false, null)
    try {
        // Returns null when there is no row or the name column is null.
        return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
    } finally {
        // The cursor is closed and the statement returned to Room's pool even if a read throws;
        // the statement must not be used after release.
        cursor.close()
        statement.release()
    }
}

/** The user's shelf row with this tId (a book's tId is its decimal id). */
internal fun BookShelfDao.getBookShelf(userId: Int, tId: String): BookShelfItem? = getBookByTid(userId, tId)

/**
 * The sort values set on the item are written again by bookId after insertBook, so topSort and
 * noTopSort always end up as the item holds them.
 */
internal fun BookShelfDao.insert(item: BookShelfItem) {
    insertBook(item)
    database.write(
        "update book_shelf set topSort=?, noTopSort=? where userId=? and bookId=?",
        item.topSort, item.noTopSort, item.userId, item.bookId
    )
}

/** The user's largest pinned / unpinned sort value, 0 with no rows. */
internal fun BookShelfDao.getMaxTopSort(userId: Int): Float =
    database.readFirst("select max(topSort) from book_shelf where userId=?", userId) { it.getFloat(0) } ?: 0F

/**
 * Does the same as getMaxTopSort, for the unpinned column.
 */
internal fun BookShelfDao.getMaxNoTopSort(userId: Int): Float =
    database.readFirst("select max(noTopSort) from book_shelf where userId=?", userId) { it.getFloat(0) } ?: 0F

/** Renumbers the user's sort values 1, 2, 3... in their present order. */
internal fun BookShelfDao.resetSort(userId: Int) {
    // Each row's value is set to the count of that user's rows whose value in the column is no
    // greater. The two columns are updated by separate statements, topSort first.
    for (column in listOf("topSort", "noTopSort")) {
        database.write(
            "update book_shelf set $column = (select count(*) from book_shelf b where b.userId = book_shelf.userId " +
                "and b.$column <= book_shelf.$column) where userId=?",
            userId
        )
    }
}

/* The history_op DAO (getAdsDao(): database, insert adapter 14 and the delete-by-user statement 6). */
internal fun BlurManager.insert(record: AdsRecord) {
    val database = mRenderScript as RoomDatabase
    // Checks that no suspending transaction is open, then inserts inside a blocking transaction.
    database.assertNotSuspendingTransaction()
    database.runInTransaction { (mBlurScript as androidx.work.impl.model.RowInsertAdapter).insertRow(record) }
}

internal fun BlurManager.deleteByUser(uid: Int) {
    val database = mRenderScript as RoomDatabase
    val holder = mInAllocation as SharedSQLiteStatement
    database.assertNotSuspendingTransaction()
    // The shared statement is bound with the uid, run inside a transaction, and handed back in
    // finally even when the delete fails, so it can be reused.
    val statement = holder.acquire()
    statement.bindLong(1, uid.toLong())
    try {
        database.runInTransaction { statement.executeUpdateDelete() }
    } finally {
        holder.release(statement)
    }
}

/** Deletes a book row: (bookId). */
internal val dao.BookDao.deleteBookStatement: SharedSQLiteStatement
    get() = object : SharedSQLiteStatement(database) {
        // Takes one bound argument, the bookId.
        override fun createQuery() = "delete from book where bookId=?"
    }

/*
 * The user DAO (AppDatabase's getUserDao(), built over the database) under the names LocalProvider
 * calls; the user rows are read and written by the user statements of getBookDao().
 */
private val ObjectHolder.appDatabase: AppDatabase get() = target as AppDatabase

/** The current user: the row with a token and the latest login, or null. */
internal fun ObjectHolder.getCurrentUser(): UserRecord? = appDatabase.getBookDao().getUser()?.also { user ->
    appDatabase.readFirst("select marked, amount, `limit`, dateline from user where uid=?", user.uid) {
        // The flag is stored as an integer, and any non-zero value is true. If no row is found,
        // these fields keep what getUser returned.
        user.marked = it.getInt(0) != 0
        user.amount = it.getInt(1)
        user.limit = it.getInt(2)
        user.dateline = it.getInt(3)
    }
}

/** Writes the columns the user row adapter leaves out (marked flag and quota). */
private fun ObjectHolder.writeExtras(user: UserRecord) = appDatabase.write(
    "update user set marked=?, amount=?, `limit`=?, dateline=? where uid=?",
    if (user.marked) 1 else 0, user.amount, user.limit, user.dateline, user.uid
)

/** Stores a user row (the user DAO's insert adapter replaces a row with the same uid). */
internal fun ObjectHolder.saveUser(user: UserRecord) {
    val database = appDatabase
    // The row insert and the extra columns commit in one transaction, so a saved user never lacks
    // its flag and quota.
    database.runInTransaction(Runnable { (database.getBookDao().readyOrActive as androidx.work.impl.model.RowInsertAdapter).insertRow(user); writeExtras(user) })
}

/** Writes the user row back over the row with its uid. */
internal fun ObjectHolder.update(user: UserRecord) {
    // writeExtras must run after insertUser, because the row insert leaves the flag and quota
    // columns out.
    appDatabase.getBookDao().insertUser(user)
    writeExtras(user)
}

/** The current user, read again whenever the user table changes; nothing while there is none. */
internal fun ObjectHolder.rxCurrentUser(): Flowable<UserRecord> =
    observeUsers { getCurrentUser()?.let { listOf(it) } ?: emptyList() }.concatMapIterable { it }

/** The ids of the users with a token, latest login first, read again whenever the user table changes. */
internal fun ObjectHolder.rxCurrentUserId(): Flowable<List<Int>> = observeUsers {
    // Ordering by lastLoginTime descending puts the latest login first, which is the id
    // rxUserIdChanged keeps.
    val statement = RoomSQLiteQuery.acquire("select uid from user where token is not NULL order by lastLoginTime desc", 0)
    val cursor = query(appDatabase, statement, false, null)
    try {
        // Moves to each position in turn; an empty cursor gives an empty list.
        List(cursor.count) { cursor.moveToPosition(it); cursor.getInt(0) }
    } finally {
        cursor.close()
        statement.release()
    }
}

/**
 * Emits read() once at subscription and again on every invalidation of the user table. LATEST
 * keeps only the newest value for a slow subscriber, and disposing removes the observer.
 */
private fun <T : Any> ObjectHolder.observeUsers(read: () -> T): Flowable<T> {
    val database = appDatabase
    return Flowable.create<T>({ emitter ->
        val observer = object : InvalidationTracker.Observer(arrayOf("user")) {
            override fun onInvalidated(tables: Set<String>) {
                // Skips reading once the subscriber has cancelled.
                if (!emitter.isCancelled) emitter.onNext(read())
            }
        }
        // The observer is added before the first read, so a write landing between the two still
        // causes a later emission.
        database.invalidationTracker.addObserver(observer)
        emitter.setDisposable(Disposables.fromAction { database.invalidationTracker.removeObserver(observer) })
        if (!emitter.isCancelled) emitter.onNext(read())
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
}

/** Stores a book row (the book DAO replaces the row of the same book). */
internal fun QueryProvider.saveBook(book: BookInfo) = executeQuery(book)

/** Inserts the books not stored yet and rewrites the stored ones whose chapters changed. */
internal fun QueryProvider.syncBooks(books: ArrayList<BookInfo>, favoriteOnly: Boolean) =
    dao.BookDao.syncBooks(this as dao.BookDao, books, favoriteOnly)

/** The user's favourite library books with their book rows (extend_book), latest favourite first. */
internal fun ObjectHolder.getFavoriteBooksNow(userId: Int): List<ExtendBook> {
    // Takes one bound argument, the user id. Newest favourites come first.
    val statement = RoomSQLiteQuery.acquire("select * from extend_book where uid=? and favorite=1 order by favTime desc", 1)
    statement.bindLong(1, userId.toLong())
    try {
        @Suppress("UNCHECKED_CAST")
        return BookQueryTask(this, statement, 0).call() as List<ExtendBook>
    } finally {
        // Releases the statement back to Room's pool whether the query succeeds or throws.
        statement.release()
    }
}
