/*
 * Merges cloud data into the local database, or drives one event upload attempt, chosen by type,
 * with every input passed as Any and cast inside run. Type 0 merges cloud shelf entries into the
 * user's history rows and refreshes existing comment summaries, collecting ids of books with no
 * local summary into the shared rest set. Type 1 writes cloud reading positions into history and
 * adds every book id to rest. Any other type treats owner as an Uploader and rest as a callback:
 * it runs an event-store step, sends or reschedules, and always runs the callback. The Cursor
 * helpers and the DAO get and save functions at the end do the history and book_comment reads and
 * writes the merges rely on.
 */
package com.elritix.data.database

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.framework.common.ui.reader_group.sameauthor.DispatchedAction
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import entity.BookComment
import entity.BookHistory
import entity.CloudReadLog
import entity.CloudShelfBook
import com.elritix.data.database.BookDao as BookShelfRepository
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as EventStoreGuard
import java.util.ArrayList
import java.util.LinkedHashSet
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.RescheduleAction
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader

/**
 * Each constructor argument is Any because its meaning depends on type; a mismatch surfaces as
 * ClassCastException when run casts it.
 */
class CloudSyncTask(
    val owner: Any,
    val cloudList: Any,
    val userId: Int,
    val rest: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            // The generic list and set casts are unchecked, so wrong element types fail only when
            // an element is used.
            0 -> {
                val owner = owner as BookShelfRepository
                val cloudShelf = cloudList as ArrayList<CloudShelfBook>
                val rest = rest as LinkedHashSet<Int>
                val dao = (owner.localSource.db as AppDatabase).getCommentDao()
                val shelfDao = (owner.localSource.db as AppDatabase).getHistoryDao()
                cloudShelf.forEachIndexed { i, f ->
                    shelfDao.run {
                        val item = get(userId, f.bookId)
                        if (item == null) {
                            // New rows get the current time in seconds minus the list index, so
                            // earlier cloud entries get larger times: at a current time of 1000,
                            // index 0 gets 1000 and index 2 gets 998.
                            val time = System.currentTimeMillis() / 1000 - i
                            save(
                                BookHistory(
                                    bookId = f.bookId,
                                    updateTime = time,
                                    isSync = true,
                                    chapterUpdateDate = f.chapterUpdateDate,
                                    chapterNum = f.bookChapters,
                                    userId = userId,
                                    lastUnlockDate = f.chapterUnlockDate,
                                    postId = f.postId
                                )
                            )
                        } else {
                            // update
                            if (item.chapterNum != f.bookChapters || f.chapterUpdateDate != item.chapterUpdateDate ||
                                item.postId != f.postId || item.lastUnlockDate != f.chapterUnlockDate
                            ) {
                                // Existing rows are written only when one of the four compared
                                // fields differs; updateTime keeps its old value, and isSync and
                                // userId change only on that write.
                                item.chapterNum = f.bookChapters
                                item.isSync = true
                                item.chapterUpdateDate = f.chapterUpdateDate
                                item.userId = userId
                                item.lastUnlockDate = f.chapterUnlockDate
                                item.postId = f.postId
                                save(item)
                            }
                        }
                    }
                    dao.run {
                        val commentLocal = get(f.bookId)
                        if (commentLocal != null) {
                            val cloudDate = commentLocal.lastCloudUpdateDate
                            // Set when the cloud's last comment date is newer than the stored
                            // cloud date and its count differs from the stored id, or when the
                            // local row already has recommend set; for example, a cloud date of
                            // 200 over a stored 150 with differing numbers gives true.
                            val last = (f.comLastCommentDate > cloudDate && f.comNum != commentLocal.id) || commentLocal.recommend
                            // The current time in seconds is stamped into the copied summary along
                            // with the flag.
                            val data = System.currentTimeMillis() / 1000L
                            save(
                                BookComment.copyWithCloud(
                                    commentLocal, f.comLastComment, f.secondHot, f.secondHotUrl, f.secondHotUserId,
                                    f.comNum, f.comNumShow, f.comLastCommentDate, data, 0L, last, -18882087
                                )
                            )
                        } else {
                            // Books without a local summary are collected for the caller; the
                            // LinkedHashSet drops repeats and keeps first-seen order.
                            rest.add(f.bookId)
                        }
                    }
                }
            }
            1 -> {
                val owner = owner as BookShelfRepository
                val cloudReadLog = cloudList as ArrayList<CloudReadLog>
                val rest = rest as LinkedHashSet<Int>
                val shelfDao = (owner.localSource.db as AppDatabase).getHistoryDao()
                cloudReadLog.forEachIndexed { _, m ->
                    run {
                        val item = shelfDao.get(userId, m.bookId)
                        val pv = if (item == null) {
                            // The position is lastPostOrder minus one, clamped at 0: order 5 gives
                            // 4, and order 0 gives 0.
                            val max = m.lastPostOrder - 1
                            // New rows are marked unsynced, while existing rows keep their isSync
                            // and chapter fields; only the read position, name, time and user are
                            // overwritten.
                            BookHistory(
                                bookId = m.bookId,
                                lastPostId = m.lastPostId,
                                lastPosition = if (max < 0) 0 else max,
                                bookName = m.bookName,
                                updateTime = m.lastPostTimeStamp,
                                isSync = false,
                                userId = userId
                            )
                        } else {
                            item.lastPostId = m.lastPostId
                            item.bookName = m.bookName
                            val max = m.lastPostOrder - 1
                            item.lastPosition = if (max < 0) 0 else max
                            item.updateTime = m.lastPostTimeStamp
                            item.userId = userId
                            item
                        }
                        // Saved in both cases with no change check, unlike type 0, so updateTime
                        // always becomes the cloud timestamp.
                        shelfDao.save(pv)
                    }
                    // Every cloud entry's id is added, whether its history row was new or
                    // existing.
                    rest.add(m.bookId)
                }
            }
            else -> {
                // Here cloudList is the TransportContext, and userId is passed as the int argument
                // of the Uploader calls.
                val shelfInfo = cloudList as TransportContext
                val userId = userId
                val callBack: Runnable = rest as Runnable

                val downloader = owner as Uploader
                val syncTrigger = downloader.guard
                try {
                    // This critical section runs before the network check; a
                    // SynchronizationException from it, or from the reschedule section, skips
                    // straight to the catch.
                    val reuseOrEvaporate = DispatchedAction(downloader.eventStore, 13)
                    (syncTrigger as EventStoreGuard).runCriticalSection(reuseOrEvaporate)

                    val networkInfo: NetworkInfo? =
                        (downloader.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

                    // A null activeNetworkInfo counts as offline and takes the reschedule path.
                    if (networkInfo != null && networkInfo.isConnected) {
                        // Sending runs outside any critical section of the guard.
                        downloader.sendEvents(shelfInfo, userId)
                    } else {
                        val retry = RescheduleAction(downloader, shelfInfo, userId)
                        (syncTrigger as EventStoreGuard).runCriticalSection(retry)
                    }
                } catch (e: SynchronizationException) {
                    // On a guard failure the context is handed back to the work scheduler instead
                    // of failing the task.
                    downloader.workScheduler.schedule(shelfInfo, userId + 1, false)
                } finally {
                    // The callback runs on every path, including when sendEvents throws something
                    // other than SynchronizationException, which then propagates after it.
                    callBack.run()
                }

            }
        }


    }
}

