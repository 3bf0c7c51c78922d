/*
 * Runs the comment API through the app's ApiClient against a local BackendServer, signed in as its
 * user. The tests check paging order, like counting, deletion and the error code for blank
 * content. JUnit builds a new instance for each test, so the field initialisers give each test its
 * own server, which stop closes afterwards.
 */
package api

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.SingleErrorTransform
import com.elritix.data.comment.network.model.CommentPostModel
import config.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer

/** Posting, paging, liking and deleting comments on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommentApiTest {
    private val server = BackendServer()
    /**
     * The server user's token is set on the header interceptor before any call, so every request
     * runs as that user.
     */
    private val client = ApiClient(ApiConfig.apiUrl).apply { mHeaderInterceptor.value.token = server.user.token }
    private val api = client.create(CommentApi::class.java)

    @After
    fun stop() = server.close()

    private fun post(content: String, chapterId: Int) =
        api.postComment(CommentPostModel(101, content, 0, chapterId, null, null, null, null)).blockingGet()

    @Test
    fun postedCommentsArePagedNewestFirstAndLikesCountOnce() {
        val first = post("First!", 10101)
        post("Second", 10101)
        post("Other chapter", 10102)
        // Three posts are made, two of them in chapter 10101. This page holds only the newer one,
        // while total still counts both and nextPage is 1. The comment in chapter 10102 does not
        // appear.
        val page = api.getComments(101, 10101, 2, 0, 1, null, 0, 1, 0, 0).blockingGet()
        assertEquals(listOf(listOf("Second"), 2, 1), listOf(page.data.map { it.content }, page.total, page.nextPage))
        api.likeComment(first.id, "give").blockingGet()
        // A second like from the same user must leave likeNum at 1.
        api.likeComment(first.id, "give").blockingGet()
        val liked = api.getComments(101, 10101, 2, 0, 15, null, 1, 1, 0, 0).blockingGet().data.single()
        assertEquals(listOf(1, true), listOf(liked.likeNum, liked.isLiked))
        api.deleteComment(first.id).blockingGet()
        assertEquals(listOf("Second"), api.getComments(101, 10101, 2, 0, 15, null, 0, 1, 0, 0).blockingGet().data.map { it.content })
    }

    @Test
    fun emptyCommentIsRefusedWithTheServerCode() {
        // The content is whitespace only. SingleErrorTransform turns the failure into a
        // ResolvedErrorException, and materialize hands the error back as a value instead of
        // throwing it.
        val error = api.postComment(CommentPostModel(101, "  ", 0, 10101, null, null, null, null))
            .compose(SingleErrorTransform()).materialize().blockingGet().error as ResolvedErrorException
        assertEquals(listOf(4002, 400), listOf(error.code, error.exCode))
    }
}
