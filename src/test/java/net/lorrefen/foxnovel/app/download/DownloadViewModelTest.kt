/*
 * Drives DownloadViewModel for book 101 against the signed-in backend. Each test builds the model
 * and waits for its five chapter ids. It then subscribes to a result subject before calling
 * subscribeChapters(5). Finally it compares the server's coins, the local user row and the cached
 * chapters.
 */
package net.lorrefen.foxnovel.app.download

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
import server.BackendServer

/** The download screen's unlock: the coins go, the local balance follows and the chapters are kept; a short balance shows the server's error. */
@RunWith(RobolectricTestRunner::class)
class DownloadViewModelTest : SignedInTest() {
    /**
     * Reads the coin column of the latest signed-in user row, meaning the one with a non-null
     * token and the newest lastLoginTime. The query runs on the io scheduler and blockingGet waits
     * for the value. With no such row, getInt fails on the empty cursor.
     */
    private fun localCoins(): Int = Single.fromCallable {
        RepositoryProvider.store.activeDatabase.openHelper.readableDatabase
            .query("select coin from user where token is not NULL order by lastLoginTime desc limit 1").use { it.moveToFirst(); it.getInt(0) }
    }.subscribeOn(Schedulers.io()).blockingGet()

    private fun model(): DownloadViewModel = DownloadViewModel(101).also { m ->
        waitUntil("the chapter ids") { m.chapterIdsSubject.value?.size == 5 }
    }

    @Test
    fun unlockTakesTheCoinsUpdatesTheLocalBalanceAndKeepsTheChapters() {
        val model = model()
        val done = model.subscribeSubject.test()
        model.subscribeChapters(5)
        waitUntil("the unlock") { done.valueCount() > 0 }
        // The expected balance is two chapters at BackendServer.PRICE taken from the 300 coins the
        // account starts with.
        assertEquals(300 - 2 * BackendServer.PRICE, server.user.coins)
        // The local row must hold the same balance as the server after the unlock.
        assertEquals(server.user.coins, localCoins())
        // blockingFirst takes the first emission of book 101's cached ids; containsAll lets other
        // cached ids pass.
        val cached = RepositoryProvider.getBookRepository().getCachedChapterIds(101).blockingFirst().toList()
        assertTrue(cached.containsAll(listOf(10104, 10105)))
    }

    @Test
    fun shortBalanceShowsTheServersError() {
        server.user.coins = 10
        val model = model()
        val errors = model.chaptersErrorSubject.test()
        model.subscribeChapters(5)
        waitUntil("the error") { errors.valueCount() > 0 }
        // The error arrives as a pair of the server's code and its message.
        assertEquals(9006 to "Not enough coins", errors.values()[0])
        // The refused unlock leaves the server balance at the 10 coins set above.
        assertEquals(10, server.user.coins)
    }
}
