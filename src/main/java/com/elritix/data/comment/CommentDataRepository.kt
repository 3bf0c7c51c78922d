/*
 * Wraps the comment API for reading, posting, liking and deleting comments, and maps every
 * response through CommentModelMapper. The API client and the comment cache both come from the
 * CommentStore and are unwrapped from TaggedHolder. Chapter-end comments go through
 * getChapterComments, which either fetches directly or defers to CachedCommentsCallable. That
 * callable falls back to fetchChapterComments, and that fetch writes its result to the cache on
 * success. Every other list comes straight from the network.
 */
package com.elritix.data.comment

import api.CommentApi
import com.facebook.applinks.CommentStore
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.SingleErrorTransform
import com.elritix.data.DataUtils
import com.elritix.data.comment.network.model.CommentPostModel
import com.elritix.data.commentcache.CommentCache
import app.cache.TaggedHolder
import io.reactivex.Single
import schedulers.SchedulerHolder

/**
 * onlineDataSource creates a new CommentApi from the store's client on each access.
 */
class CommentDataRepository(val store: CommentStore) {
    // The store keeps the remote API client in b
    private val onlineDataSource: CommentApi
        get() = ((store.api as TaggedHolder).value as ApiClient).create(CommentApi::class.java)

    /**
     * The request runs on the io scheduler, and errors pass through SingleErrorTransform before
     * mapping.
     */
    fun deleteComment(commentId: Int) =
        onlineDataSource.deleteComment(commentId)
            .subscribeOn(SchedulerHolder.io)
            .compose(SingleErrorTransform()).map {
            CommentModelMapper.fromModel(it)
        }

    /**
     * The fixed arguments select the chapter-end comment list. The raw list is cached under
     * chapterId and startTime before mapping, and because doOnSuccess runs only on success, a
     * failed request caches nothing.
     */
    fun fetchChapterComments(bookId: Int, chapterId: Int, startTime: Int) =
        onlineDataSource.getComments(bookId, 2, 2, 0, 2, chapterId, 0, 1, 1, 6)
            .let { DataUtils.applyCommonTransformTo(it, it) }
            .map { it.data }
            .doOnSuccess {
                ((store.cache as TaggedHolder).value as CommentCache).execCacheComments(chapterId, startTime, it)
            }.map {
                it.map { model -> CommentModelMapper.fromModel(model) }
            }

    /**
     * isEmpty must not be null, because the !! throws. When it is true the cache is skipped; when
     * it is false the cache check is deferred to subscription on the io scheduler.
     */
    fun getChapterComments(
        bookId: Int, chapterId: Int,
        startTime: Int, isEmpty: Boolean?
    ) = if (isEmpty!!)
        /**
         * This is the network path, and it also refreshes the cache.
         */
        fetchChapterComments(bookId, chapterId, startTime)
    else Single.defer(
        CachedCommentsCallable(
            this,
            chapterId, startTime, bookId
        )
    ).subscribeOn(SchedulerHolder.io)

    /**
     * The list is mapped on the io scheduler and then copied into a read-only List by toList.
     */
    fun listLatestComments(chapterId: Int) =
        onlineDataSource.getLatestComments(chapterId, 1, 2, 0, 5, 1, 1)
            .let { DataUtils.applyCommonTransformTo(it, it) }
            .map { it.data }
            .map {
                it.map { model -> CommentModelMapper.fromModel(model) }
            }
            .subscribeOn(SchedulerHolder.io)
            .map { it.toList() }

    /**
     * total goes in the argument position where the page-based listNewComments passes page * 15.
     */
    fun getNewComments(
        bookId: Int,
        chapterId: Int?,
        novelId: Int,
        paragraphId: Int?,
        total: Int?,
        filter: Int
    ) =
        onlineDataSource.getComments(
            bookId,
            chapterId,
            2,
            novelId,
            15,
            paragraphId,
            total,
            1,
            filter,
            0
        )
            .let { DataUtils.applyCommonTransformTo(it, it) }
            .map { CommentModelMapper.fromModel(it) }

    /** The book's comments (type 1) from [offset], the answer's next page, in the order [filter] asks for. */
    fun listNewComments(bookId: Int, type: Int, offset: Int, chapterId: Int?, paragraphId: Int?, filter: Int) =
        onlineDataSource.getComments(bookId, chapterId, type, bookId, 15, paragraphId, offset, 1, filter, 0)
            .let { DataUtils.applyCommonTransformTo(it, it) }
            .map { CommentModelMapper.fromModel(it) }

    /**
     * chapterId and chapterId2 go into separate fields of CommentPostModel.
     */
    fun sendComments(
        bookId: Int, chapterId: Int?,
        novelId: Int, content: String,
        paragraphId: Int?, chapterId2: Int?,
        replyId: Int?, topReplyId: Int?,
    ) =
        onlineDataSource.postComment(
            CommentPostModel(
                bookId,
                content, novelId,
                chapterId, paragraphId,
                chapterId2, replyId,
                topReplyId
            )
        ).let { DataUtils.applyCommonTransformTo(it, it) }
            .map { CommentModelMapper.fromModel(it) }

    /**
     * One endpoint both adds and removes a like, and the action string chooses which.
     */
    fun submitCommentLike(commentId: Int, isLike: Boolean) =
        onlineDataSource.likeComment(commentId, if (isLike) "give" else "cancel")
            .subscribeOn(SchedulerHolder.io)
            .compose(SingleErrorTransform()).map { CommentModelMapper.fromModel(it) }

    /** The comment list's name for submitCommentLike. */
    fun voteComment(commentId: Int, isLike: Boolean) =
        submitCommentLike(commentId, isLike).map { app.feedback.data.ApiStatus(it.code, it.desc) }

    /** The chapter-end comment list: the reader's name for [getChapterComments] (cache key, network when the flag is true). */
    fun getEndComments(bookId: Int, chapterId: Int, startTime: Int, isEmpty: Boolean?) =
        getChapterComments(bookId, chapterId, startTime, isEmpty)

    /** The reader's six-argument form of the comment list: [getNewComments]. */
    fun getChapterComments(bookId: Int, chapterId: Int?, novelId: Int, paragraphId: Int?, total: Int?, filter: Int) =
        getNewComments(bookId, chapterId, novelId, paragraphId, total, filter)

    /** One page (from 0, 15 comments each) of the comments of a book, chapter or paragraph, as the comment dialogs page them. */
    fun listNewComments(bookId: Int, type: Int, page: Int, chapterId: Int, paragraphId: Int, filter: Int) =
        onlineDataSource.getComments(bookId, chapterId, type, 0, 15, paragraphId, page * 15, page + 1, filter, 0)
            .let { DataUtils.applyCommonTransformTo(it, it) }
            .map { CommentModelMapper.fromModel(it) }
}
