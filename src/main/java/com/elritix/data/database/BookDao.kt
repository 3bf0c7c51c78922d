package com.elritix.data.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.databinding.WorkManagerHelper
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import app.core.WrapperDispatcher
import app.feedback.data.BookExtension
import com.elritix.data.network.model.BookModel
import dao.BookQueryTask
import com.elritix.data.toRow
import entity.BookInfo
import entity.BookShelfItem
import entity.ExtendBook
import entity.LibraryItem
import io.reactivex.Flowable
import io.reactivex.Maybe
import jc.ChapterRecord
import jc.ShelfRecord

/**
 * The repositories' local source: the main database that [dispatcher] builds (WrapperDispatcher's
 * main-database role), read through its DAOs and written with the statements of its schema.
 */
class BookDao(dispatcher: WrapperDispatcher) {
    /** The main database, under each name the callers read it by. */
    class Holder(private val dispatcher: WrapperDispatcher) {
        val value: Any? get() = dispatcher.delegate
        val instance: Any? get() = dispatcher.delegate
        val db: Any? get() = dispatcher.delegate
        val database: Any? get() = dispatcher.delegate
    }

    /** One read of a shelf or history operation row. */
    data class Operation(val id: Long?, val bookId: Int, val chapterId: Int, val readTime: Long, val op: Int, val offset: Int = 0)

    val holder = Holder(dispatcher)
    val helper get() = holder
    val dbHolder get() = holder
    val provider get() = holder
    private val database get() = holder.value as AppDatabase
    private val sql get() = database.openHelper.writableDatabase

    /** Room's observers (the shelf and history lists) hear of each write. */
    private fun exec(statement: String, vararg args: Any?) = sql.execSQL(statement, args).also { database.invalidationTracker.refreshVersionsAsync() }

    private fun <T> rows(statement: String, vararg args: Any?, row: (android.database.Cursor) -> T): List<T> =
        database.query(statement, args).use { c -> List(c.count) { c.moveToPosition(it); row(c) } }

    private fun extendBooks(where: String, vararg args: Int): Flowable<List<ExtendBook>> {
        val query = RoomSQLiteQuery.acquire("select * from extend_book where $where", args.size)
        args.forEachIndexed { i, v -> query.bindLong(i + 1, v.toLong()) }
        return RxRoom.createFlowable(database, false, arrayOf("extend_book"), BookQueryTask(database.getUserDao(), query, 0))
            .map { it as List<ExtendBook> }
    }

    fun addToLibrary(userId: Int, bookId: Int) {
        // Every column of library is NOT NULL: a row missing one would be skipped by "or ignore".
        exec("insert or ignore into library (bookId, uid, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, favTime, isGive, badgeText, badgeColor, firstChapterId) values (?, ?, 0, 0, 0, '', 0, 0, 0, 0, 0, '', '', 0)", bookId, userId)
        exec("update library set favorite = 1, favTime=? where bookId = ? and uid=?", System.currentTimeMillis() / 1000, bookId, userId)
    }

    fun addToDefaultLibrary(userId: Int, bookId: Int) = addToLibrary(userId, bookId)

    /** Queues a shelf change for the cloud sync (op 0 add, 1 remove; getShelfOperations reads them). */
    fun queueShelfOp(userId: Int, bookId: Int, op: Int) = exec("insert into shelf_op (uid, bookId, op) values (?, ?, ?)", userId, bookId, op)

    /** Queues a read for the history push (getHistoryOperations reads them). */
    fun queueHistoryOp(userId: Int, bookId: Int, chapterId: Int, readTime: Long) =
        exec("insert into history_op (uid, bookId, chapterId, readTime) values (?, ?, ?, ?)", userId, bookId, chapterId, readTime)

    fun removeFromLibrary(userId: Int, bookId: Int) =
        exec("update library set favorite=0, favTime=0 where bookId=? and uid=?", bookId, userId)

    fun removeHistoryBook(userId: Int, bookId: Int) =
        exec("update library set chapterId=0, chapterTitle='',chapterPosition=0,indexPosition=0 where bookId = ? and uid=?", bookId, userId)

    /** The reads the history push has sent (the library rows keep where the user is in each book). */
    fun clearReadHistory(userId: Int) = clearHistoryOperations(userId)

    fun removeBook(userId: Int, bookId: Int) {
        exec("delete from library where bookId=? and uid=?", bookId, userId)
        exec("delete from book_shelf where bookId=? and userId=? and top < 2", bookId, userId)
    }

    fun queryKeepFavoriteBooks(userId: Int) = extendBooks("uid=? and favorite=1 order by favTime desc", userId)

