/*
 * Builds each worker from the request that WorkManagerHelper.createWorkRequest makes for a tag and
 * runs it with TestListenableWorkerBuilder. Each test then checks the worker's result along with
 * what reached the test's server or local storage. Repository and database calls run on a separate
 * single-thread executor, not on the test thread. The tests share the process-wide
 * RepositoryProvider store, so some of them clear or filter data left by earlier tests.
 */
package group.deny.app.data.worker

import androidx.databinding.WorkManagerHelper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.elritix.data.useraction.database.AppDatabase
import group.deny.english.injection.RepositoryProvider
import local.LocalUserActionSource
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.atNoon
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.h_2

/** Workers of the registry (WorkManagerHelper.createWorkRequest) run in the app (FoxnovelApp) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegistryWorkersTest : SignedInTest() {
    /**
     * startWork runs on a fresh executor thread, and its future is awaited there. The test thread
     * blocks until the worker's result is ready.
     */
    private fun run(tag: String, data: Data = Data.EMPTY): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(ApplicationProvider.getApplicationContext(), WorkManagerHelper.createWorkRequest(tag, data))
            .build().let { worker -> Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { worker.startWork().get() }.get() }

    @Test
    fun initBookshelfFillsTheShelfWhoseBooksReachTheCloudAndTheReadingReport(): Unit = atNoon {
        // The init worker fills the signed-in user's local shelf with books 101, 102 and 103.
        assertEquals(ListenableWorker.Result.success(), run("InitBookshelfWorker"))
        assertEquals(listOf(101, 102, 103), Executors.newSingleThreadExecutor().submit<List<Int>> {
            RepositoryProvider.store.database.getBookShelves(RepositoryProvider.store.userId).map { it.bookId }.sorted() }.get())
        assertEquals(ListenableWorker.Result.success(), run("AddToBookshelfWorker", workDataOf("book_id" to 102)))
        // The server's shelf holds only book 102, so the init worker put nothing on it and only
        // the add reached it.
        assertEquals(setOf(102), server.user.shelf.keys)
        // ReadTimeRecorder is run directly with 90 seconds, so the report worker has reading time
        // to send.
        Executors.newSingleThreadExecutor().submit(net.lorrefen.foxnovel.app.reader.ReadTimeRecorder(net.lorrefen.foxnovel.app.reader.ReportingViewModel(), 90, false)::run).get() // 90 s read
        assertEquals(ListenableWorker.Result.success(), run("ReadingReportWorker"))
        assertTrue(server.user.readSeconds >= 90)
    }

    @Test
    fun userInfoSyncKeepsTheServersBalance() {
        // The server's coin count is changed first, so a stored 123 can only have come from the
        // sync.
        server.user.coins = 123
        assertEquals(ListenableWorker.Result.success(), run("UserInfoSyncWorker"))
        assertEquals(123, RepositoryProvider.store.user!!.coin)
    }

    @Test
    fun saveUserPrefersSendsTheChosenClasses() {
        assertEquals(ListenableWorker.Result.success(), run("SaveUserPrefersWorker", workDataOf("extra_prefers" to intArrayOf(4, 2))))
        // The classes were sent as 4, 2 and the server holds 2, 4, so the order they were sent in
        // is not kept.
        assertEquals(listOf(2, 4), server.user.readingPrefers.toList())
    }

    @Test
    fun historyPullKeepsTheCloudHistorysBooks() {
        // Pending history from other tests is cleared on the io scheduler first, and the clearing
        // is awaited.
        io.reactivex.Completable.fromAction { RepositoryProvider.bookStore.clearPendingHistory() }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait() // other tests' reading
        run("InitBookshelfWorker")
        // Adds a server history entry for book 103, in chapter 10302, stamped with the current
        // time in seconds.
        server.user.history[103] = Triple(10302, 5, System.currentTimeMillis() / 1000)
        assertEquals(ListenableWorker.Result.success(), run("BookHistoryPullWorker"))
        // getHistoryBook gets 5 seconds to emit the pulled book.
        assertEquals(103, RepositoryProvider.bookStore.getHistoryBook(103).timeout(5, TimeUnit.SECONDS).blockingFirst().book.id)
    }

    /** A read on a chapter's first page (offset 0) stays in the cloud history; a history deleted here is deleted there. */
    @Test
    fun historyPushKeepsAFirstPageReadAndDeletesADeletedHistory() {
        val books = RepositoryProvider.bookStore
        io.reactivex.Completable.fromAction {
            books.clearPendingHistory() // other tests' reading
            // Book 101 is read at position 0. Book 102 is read at 120 and then deleted locally
            // while the server still holds it, so the push has to delete it there.
            books.saveBookHistory(101, 10101, "Chapter 1", 0, 0)
            books.saveBookHistory(102, 10201, "Chapter 1", 120, 0)
            books.deleteHistory(102)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        server.user.history[102] = Triple(10201, 120, 1L)
        assertEquals(ListenableWorker.Result.success(), run("BookHistoryPushWorker"))
        // A position of 0 survives the push, and the server keeps chapter 10101 at 0.
        assertEquals(10101 to 0, server.user.history[101]?.let { it.first to it.second })
        assertFalse(102 in server.user.history)
    }

    @Test
    fun offlineCheckSavesTheBackendsWebPackage() {
        assertEquals(ListenableWorker.Result.success(), run("H5OfflineCheckWorker"))
        // The worker writes act.html to the path recorded in AssetPaths, and the file's text
        // carries the server's event.
        assertTrue(java.io.File(webcache.AssetPaths.paths["act.html"]!!).readText().contains("Event 1"))
    }

    @Test
    fun readerRewardSwitchKeepsTheServersSwitches() {
        assertEquals(ListenableWorker.Result.success(), run("ReaderRewardSwitchWorker"))
        val prefs = ApplicationProvider.getApplicationContext<android.content.Context>().getSharedPreferences("global_pref_2", 0)
        // Both reads default to false, so true can only come from the worker's write.
        assertTrue(prefs.getBoolean("reader_reward_switch", false) && prefs.getBoolean("reader_ads_switch", false))
    }

    @Test
    fun vipDailyRewardsAreCollectedForAVipReader() {
        run("InitBookshelfWorker")
        // The VIP expiry is set one day (86400 s) ahead of now.
        server.user.vipExpire = System.currentTimeMillis() / 1000 + 86400
        assertEquals(ListenableWorker.Result.success(workDataOf("OUTPUT_STR" to "premium 10")), run("GetVipDailyRewardsWorker"))
        // The two workers report the same reward in different output formats.
        assertEquals(ListenableWorker.Result.success(workDataOf("OUTPUT_STR" to "2,premium,10")), run("GetVipDailyRewardsWorkerFox"))
    }

    @Test
    fun finishBenefitsFinishesTheShareTask() {
        run("InitBookshelfWorker")
        // enqueueFinishBenefits goes through WorkManager, so the test polls the server's benefit
        // record rather than reading a result.
        WorkManagerHelper.enqueueFinishBenefits()
        waitUntil("the share task finished") { server.user.benefits["daily:17"] == 1 }
    }

    /** The launch's clean-up (FoxnovelApp enqueues it with clear_all false) drops show times older than 30 days. */
    @Test
    fun clearUserActionDialogDataDropsExpiredShowTimes() {
        // The local user action source, and later its Room database, are reached through the
        // store's fields by casts.
        val local = RepositoryProvider.getUserActionStore().store.c as LocalUserActionSource
        val now = (System.currentTimeMillis() / 1000).toInt()
        // Id 1 gets a show time 31 days old, past the 30-day limit, and id 2 gets the current
        // time.
        Executors.newSingleThreadExecutor().submit { local.updateShowTime(1, now - 31 * 86400); local.updateShowTime(2, now) }.get()
        assertEquals(ListenableWorker.Result.success(), run("ClearUserActionDialogDataWorker", workDataOf("clear_all" to false)))
        val ids = Executors.newSingleThreadExecutor().submit<List<Int>> {
            ((local.holder as h_2).b as AppDatabase).query("select id from user_action_show_time order by id", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList() } }.get()
        // Only ids 1 and 2 are compared, and only id 2 must remain.
        assertEquals(listOf(2), ids.filter { it in 1..2 }) // earlier tests' popups may have show times too
    }
}
