/*
 * Tests ChapterDownloadActivity, opened with book_id as the Int 101 and the book's name. Before a
 * test runs, the shared bookStore is put in a known state through RepositoryProvider's blocking
 * calls. Checks go to server's coins, the chapter ids kept in bookStore, and the shadowed
 * NotificationManager. The cancel test skips the screen and enqueues the download through
 * WorkManagerHelper. It holds chapter fetches on `server.chapterGate` so the cancel arrives while
 * the download is under way.
 */
package net.lorrefen.foxnovel.app.download

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.WorkManagerHelper
import androidx.work.WorkInfo
import androidx.test.core.app.ApplicationProvider
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.util.concurrent.Semaphore

/** The chapter download screen (as the book detail opens it): the book's range with its chapters to unlock; unlock and download keeps them, with the download's notification, whose cancel stops it; a short balance opens the payment instead. */
@RunWith(RobolectricTestRunner::class)
class ChapterDownloadActivityTest : SignedInTest() {
    /**
     * The application context, used both to build intents and to reach NotificationManager.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Unlike the book detail's string extra, book_id goes in here as an Int.
     */
    private fun open(): ChapterDownloadActivity = Robolectric.buildActivity(ChapterDownloadActivity::class.java,
        Intent(context, ChapterDownloadActivity::class.java).putExtra("book_id", 101).putExtra("book_name", "The Fox of Ember Hill")).setup().get()

    @Test
    fun unlockingTheRangeDownloadsItWithItsNotification() {
        RepositoryProvider.bookStore.getBookBatchShelf(intArrayOf(101), false).blockingGet() // the book detail has stored the book
        RepositoryProvider.bookStore.saveDownloadChapters(101, emptyList()) // none kept by earlier tests: the download runs and notifies
        val activity = open()
        val root = activity.window.decorView
        waitUntil("the range and the balance") { root.findText("Next 5 chapters") != null && root.findText("Unlock and download") != null }
        // Of the next five chapters, two still have to be unlocked.
        assertEquals("2 chapters to unlock", activity.findViewById<TextView>(R.id.download_unlock_num).text.toString())

        // The switch is turned on before the unlock.
        activity.findViewById<SwitchCompat>(R.id.auto_load_switch).isChecked = true
        activity.findViewById<View>(R.id.chapter_download_unlock).performClick()
        waitUntil("the unlock") { activity.isFinishing }
        // Two chapters at BackendServer.PRICE each leave 300 − 2 × PRICE coins.
        assertEquals(300 - 2 * BackendServer.PRICE, server.user.coins)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitUntil("the chapters downloaded") {
            // Chapters 10101 to 10105 are the five of the offered range.
            RepositoryProvider.bookStore.getDownloadedChapterIds(101).containsAll((10101..10105).toList()) && notifications.getNotification(101)?.contentIntent != null // the finished download's notification opens the book
        }
    }

    @Test
    fun aShortBalanceOpensThePaymentInsteadOfUnlocking() {
        server.user.coins = 10
        (RepositoryProvider.getUserRepository().getUserInfo() as Single<*>).subscribeOn(Schedulers.io()).blockingGet()
        val activity = open()
        waitUntil("the offer to get coins") { activity.window.decorView.findText("Get coins to unlock") != null }
        activity.findViewById<View>(R.id.chapter_download_unlock).performClick()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<ChapterDownloadFragment>().single()
        // The payment dialog is a child of ChapterDownloadFragment, so the test looks for it in
        // that fragment's child manager.
        waitUntil("the payment dialog") { host.childFragmentManager.findFragmentByTag("PaymentDialogFragment") != null }
        assertEquals(10, server.user.coins)
        // Nothing was charged and the screen stays open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theNotificationsCancelStopsTheDownloadKeepingNoFurtherChapter() {
        RepositoryProvider.bookStore.getBookBatchShelf(intArrayOf(103), false).blockingGet()
        RepositoryProvider.bookStore.saveDownloadChapters(103, emptyList())
        // A semaphore with no permits, and hasQueuedThreads becomes true once a thread waits on
        // it.
        val gate = Semaphore(0).also { server.chapterGate = it }
        // Enqueues five chapters of book 103 straight to the worker, with no screen involved.
        WorkManagerHelper.enqueueChapterDownload(103, 5, "The Clockwork Heir")
        waitUntil("the first chapter asked for") { gate.hasQueuedThreads() }
        // FLAG_NO_CREATE returns only a broadcast PendingIntent that already exists with request
        // code 1 and this action. Sending it acts like tapping the notification's cancel.
        PendingIntent.getBroadcast(context, 1, Intent("cancel_notification_click"), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE).send()
        shadowOf(Looper.getMainLooper()).idle()
        // Ten permits free the waiting fetch and any that follow, so the worker can run on to the
        // point where it notices the cancel.
        gate.release(10)
        // The unique work for book 103 ends as FAILED rather than succeeding.
        waitUntil("the download stopped") { WorkManagerHelper.workManager.getWorkInfosForUniqueWork("DownloadChaptersWorker:103").get().single().state == WorkInfo.State.FAILED }
        // Only chapter 10301, already requested when the cancel came, is kept.
        assertEquals(listOf(10301), RepositoryProvider.bookStore.getDownloadedChapterIds(103))
        // Stopping the download also removes book 103's notification.
        assertEquals(null, shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(103))
    }
}