/* The history and comment-summary rows the cloud merge reads and writes (tables history, book_comment). */
private fun android.database.Cursor.int(name: String) = getInt(getColumnIndexOrThrow(name))
/**
 * Each helper looks up the column by name on every call and throws IllegalArgumentException if it
 * is missing.
 */
private fun android.database.Cursor.long(name: String) = getLong(getColumnIndexOrThrow(name))
/**
 * SQL NULL text becomes an empty string, so the mapped rows never carry a null string from these
 * columns.
 */
private fun android.database.Cursor.text(name: String) = getString(getColumnIndexOrThrow(name)) ?: ""

/** A user's history row of a book, or null. */
internal fun dao.LibraryDao.get(userId: Int, bookId: Int): BookHistory? =
    database.readFirst("select * from history where userId=? and bookId=?", userId, bookId) {
        // Builds the row from named columns, reading isSync as true for any non-zero integer; save
        // writes it back as 1 or 0, so the two round-trip.
        BookHistory(
            bookId = it.int("bookId"), userId = it.int("userId"), bookName = it.text("bookName"),
            lastPostId = it.int("lastPostId"), lastPosition = it.int("lastPosition"), updateTime = it.long("updateTime"),
            isSync = it.int("isSync") != 0, chapterUpdateDate = it.long("chapterUpdateDate"),
            chapterNum = it.int("chapterNum"), lastUnlockDate = it.long("lastUnlockDate"), postId = it.int("postId")
        )
    }

/** Stores a history row over the one of the same user and book. */
internal fun dao.LibraryDao.save(h: BookHistory) = database.write(
    "insert or replace into history (userId, bookId, bookName, lastPostId, lastPosition, updateTime, isSync, " +
        "chapterUpdateDate, chapterNum, lastUnlockDate, postId) values (?,?,?,?,?,?,?,?,?,?,?)",
    h.userId, h.bookId, h.bookName, h.lastPostId, h.lastPosition, h.updateTime, if (h.isSync) 1 else 0,
    h.chapterUpdateDate, h.chapterNum, h.lastUnlockDate, h.postId
)

/** A book's comment summary, or null. */
internal fun dao.QueryProvider.get(bookId: Int): BookComment? =
    (this as dao.BookDao).database.readFirst("select * from book_comment where bookId=?", bookId) {
        // The receiver is cast to dao.BookDao to reach its database, so any other QueryProvider
        // throws ClassCastException; recommend is decoded like isSync and written back by save as
        // 1 or 0.
        BookComment(
            bookId = it.int("bookId"), id = it.int("id"), lastComment = it.text("lastComment"),
            secondHot = it.text("secondHot"), secondHotUrl = it.text("secondHotUrl"),
            secondHotUserId = it.int("secondHotUserId"), commentNum = it.int("commentNum"),
            commentNumShow = it.text("commentNumShow"), lastCommentDate = it.long("lastCommentDate"),
            lastCloudUpdateDate = it.long("lastCloudUpdateDate"), lastLocalUpdateDate = it.long("lastLocalUpdateDate"),
            recommend = it.int("recommend") != 0
        )
    }

/** Stores a comment summary over the book's previous one. */
internal fun dao.QueryProvider.save(c: BookComment) = (this as dao.BookDao).database.write(
    "insert or replace into book_comment (bookId, id, lastComment, secondHot, secondHotUrl, secondHotUserId, commentNum, " +
        "commentNumShow, lastCommentDate, lastCloudUpdateDate, lastLocalUpdateDate, recommend) values (?,?,?,?,?,?,?,?,?,?,?,?)",
    c.bookId, c.id, c.lastComment, c.secondHot, c.secondHotUrl, c.secondHotUserId, c.commentNum, c.commentNumShow,
    c.lastCommentDate, c.lastCloudUpdateDate, c.lastLocalUpdateDate, if (c.recommend) 1 else 0
)
