/*
 * Decides whether chapter-end comments come from the local cache or from the network. It reads the
 * chapter's JSON comment list and its save time from MMKV. It returns the mapped cached list only
 * while that list is fresh. Otherwise it delegates to the repository's fetchChapterComments, which
 * fetches the comments and writes them back to the cache. The repository wraps this callable in
 * Single.defer, so the check runs at subscription time.
 */
package com.elritix.data.comment

import android.text.format.DateUtils
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.commentcache.CommentCache
import app.cache.TaggedHolder
import json.JsonHelper
import java.util.concurrent.Callable
import io.reactivex.Single
import store.BaseStore

class CachedCommentsCallable(
    val repository: CommentDataRepository, val chapterId: Int,
    val endTime: Int, val bookId: Int
) : Callable<Single<*>> {
    override fun call(): Single<*> {
        // The repository store keeps the local comment cache in cache
        val commentCache = (repository.store.cache as TaggedHolder).value as CommentCache
        val cached = commentCache.let {
            // The MMKV store is opened with chapterId, and the list is read under the chapter id
            // as its key.
            val coments = CommentCache.mmkvForBook(chapterId).decodeString(chapterId.toString())
            if (!coments.isNullOrEmpty()) {
                // The key includes endTime, so a different endTime reads a different timestamp,
                // which is 0 if it was never written.
                val timeStamp = BaseStore.defaultMmkv().decodeLong("chapter:$chapterId:end_comments_time:$endTime")
                timeStamp to JsonHelper.parseList(it.serializer, CommentModel::class.java, coments)
            } else {
                0L to null
            }
        }

        // Cached comments are used only on the day they were saved and for at most 30 minutes
        return if (DateUtils.isToday(cached.first) && cached.first + 1800000L >= System.currentTimeMillis() && cached.second != null) {
            val t = cached.second!!
            Single.just(t.map { CommentModelMapper.fromModel(it) })
        } else {
            repository.fetchChapterComments(bookId, chapterId, endTime)
        }

    }
}
