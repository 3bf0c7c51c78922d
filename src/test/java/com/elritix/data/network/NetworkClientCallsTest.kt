/*
 * Points NetworkClient at an OkHttp MockWebServer, queues canned JSON answers and then inspects
 * the recorded requests. The tests check the path, query, form body and Authorization header sent,
 * and how the replies are decoded into models.
 */
package com.elritix.data.network

import com.elritix.common.network.ApiClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** NetworkClient's calls reaching a backend over HTTP and decoding its answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkClientCallsTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The token set here is what the first test expects verbatim in the Authorization header.
     */
    private val network = NetworkClient(ApiClient(server.url("/").toString())).apply { updateToken("token-1") }

    @After
    fun stop() = server.shutdown()

    @Test
    fun bookBatchSendsTheIdsWithTheTokenAndDecodesTheBooks() {
        server.enqueue(MockResponse().setBody("""[{"book_id":101,"name":"Ember","cover":{"vert":"v.png"},"vip_flag":2}]"""))
        val books = network.getBookBatch(intArrayOf(101, 102)).blockingGet()
        val request = server.takeRequest()
        assertEquals("/v1/book.batch", request.requestUrl!!.encodedPath)
        assertEquals("101,102", request.requestUrl!!.queryParameter("book_ids"))
        assertEquals("token-1", request.getHeader("Authorization"))
        // Ids followed by VIP flags in one list: book 101 with vipFlag 2.
        assertEquals(listOf(101, 2), books.map { it.id } + books.map { it.vipFlag })
        assertEquals("v.png", books[0].cover?.vert)
    }

    @Test
    fun wholeBookDownloadAsksForTheChaptersTheListNames() {
        server.enqueue(MockResponse().setBody("""{"book_id":101,"chapters":[{"id":10101},{"id":10103}]}"""))
        server.enqueue(MockResponse().setBody("{}"))
        // The download makes two calls in order: the chapter list, then a form post of the ids it
        // named. That is why two answers are queued.
        network.downloadBookChapter(101).blockingAwait()
        // The path is cut at &lang, so the check ignores the language parameter.
        assertEquals("/v1/chapter.download.list?book_id=101&top=0", server.takeRequest().path!!.substringBefore("&lang"))
        // The chapter ids are joined by a comma, which form encoding sends as %2C.
        assertEquals("book_id=101&chapter_ids=10101%2C10103", server.takeRequest().body.readUtf8())
    }
}
