package com.elritix.data.commentcache

import com.elritix.data.comment.network.model.CommentModel
import com.squareup.moshi.Moshi
import json.serializeList
import com.tencent.mmkv.MMKV
import net.lorrefen.foxnovel.FoxnovelApp
import store.BaseStore

class CommentCache(context: FoxnovelApp) : BaseStore(context) {
    val serializer by lazy { Moshi.Builder().build() }

    companion object {
        // One MMKV store per book for its chapter end comments.
        @JvmStatic
        fun mmkvForBook(
            bookId: Int
        ): MMKV {
            // The store ID includes the book ID, so each book gets its own store. Changing this
            // format leaves data saved under the old IDs unread.
            return MMKV.mmkvWithID("book:$bookId:chapter:end_comment")
        }
    }

    /**
     * Saves a chapter's fetched end comments where CachedCommentsCallable reads them: the JSON list
     * in the chapter's store, the save time (milliseconds) under the startTime it was fetched for.
     */
    fun execCacheComments(chapterId: Int, startTime: Int, comments: List<CommentModel>) {
        mmkvForBook(chapterId).encode(chapterId.toString(), serializer.serializeList(CommentModel::class.java, comments))
        BaseStore.defaultMmkv().encode("chapter:$chapterId:end_comments_time:$startTime", System.currentTimeMillis())
    }
}
