package com.elritix.data.commentcache

import com.squareup.moshi.Moshi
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
}
