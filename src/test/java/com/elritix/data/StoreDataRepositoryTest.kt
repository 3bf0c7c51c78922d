/*
 * Loads the discover channel list as a Flowable and waits up to five seconds for it to end. A
 * refresh yields one non-empty list, and a plain load right after it yields a single value. With
 * the server closed, a refresh ends in one error.
 */
package com.elritix.data

import group.deny.english.injection.RepositoryProvider
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.app.SignedInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The discover channels as the main screen loads them: the cached list alone while fresh, a refresh only from the backend. */
@RunWith(RobolectricTestRunner::class)
class StoreDataRepositoryTest : SignedInTest() {
    @Suppress("UNCHECKED_CAST")
    private fun channels(refresh: Boolean) = (RepositoryProvider.getReadingRepository().getChannelList(refresh) as Flowable<List<Any>>)
        .test().apply { awaitTerminalEvent(5, TimeUnit.SECONDS) }

    @Test
    fun freshCacheAnswersAloneAndARefreshNeedsTheBackend() {
        val loaded = channels(true).assertNoErrors().values()
        assertEquals(1, loaded.size)
        assertTrue(loaded[0].isNotEmpty())
        // The list cached by the refresh is still fresh, so the plain load emits only that one
        // value.
        assertEquals(1, channels(false).assertNoErrors().valueCount())
        server.close()
        assertTrue(channels(true).errorCount() == 1)
    }
}
