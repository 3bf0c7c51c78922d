/*
 * Keeps searched keywords and serves the newest of them as a stream that refreshes on each table
 * change. insert, delete and clear write the table. getSearchHistory registers an
 * InvalidationTracker observer and emits readKeywords results once on subscription and again after
 * every invalidation, until the subscriber cancels.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.InvalidationTracker
import androidx.room.util.query
import app.reader.data.local.entity.SearchHistory
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

/**
 * The main database's search DAO over search_keyword_history: a keyword searched again moves to
 * the front, the newest come first.
 */
class RequestBuilder(val database: RoomDatabase) {
    private val deleteStatement = UserDataQuery(database, 16)
    private val clearStatement = UserDataQuery(database, 17)

    fun insert(history: SearchHistory) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // With OR REPLACE, a row clashing on a unique key is removed before the new one is
            // inserted, and the new row takes a fresh rowid, which is what readKeywords sorts by.
            database.openHelper.writableDatabase.execSQL(
                "insert or replace into `search_keyword_history` (`keyword`) values (?)", arrayOf<Any>(history.keyword)
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** The newest [size] keywords, read again on the io scheduler whenever the table changes. */
    fun getSearchHistory(size: Int): Flowable<List<String>> =
        Flowable.create<List<String>>({ emitter ->
            val observer = object : InvalidationTracker.Observer(arrayOf("search_keyword_history")) {
                override fun onInvalidated(tables: Set<String>) {
                    if (!emitter.isCancelled) emitter.onNext(readKeywords(size))
                }
            }
            // The observer is added before the first read, and the disposable removes it once the
            // subscriber cancels.
            database.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposables.fromAction { database.invalidationTracker.removeObserver(observer) })
            // The first emission runs on the io scheduler through subscribeOn; LATEST keeps only
            // the newest list while a subscriber lags.
            if (!emitter.isCancelled) emitter.onNext(readKeywords(size))
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

    private fun readKeywords(size: Int): List<String> {
        // Ordered by rowid descending; the limit comes from size, so a size of 0 yields an empty
        // list.
        val statement = RoomSQLiteQuery.acquire("select keyword from `search_keyword_history` order by rowid desc limit ?", 1)
        statement.bindLong(1, size.toLong())
        val cursor = query(database, statement, false, null)
        try {
            // Only keyword is selected, so column 0 holds it.
            return List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) }
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun delete(keyword: String) {
        database.executeShared(deleteStatement) { it.bindString(1, keyword) }
    }

    fun clear() {
        // Nothing to bind, so the default empty bind is used.
        database.executeShared(clearStatement)
    }
}
