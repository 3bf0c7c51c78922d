/*
 * Declares the Retrofit endpoints for comments. Each call returns an RxJava Single that emits the
 * parsed response or an error. The GET calls send their arguments as query parameters, the like
 * and delete calls send form fields, and the post call sends a serialized body.
 */
package api

import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.comment.network.model.CommentPostModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The comment side of the backend: listing, posting, liking and deleting comments. */
interface CommentApi {
    @GET("v1/comment.list")
    fun getComments(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int?,
        @Query("type") type: Int,
        @Query("novel_id") novelId: Int,
        @Query("limit") limit: Int,
        @Query("paragraph_id") paragraphId: Int?,
        @Query("offset") offset: Int?,
        @Query("page") page: Int,
        @Query("filter") filter: Int,
        @Query("top") top: Int
    ): Single<PaginationModel<CommentModel>>

    /**
     * Every parameter here is non-null, so all seven are always sent.
     */
    @GET("v1/comment.latest")
    fun getLatestComments(
        @Query("book_id") chapterId: Int, // the book detail's latest comments: its one caller passes the book id
        @Query("page") page: Int,
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: Int,
        @Query("filter") filter: Int
    ): Single<PaginationModel<CommentModel>>

    /**
     * The model is serialized by the converter configured on the Retrofit instance and sent as the
     * request body.
     */
    @POST("v1/comment.post")
    fun postComment(@Body model: CommentPostModel): Single<CommentModel>

    @FormUrlEncoded
    @POST("v1/comment.like")
    fun likeComment(@Field("comment_id") commentId: Int, @Field("action") action: String): Single<MessageModel>

    /**
     * Only comment_id is sent, and the response is a MessageModel.
     */
    @FormUrlEncoded
    @POST("v1/comment.delete")
    fun deleteComment(@Field("comment_id") commentId: Int): Single<MessageModel>
}