    fun queryKeepHistoryBooks(userId: Int) = extendBooks("uid=? and readTime>0 and chapterId>0 order by readTime desc", userId)

    fun queryBooksExtendHistory(bookId: Int, userId: Int): Flowable<ExtendBook> =
        extendBooks("`bookId:1`=? and uid=? limit 1", bookId, userId).filter { it.isNotEmpty() }.map { it[0] }

    fun queryBookLibraryItem(userId: Int, bookId: Int): Flowable<LibraryItem> =
        Maybe.fromCallable<LibraryItem> { database.getHistoryDao().findLibraryItem(userId, bookId) }.toFlowable()

    /** A book with no library row gets an empty extension, marked as not in the library. */
    fun loadBookExtension(userId: Int, bookId: Int, top: Boolean): BookExtension {
        val item = database.getHistoryDao().findLibraryItem(userId, bookId)
        val book = getBook(bookId)
        return BookExtension(
            bookId, item?.chapterId ?: 0, item?.chapterPosition ?: 0, item?.indexPosition ?: 0,
            item?.chapterTitle ?: "", item?.readTime ?: 0, item?.hidden ?: top, item?.pinned ?: false,
            userId, item?.pinned == true, book?.name ?: "", book?.caption ?: "", item?.readCount ?: 0
        )
    }

    /** The chapter last read in the book and when (in seconds). */
    fun updateLibrary(userId: Int, bookId: Int, chapterId: Int, readTime: Int) =
        exec("update library set chapterId=?, readTime=? where bookId=? and uid=?", chapterId, readTime, bookId, userId)

    fun updateBookFlag(bookId: Int, top: Boolean, userId: Int) =
        exec("update library set autoSubscribe=? where bookId=? and uid=?", if (top) 1 else 0, bookId, userId)

    fun getBook(bookId: Int): BookInfo? = database.getCommentDao().getQueryById(bookId)

    /** The stored book with the user's reading state in it (the chapter last read), or null. */
    fun findBook(bookId: Int, userId: Int): ChapterRecord? = getBook(bookId)?.let { book ->
        val item = database.getHistoryDao().findLibraryItem(userId, bookId)
        ChapterRecord(book.bookId, book.bookId, book.name, book.caption, book.cover, book.chapterCount, item?.chapterId ?: 0,
            book.status, book.bookUpdateTime, 0)
    }

    fun insertBooks(books: List<jc.BookInfo>, addToShelf: Boolean) {
        books.forEach { database.getCommentDao().executeQuery(it.toRow()) }
    }

    fun saveBooks(books: List<BookModel>, addToShelf: Boolean) = insertBooks(books.map { WorkManagerHelper.toBookInfo(it) }, addToShelf)

    fun updateBooks(ids: IntArray, userId: Int, type: Int) = ids.forEach {
        if (type == 0) addToLibrary(userId, it) else removeFromLibrary(userId, it)
    }

    fun getBookShelfDao() = database.getShelfDao()

    fun getBookShelf(userId: Int, bookId: Int): BookShelfItem =
        getBookShelves(userId).first { it.bookId == bookId }

    fun getBookShelves(userId: Int): List<BookShelfItem> = database.getShelfDao().getBooksByUser(userId)

    fun rxShelf(userId: Int, bookId: Int): Flowable<BookShelfItem> =
        Maybe.fromCallable<BookShelfItem> { getBookShelves(userId).firstOrNull { it.bookId == bookId } }.toFlowable()

    fun markShelfSynced(userId: Int) =
        exec("update `book_shelf` set bookUpdateState=0 where userId=? and bookId >0", userId)

    /** Clears the shelf's update marks (a book read before its update time): each such book counts as read at its update time. */
    fun clearUpdateMarks(userId: Int) = exec("update library set readTime=(select bookUpdateTime from book where book.bookId=library.bookId) " +
        "where uid=? and favorite=1 and readTime>0 and readTime<(select bookUpdateTime from book where book.bookId=library.bookId)", userId)

    fun <T> saveCloudBookShelf(userId: Int, response: T): T {
        markShelfSynced(userId)
        return response
    }

    fun insertBookTopic(userId: Int, bookId: Int) = addToLibrary(userId, bookId)

    fun getHistoryOperations(userId: Int): List<Operation> =
        // offset: the reading position the shelf row keeps for the book (0 on a chapter's first page; -1 when the row has no chapter:
        // no row, or its history deleted).
        rows("select h.*, case when l.chapterId > 0 then l.chapterPosition else -1 end from history_op h left join library l on l.bookId=h.bookId and l.uid=h.uid where h.uid=? order by h.id desc", userId) { c ->
            Operation(c.getLong(0), c.getInt(2), c.getInt(3), c.getLong(4), 0, c.getInt(5))
        }

