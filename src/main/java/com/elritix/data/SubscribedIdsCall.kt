package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import dao.SubscribeQueryCallable
import java.util.concurrent.Callable

class SubscribedIdsCall(val repository: BookDataRepository, val bookId: Int) :
    Callable<Any> {
    /**
     * The first row decides which query is watched. A later change to entire does not switch the
     * stream.
     */
    override fun call(): Any {
        val coreStore = repository.coreStore
        val database = coreStore.database
        val userId = coreStore.getBalance()
        val subscribeDao = (database.dbHolder.instance as AppDatabase).subscribeDao()
        val query = androidx.room.z_2.a(2, "select entire from subscribe where userId=? and bookId=? limit 1")
        query.m(1, userId.toLong())
        val id = bookId.toLong()
        query.m(2, id)
        val db = subscribeDao.db as AppDatabase_Impl
        db.b()
        var entire = false
        val cursor = s1.i_2.A(db, query, false)
        try {
            // No row, or a row with entire 0, leads to the chapter-id query.
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                entire = true
            }
        } finally {
            // Cursor and query are released even if reading throws.
            cursor.close()
            query.i()
        }
        val store = repository.coreStore
        // A whole-book subscription is watched through its entire flags, otherwise through its chapter ids
        return if (entire) {
            val user = store.getBalance()
            val dao = (store.database.dbHolder.instance as AppDatabase).subscribeDao()
            // Unlike the check above, this has no limit, so every matching row is read.
            val entireQuery = androidx.room.z_2.a(2, "select entire from subscribe where userId=? and bookId=?")
            entireQuery.m(1, user.toLong())
            entireQuery.m(2, id)
            // The query is tied to the subscribe table.
            val tables = arrayOf("subscribe")
            // Flag 1 reads entire values, and flag 0 reads chapter ids.
            val flowable = androidx.room.f.b(dao.db as AppDatabase_Impl, tables, SubscribeQueryCallable(dao, entireQuery, 1))
            io.reactivex.internal.operators.flowable.k0_2(
                flowable,
                BookFunctionAdapter(26, `BookDataRepository$rxSubscribeIds$1$1`.INSTANCE),
                1
            )
        } else {
            // getBalance() is read again here rather than reusing userId.
            val user = store.getBalance()
            val dao = (store.database.dbHolder.instance as AppDatabase).subscribeDao()
            val chapterQuery = androidx.room.z_2.a(2, "select chapterId from subscribe where userId=? and bookId=?")
            chapterQuery.m(1, user.toLong())
            chapterQuery.m(2, id)
            val tables = arrayOf("subscribe")
            val flowable = androidx.room.f.b(dao.db as AppDatabase_Impl, tables, SubscribeQueryCallable(dao, chapterQuery, 0))
            io.reactivex.internal.operators.flowable.k0_2(
                flowable,
                BookFunctionAdapter(27, `BookDataRepository$rxSubscribeIds$1$2`.INSTANCE),
                1
            )
        }
    }
}
