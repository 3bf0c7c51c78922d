/*
 * Asks the network client for end-of-book recommendations, then checks which books come back and
 * that a chapter's content decodes to readable text. The client and its server come from the base
 * class, and the user's token is already set before the request.
 */
package com.elritix.data.network

import codec.ContentCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** End-of-book recommendations from the backend stand-in, their chapter text decoded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkClientTest : StandInClientTest() {
    @Test
    fun endPageBooksSkipTheReadBookAndCarryDecodableChapters() {
        // blockingGet waits for the single response, so the assertions below see the finished
        // list. Only book 103 is expected, so book 101, passed here, is not among the results.
        val books = network.api.getEndPageBooks("book_end", 101, 1, 5, 1).blockingGet().data
        assertEquals(listOf(103), books.map { it.bookId })
        // chapters[1] is the second chapter, which matches the "chapter 2" text expected below.
        val chapter = books[0].chapters[1]
        // decrypt is keyed by both the book id and the chapter id. Its bytes are turned into a
        // string and sanitized before the comparison.
        assertEquals("The Clockwork Heir, chapter 2.\nIt begins.",
            ContentCodec.sanitize(String(ContentCodec.decrypt(books[0].bookId, chapter.id, chapter.content))))
    }
}
