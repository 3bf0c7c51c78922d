/*
 * Drives the book repository from RepositoryProvider against the signed-in setup and its server,
 * using two helpers. load subscribes as a screen does and turns the first value or error into a
 * Result. io runs database calls on the IO scheduler and blocks until they finish. The tests check
 * cache-first book and catalog loads, history order and its push, bookmark updates and the queued
 * shelf changes.
 */
package com.elritix.data

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.feedback.data.BookmarkItem
import com.elritix.data.cache.CacheClient
import group.deny.app.data.job.BookshelfPullJob
import group.deny.app.data.worker.BookHistoryPushWorker
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The book repository as the reader, catalog and shelf screens call it: cache-first sources, history and shelf queues. */
@RunWith(RobolectricTestRunner::class)
class BookDataRepositoryTest : SignedInTest() {
    private val repo get() = RepositoryProvider.getBookRepository()

    /** Subscribes on the main thread as the screens do, and waits for the answer. */
    private fun <T : Any> load(single: Single<T>): Result<T> {
        val observer = single.test()
        // Polls until a value or an error arrives; whichever comes first decides the Result.
        waitUntil("the answer") { observer.valueCount() + observer.errorCount() > 0 }
        return observer.errors().firstOrNull()?.let { Result.failure(it) } ?: Result.success(observer.values()[0])
    }

    /** Database work off the main thread, as the view models run it. */
    private fun <T : Any> io(action: () -> T): T = Single.fromCallable(action).subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun bookAndCatalogComeFromTheirCachesOnceLoadedAndFromTheBackendOtherwise() {
        // Both catalog caches are cleared, so 102's first load must reach the backend and 103 has
        // no catalog cached.
        CacheClient.catalogMmkv(102).clearAll()
        CacheClient.catalogMmkv(103).clearAll()
        assertEquals("Salt and Starlight", load(repo.getBook(102)).getOrThrow().book.name)
        assertEquals((10201..10205).toList(), load(repo.getBookExtensionChapter(102, false)).getOrThrow().map { it.chapterId })
        // Once the server is closed, book 102 and its five chapters still come from the caches
        // just filled. The catalog of 103 was never loaded, so it fails.
        server.close()
        assertEquals("Salt and Starlight", load(repo.getBook(102)).getOrThrow().book.name)
        assertEquals(5, load(repo.getBookExtensionChapter(102, false)).getOrThrow().size)
        assertTrue(load(repo.getBookExtensionChapter(103, false)).isFailure)
    }

    @Test
    fun readingKeepsThePositionNewestFirstAndThePushSendsIt() {
        load(repo.getBook(101)).getOrThrow()
        load(repo.getBook(103)).getOrThrow()
        io { repo.clearPendingHistory() }
        io { repo.saveBookHistory(101, 10102, "Chapter 2", 120, 1) }
        // The two saves are more than a second apart, so the later save of book 103 sorts first.
        Thread.sleep(1100)
        io { repo.saveBookHistory(103, 10301, "Chapter 1", 7, 0) }
        val history = repo.getBookHistorys().blockingFirst()
        assertEquals(listOf(103, 101), history.map { it.book.id }.take(2))
        // The older entry, book 101, keeps the position 120 it was saved with.
        assertEquals(120, history[1].extension.readChapterPosition)
        assertEquals(listOf(103, 101), io { repo.getLocalHistory() }.map { it.bookId })
        val push = TestListenableWorkerBuilder.from(ApplicationProvider.getApplicationContext(), BookHistoryPushWorker::class.java).build()
        // doWork is called directly on the built worker, on the IO scheduler. A success leaves
        // chapter 10102 at position 120 for book 101 on the server.
        assertEquals(ListenableWorker.Result.success(), io { (push as BookHistoryPushWorker).doWork() })
        assertEquals(10102 to 120, server.user.history[101]!!.let { it.first to it.second })
    }

    @Test
    fun aSavedBookmarkReachesTheReadersBookmarkListAtOnce() {
        val bookmarks = BookmarkDataRepository(RepositoryProvider.store, 0) // as the reader's view model keeps them
        val list = bookmarks.getBookmarks(101, RepositoryProvider.userId()).test()
        waitUntil("the bookmark list") { list.valueCount() > 0 }
        // Seconds since the epoch. This is the bookmark's time, which is later used to find it in
        // the list and to delete it.
        val time = System.currentTimeMillis() / 1000
        io { bookmarks.saveBookmark(BookmarkItem(null, 101, 0, 10101, 3, "Chapter 1", "The fox ran.", time, 0)) }
        waitUntil("the new bookmark in the list") { list.values().last().any { it.time == time && it.chapterIndex == 3 } }
        io { bookmarks.deleteBookmark(time.toInt()) } // the reader's tests start with no bookmarks
    }

    @Test
    fun shelfChangesAreQueuedAndThePullJobSendsThem() {
        io { repo.addToLibrary(102) }
        // The add of book 102 is queued as operation 0. After the remove, the first queued entry
        // for 102 reads 1.
        assertEquals(0, io { repo.getShelfOperations() }.first { it.bookId == 102 }.operation)
        io { repo.removeFromLibrary(102); repo.addToLibrary(103) }
        assertEquals(1, io { repo.getShelfOperations() }.first { it.bookId == 102 }.operation)
        // runJob returns true once the queued operations are sent, and the server shelf then holds
        // 103 and not 102.
        assertTrue(io { BookshelfPullJob().runJob() })
        assertTrue(103 in server.user.shelf && 102 !in server.user.shelf)
        // The sent operations leave the queue later, so this waits instead of asserting at once.
        waitUntil("the sent operations dropped") { io { repo.getShelfOperations() }.isEmpty() }
    }
}
