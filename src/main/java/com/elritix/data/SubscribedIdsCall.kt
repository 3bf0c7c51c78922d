/*
 * Builds a live stream of one user's subscription state for one book. call first runs a one-row
 * query on the calling thread to see whether the subscription covers the whole book. It then
 * returns a Flowable that RxRoom re-runs whenever the subscribe table changes. Each run reads rows
 * through SubscribeQueryCallable and maps them with one of the two mappers below into a Pair of a
 * whole-book flag and chapter ids. The branch is fixed when call runs, so later table changes
 * re-run only the chosen query.
 */
package com.elritix.data

import io.reactivex.internal.operators.flowable.FlowableMap
import androidx.room.RoomSQLiteQuery

import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import androidx.room.RxRoom
import dao.DownloadDao
import java.util.concurrent.Callable

class SubscribedIdsCall(val repository: BookDataRepository, val bookId: Int) :
    Callable<Any> {
    override fun call(): Any {
        val coreStore = repository.coreStore
        val database = coreStore.database
        val userId = coreStore.userId
        val subscribeDao = (database.dbHolder.instance as AppDatabase).getSubscribeDao()
        val query = RoomSQLiteQuery.acquire("select entire from subscribe where userId=? and bookId=? limit 1", 2)
        query.bindLong(1, userId.toLong())
        val id = bookId.toLong()
        query.bindLong(2, id)
        val db = subscribeDao.db as AppDatabase_Impl
        // Room's check that this blocking read is not made inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        var entire = false
        val cursor = androidx.room.util.query(db, query, false, null)
        try {
            // No row, or an entire value of 0, leaves entire false and selects the chapter-id
            // stream.
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                entire = true
            }
        } finally {
            cursor.close()
            // release hands the query back to Room's pool, so it runs only after the cursor is
            // done.
            query.release()
        }
        val store = repository.coreStore
        // A whole-book subscription is watched through its entire flags, otherwise through its chapter ids
        return if (entire) {
            val user = store.userId
            val dao = (store.database.dbHolder.instance as AppDatabase).getSubscribeDao()
            val entireQuery = RoomSQLiteQuery.acquire("select entire from subscribe where userId=? and bookId=?", 2)
            entireQuery.bindLong(1, user.toLong())
            entireQuery.bindLong(2, id)
            val tables = arrayOf("subscribe")
            val flowable = RxRoom.createFlowable(dao.db as AppDatabase_Impl, false, tables, SubscribeQueryCallable(dao, entireQuery, 1))
            FlowableMap(
                flowable,
                BookFunctionAdapter(26, `BookDataRepository$rxSubscribeIds$1$1`.INSTANCE)
            )
        } else {
            // userId is read again here rather than reusing the one above.
            val user = store.userId
            val dao = (store.database.dbHolder.instance as AppDatabase).getSubscribeDao()
            val chapterQuery = RoomSQLiteQuery.acquire("select chapterId from subscribe where userId=? and bookId=?", 2)
            chapterQuery.bindLong(1, user.toLong())
            chapterQuery.bindLong(2, id)
            val tables = arrayOf("subscribe")
            val flowable = RxRoom.createFlowable(dao.db as AppDatabase_Impl, false, tables, SubscribeQueryCallable(dao, chapterQuery, 0))
            FlowableMap(
                flowable,
                BookFunctionAdapter(27, `BookDataRepository$rxSubscribeIds$1$2`.INSTANCE)
            )
        }
    }
}

/** Reads the first column of the subscribe rows [query] selects: flag 1 their entire flags, flag 0 their chapter ids. */
class SubscribeQueryCallable(private val dao: DownloadDao, private val query: RoomSQLiteQuery, private val flag: Int) :
    Callable<List<Int>> {
    /**
     * Runs again on each subscribe-table change; no rows give an empty list. The query is kept,
     * since every rerun uses it again.
     */
    override fun call(): List<Int> {
        val cursor = androidx.room.util.query(dao.db, query, false, null)
        try {
            // Moves to each row in order and reads column 0; rows 3, 7 and 9 give [3, 7, 9].
            return List(cursor.count) { cursor.moveToPosition(it); cursor.getInt(0) }
        } finally {
            cursor.close()
        }
    }
}

/** A whole-book subscription: every chapter is bought, so no ids are listed. */
class `BookDataRepository$rxSubscribeIds$1$1` : (List<Int>) -> Pair<Boolean, List<Int>> {
    /**
     * Any non-zero flag makes the first value true: [0, 1] gives (true, []), and no rows give
     * (false, []).
     */
    override fun invoke(flags: List<Int>) = Pair(flags.any { it != 0 }, emptyList<Int>())

    companion object { @JvmField val INSTANCE = `BookDataRepository$rxSubscribeIds$1$1`() }
}

/** The bought chapters of a book, by id. */
class `BookDataRepository$rxSubscribeIds$1$2` : (List<Int>) -> Pair<Boolean, List<Int>> {
    /**
     * The first value is always false here: ids [4, 5] give (false, [4, 5]).
     */
    override fun invoke(ids: List<Int>) = Pair(false, ids)

    companion object { @JvmField val INSTANCE = `BookDataRepository$rxSubscribeIds$1$2`() }
}
