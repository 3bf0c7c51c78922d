/*
 * Success step for a genre fetch. It stores the list as JSON under a key scoped by language and
 * section, records the write time, then emits the list and completes the stream.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.GenreModel
import json.serializeList
import io.reactivex.Emitter

private class GenreListCacheWriter(
    private val repository: RecommendDataRepository,
    private val sectionId: Int,
    private val emitter: Emitter<List<GenreModel>>
) : (List<GenreModel>) -> Unit {
    override fun invoke(list: List<GenreModel>) {
        val cache = repository.coreStore.cache
        // For example, language en and section 5 give the key en:genre:5.
        val key = "${cache.language}:genre:$sectionId"
        cache.putString(key, (cache.store as CacheClient).serializer.serializeList(GenreModel::class.java, list))
        cache.putLong(System.currentTimeMillis(), "${cache.language}:$key:time")
        emitter.onNext(list)
        emitter.onComplete()
    }
}