    fun getShelfOperations(userId: Int): List<Operation> =
        rows("select * from shelf_op where uid=? order by id desc", userId) { c ->
            Operation(c.getLong(0), c.getInt(2), 0, 0, c.getInt(3))
        }

    /** Drops the user's shelf operations up to [id], the newest one the cloud has had (its callers pass the operation id). */
    fun deleteShelfOp(id: Int, userId: Int) = exec("delete from shelf_op where id<=? and uid=?", id, userId)

    /** Drops the user's history rows still waiting for the cloud. */
    fun clearHistoryOperations(userId: Int) = exec("delete from history_op where uid=?", userId)

    /** Keeps [record] (ver holds its book) as [userId]'s, in the columns the bookmark queries read. */
    fun saveBookmark(record: ShelfRecord, userId: Int = 0) {
        val values = ContentValues().apply {
            put("id", record.id); put("ver", record.ver); put("bid", record.bid); put("iid", record.iid)
            put("itp", record.itp); put("sub", record.sub); put("stp", record.stp); put("cat", record.cat)
            put("num", record.num); put("bookId", record.ver); put("chapterId", record.iid ?: 0); put("userId", userId)
        }
        sql.insert("bookmark", SQLiteDatabase.CONFLICT_REPLACE, values)
        database.invalidationTracker.refreshVersionsAsync()
    }

    fun deleteBookmark(createTime: Int) = exec("delete from bookmark where cat=?", createTime)

    fun updateBookmark(markDesc: Int, userId: Int, bookId: Int, chapterId: Int) =
        exec("update bookmark set num=? where userId=? and bookId=? and chapterId=?", markDesc, userId, bookId, chapterId)

    private val bookmarkRow = { c: android.database.Cursor ->
        ShelfRecord(c.getInt(c.getColumnIndexOrThrow("id")), c.getInt(c.getColumnIndexOrThrow("ver")),
            c.getInt(c.getColumnIndexOrThrow("bid")), c.getInt(c.getColumnIndexOrThrow("iid")),
            c.getInt(c.getColumnIndexOrThrow("itp")), c.getString(c.getColumnIndexOrThrow("sub")),
            c.getString(c.getColumnIndexOrThrow("stp")), c.getLong(c.getColumnIndexOrThrow("cat")),
            c.getInt(c.getColumnIndexOrThrow("num")))
    }

    fun getBookmarks(chapterId: Int, bookId: Int, userId: Int): List<ShelfRecord> =
        rows("select * from bookmark where chapterId=? and bookId=? and userId=?", chapterId, bookId, userId, row = bookmarkRow)

    fun rxBookmarks(bookId: Int, userId: Int): Flowable<List<ShelfRecord>> =
        RxRoom.createFlowable(database, false, arrayOf("bookmark")) {
            rows("select * from bookmark where bookId=? and userId=? order by cat desc", bookId, userId, row = bookmarkRow)
        }

    fun updateChannel(skuId: String, channel: String) =
        exec("update payment_order set channel=? where skuId=?", channel, skuId)

    fun deleteOrder(skuId: String, channel: String) =
        exec("delete from payment_order where skuId=? and channel=?", skuId, channel)

    fun setLastPurchase(skuId: String, token: Any?, channel: String) =
        exec("update payment_order set purchaseToken=? where skuId=? and channel=?", token?.toString(), skuId, channel)

    /** The order's channel as the numeric source the purchase was made from. */
    fun setLastPurchase(skuId: String, order: Any?, source: Int) = setLastPurchase(skuId, order, source.toString())

    fun completeOrder(skuId: String) = exec("update payment_order set status=1 where skuId=?", skuId)

    fun completeHuaWeiOrder(skuId: String, signature: String?) =
        exec("update payment_order set status=1, purchaseToken=? where skuId=?", signature, skuId)

    /** The signed-in user's coins, premium and dedicated premium as the server last gave them. */
    fun updateBalance(coin: Int, premium: Int, dedicatedPremium: Int) =
        exec("update user set coin=?, premium=?, dedicated_premium=? where token is not NULL", coin, premium, dedicatedPremium)

    /** The current user's token: the one stored with the latest login, empty when logged out. */
    fun observeToken(): Flowable<String> = RxRoom.createFlowable(database, false, arrayOf("user")) {
        rows("select token from user where token is not NULL order by lastLoginTime desc limit 1") { it.getString(0) }
            .firstOrNull() ?: ""
    }

    fun observeChanges(): Flowable<Any> = RxRoom.createFlowable(database, "user", "library", "book_shelf")
}
