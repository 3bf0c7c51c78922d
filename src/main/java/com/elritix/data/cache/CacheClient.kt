/*
 * Keeps the app's JSON tooling and opens the per-book MMKV stores used for cached chapter data.
 * The companion functions open one MMKV instance per book, one for chapter data and one for the
 * catalog. Each instance builds a Moshi once and keeps two parameterized Types. Callers pass these
 * Types to Moshi to parse a chapter list or a paged chapter response.
 */
package com.elritix.data.cache

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tencent.mmkv.MMKV
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ChapterModel
import net.lorrefen.foxnovel.FoxnovelApp
import store.BaseStore

class CacheClient(context: FoxnovelApp) : BaseStore(context) {
    companion object {
        @JvmStatic
        fun chapterMmkv(bookId: Int): MMKV {
            // Each book gets its own store, so book 42 opens "book:42:chapter".
            return MMKV.mmkvWithID("book:$bookId:chapter")
        }

        @JvmStatic
        fun catalogMmkv(bookId: Int): MMKV {
            return MMKV.mmkvWithID("book:$bookId:catalog")
        }
    }

    /**
     * This is built on first use, and moshi() and getMoshi() both return this same instance.
     */
    val serializer: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    fun moshi(): Moshi = serializer

    fun getMoshi(): Moshi = serializer

    /**
     * This holds a Type rather than an adapter: MutableList<ChapterModel>, for parsing cached
     * chapter lists.
     */
    val adapter by lazy {
        Types.newParameterizedType(
            MutableList::class.java, ChapterModel::class.java
        )
    }

    /**
     * This is the Type for PaginationModel parameterized by ChapterModel, to pair with the list
     * Type above.
     */
    val adapterRequest by lazy {
        Types.newParameterizedType(
            PaginationModel::class.java, ChapterModel::class.java
        )
    }
}
