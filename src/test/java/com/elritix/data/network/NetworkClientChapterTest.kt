/*
 * Reads chapter text, unlocks paid chapters and syncs the cloud shelf through NetworkClient
 * against the server from StandInClientTest. The text helper decrypts the returned content with
 * ContentCodec, keyed by book and chapter id, and sanitizes it. It returns null when the chapter
 * comes back without content.
 */
package com.elritix.data.network

import codec.ContentCodec
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.transform.ExceptionTransform
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer

/** Chapter content, unlocking and the cloud shelf through NetworkClient against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkClientChapterTest : StandInClientTest() {
    private fun text(bookId: Int, chapterId: Int, autoUnlock: Boolean) =
        network.requestChapter("0", bookId, chapterId, autoUnlock, false).blockingGet().content
            ?.let { ContentCodec.sanitize(String(ContentCodec.decrypt(bookId, chapterId, it))) }

    @Test
    fun paidChapterStaysLockedUntilUnlockedAndTheUnlockTakesCoinsOnce() {
        assertEquals("Salt and Starlight, chapter 1.\nIt begins.", text(102, 10201, false))
        // Chapter 10204 is paid, so without autoUnlock no content comes back.
        assertNull(text(102, 10204, false))
        assertEquals("Salt and Starlight, chapter 4.\nIt begins.", text(102, 10204, true))
        // Asking again for an already unlocked chapter returns its text, and the balance shows
        // PRICE taken from 300 only once.
        assertEquals("Salt and Starlight, chapter 4.\nIt begins.", text(102, 10204, true))
        assertEquals(300 - BackendServer.PRICE, network.api.userBalance().blockingGet().coin)
    }

    @Test
    fun unlockIsRefusedWithNoCoinWhenTheBalanceIsShort() {
        // One coin short of the price.
        server.user.coins = BackendServer.PRICE - 1
        val error = network.requestChapter("0", 101, 10105, true, false)
            .compose(ExceptionTransform.SingleErrorResolver()).test().awaitDone(5, TimeUnit.SECONDS).errors().single()
        assertEquals(ResolvedErrorException.ERROR_NO_COIN, (error as ResolvedErrorException).code)
        // The refused unlock leaves the coins untouched.
        assertEquals(BackendServer.PRICE - 1, server.user.coins)
    }

    @Test
    fun cloudShelfPullAppliesSavesAndDeletes() {
        network.pullCloudShelf(intArrayOf(101, 103), intArrayOf()).blockingGet()
        // The second pull adds 102 and deletes 101, leaving 103 then 102.
        val shelf = network.pullCloudShelf(intArrayOf(102), intArrayOf(101)).blockingGet()
        assertEquals(listOf(103, 102), shelf.map { it.book!!.id })
    }
}
