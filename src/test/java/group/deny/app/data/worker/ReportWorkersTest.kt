/*
 * Runs reporting, sign-in and download workers against the test's server, then reads back the
 * requests it recorded in server.user.reports. Each recorded request is a path followed by its
 * parameters. run executes one worker built from its registry tag. The enqueue tests go through
 * the WorkManager set up before each test, then poll until the server or the book store shows the
 * outcome. FacebookReferrer is registered as a content provider so the install referrer query gets
 * an answer.
 */
package group.deny.app.data.worker

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import androidx.databinding.WorkManagerHelper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import dao.ErrorLogger
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_api.PlatformManager
import java.util.concurrent.Executors
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.ownWorkManager
import net.lorrefen.foxnovel.app.sharedWorkManager
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Workers that report the install and its reading to the backend, sign it in, and download chapters. */
@RunWith(RobolectricTestRunner::class)
class ReportWorkersTest : SignedInTest() {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Works the same way as the registry tests' runner: the worker's startWork is awaited on its
     * own executor thread.
     */
    private fun run(tag: String, data: Data = Data.EMPTY): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(context, WorkManagerHelper.createWorkRequest(tag, data)).build()
            .let { worker -> Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { worker.startWork().get() }.get() }

    @Before
    fun workManager() = ownWorkManager()

    @After
    fun restoreWorkManager() = sharedWorkManager()

    /**
     * Reports are matched by prefix, so a path picks out every request to that endpoint whatever
     * its parameters.
     */
    private fun reported(path: String) = server.user.reports.filter { it.startsWith(path) }

    @Test
    fun bindAppIdExposedBooksAndUserExtendReachTheBackend() {
        assertEquals(ListenableWorker.Result.success(), run("BindAppIdWorker"))
        // single also requires that exactly one bind request was made.
        assertTrue(reported("v1/app.bind").single().contains("distinct_id="))
        assertEquals(ListenableWorker.Result.success(), run("ExposePersonalBooksWorker", workDataOf("extra_books" to intArrayOf(101, 103))))
        // The book ids arrive joined by commas, and the report text serves as the failure message.
        assertTrue(reported("v1/book.expose").single(), reported("v1/book.expose").single().contains("book_ids=101,103"))
        assertEquals(ListenableWorker.Result.success(), run("ReportUserExtendWorker", workDataOf("userLength" to 3)))
        assertTrue(reported("v1/user.extend").single().contains("user_length=3"))
    }

    /** The Facebook app's referrer provider, as an installed Facebook app would answer. */
    class FacebookReferrer : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns the same single row, with the referrer, an is_ct of 1 and a
         * timestamp of 0, whatever the uri or arguments.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("install_referrer", "is_ct", "actual_timestamp")).apply { addRow(arrayOf("utm_source=fb_ad", 1, 0)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun installReferrerReportsTheFacebookReferrer() {
        val authority = "com.facebook.katana.provider.InstallReferrerProvider"
        // The provider is registered with the package manager under the authority the worker
        // queries, then created so that queries reach it.
        shadowOf(context.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            this.authority = authority; packageName = context.packageName; name = FacebookReferrer::class.java.name })
        Robolectric.setupContentProvider(FacebookReferrer::class.java, authority)
        assertEquals(ListenableWorker.Result.success(), run("InstallReferrerWorker"))
        val report = reported("v1/install.referrer").single()
        // The report has to carry both the referrer and its source.
        assertTrue(report, report.contains("utm_source=fb_ad") && report.contains("facebook"))
    }

    @Test
    fun chapterAndSubscribedChapterDownloadsAreKept() {
        run("InitBookshelfWorker")
        // Book 101's download list is emptied first, so the wait below sees only this run's
        // chapters.
        RepositoryProvider.bookStore.saveDownloadChapters(101, emptyList()) // none kept by earlier tests (the screen's test shows the notification)
        WorkManagerHelper.enqueueChapterDownload(101, 5, "The Fox of Ember Hill")
        waitUntil("the downloaded chapters") { RepositoryProvider.bookStore.getDownloadedChapterIds(101).containsAll(listOf(10101, 10102, 10103)) }
        // Once 10204 is unlocked on the server, the subscribed download of book 102 must leave
        // exactly that chapter.
        server.user.unlocked.add(10204)
        WorkManagerHelper.enqueueBookDownload(102, true)
        waitUntil("the subscribed chapter downloaded") { RepositoryProvider.bookStore.getDownloadedChapterIds(102) == listOf(10204) }
    }

    @Test
    fun pushTokenIsKeptAndRegistered() {
        // Delivering the token stores it under fcm_token right away. The registration request
        // arrives later, so the test waits for it.
        PlatformManager.deliverToken("Google", "fcm-1")
        assertEquals("fcm-1", ErrorLogger.mPreferences.getString("fcm_token", ""))
        waitUntil("the push registration") { "v1/push.register" in server.user.reports }
    }

    @Test
    fun bookExposeClickAndAdConversionAreReportedThroughTheirQueues() {
        // Each report goes through its own queue and is awaited before the next one is enqueued,
        // so each single sees one request for its path.
        WorkManagerHelper.enqueueBookExposeReport(linkedMapOf("book_id" to 102, "position" to "store"))
        waitUntil("the expose report") { reported("v1/report.book.expose").isNotEmpty() }
        assertTrue(reported("v1/report.book.expose").single().contains("book_id=102"))
        WorkManagerHelper.enqueueBookClickReport(linkedMapOf("book_id" to "103", "page" to "store", "trace_id" to "t1"))
        waitUntil("the click report") { reported("v1/report.book.click").isNotEmpty() }
        assertTrue(reported("v1/report.book.click").single().contains("book_id=103"))
        WorkManagerHelper.enqueueAdCovertReport(linkedMapOf("event_id" to "e1", "media_source" to "fb"))
        waitUntil("the conversion report") { reported("v1/report.ad.covert").isNotEmpty() }
        assertTrue(reported("v1/report.ad.covert").single().contains("event_id=e1"))
    }

    @Test
    fun uuidLoginSignsTheInstallInAgain() {
        // An empty token clears the session, so the login worker has to sign in again, and the
        // sync that follows runs after it.
        RepositoryProvider.store.network.updateToken("")
        assertEquals(ListenableWorker.Result.success(), run("UuidLoginWorker"))
        assertEquals(ListenableWorker.Result.success(), run("UserInfoSyncWorker"))
    }
}
