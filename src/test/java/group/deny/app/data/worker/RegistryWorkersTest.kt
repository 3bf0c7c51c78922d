package group.deny.app.data.worker

import androidx.databinding.g
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import group.deny.english.injection.RepositoryProvider
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.app.SignedInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Workers of the registry (g.d) run in the app (FoxnovelApp) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegistryWorkersTest : SignedInTest() {
    private fun run(tag: String, data: Data = Data.EMPTY): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(ApplicationProvider.getApplicationContext(), g.d(tag, data))
            .build().let { worker -> Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { worker.startWork().get() }.get() }

    @Test
    fun initBookshelfFillsTheShelfWhoseBooksReachTheCloudAndTheReadingReport() {
        assertEquals(ListenableWorker.Result.success(), run("InitBookshelfWorker"))
        assertEquals(listOf(101, 102, 103), Executors.newSingleThreadExecutor().submit<List<Int>> {
            RepositoryProvider.store.database.getBookShelves(RepositoryProvider.store.userId).map { it.bookId }.sorted() }.get())
        assertEquals(ListenableWorker.Result.success(), run("AddToBookshelfWorker", workDataOf("book_id" to 102)))
        assertEquals(setOf(102), server.user.shelf.keys)
        assertEquals(ListenableWorker.Result.success(), run("ReadingReportWorker"))
        assertTrue(server.user.readSeconds > 0)
    }

    @Test
    fun userInfoSyncKeepsTheServersBalance() {
        server.user.coins = 123
        assertEquals(ListenableWorker.Result.success(), run("UserInfoSyncWorker"))
        assertEquals(123, RepositoryProvider.store.user!!.coin)
    }

    @Test
    fun saveUserPrefersSendsTheChosenClasses() {
        assertEquals(ListenableWorker.Result.success(), run("SaveUserPrefersWorker", workDataOf("extra_prefers" to intArrayOf(4, 2))))
        assertEquals(listOf(2, 4), server.user.readingPrefers.toList())
    }

    @Test
    fun historyPullKeepsTheCloudHistorysBooks() {
        run("InitBookshelfWorker")
        server.user.history[103] = Triple(10302, 5, System.currentTimeMillis() / 1000)
        assertEquals(ListenableWorker.Result.success(), run("BookHistoryPullWorker"))
        assertEquals(103, RepositoryProvider.bookStore.getHistoryBook(103).timeout(5, TimeUnit.SECONDS).blockingFirst().book.id)
    }

    @Test
    fun readerRewardSwitchKeepsTheServersSwitches() {
        assertEquals(ListenableWorker.Result.success(), run("ReaderRewardSwitchWorker"))
        val prefs = ApplicationProvider.getApplicationContext<android.content.Context>().getSharedPreferences("global_pref_2", 0)
        assertTrue(prefs.getBoolean("reader_reward_switch", false) && prefs.getBoolean("reader_ads_switch", false))
    }

    @Test
    fun vipDailyRewardsAreCollectedForAVipReader() {
        run("InitBookshelfWorker")
        server.user.vipExpire = System.currentTimeMillis() / 1000 + 86400
        assertEquals(ListenableWorker.Result.success(workDataOf("OUTPUT_STR" to "premium 10")), run("GetVipDailyRewardsWorker"))
    }
}
