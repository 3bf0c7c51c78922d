package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import io.reactivex.Emitter

internal class NewGenreListCacheWriter(
    private val repository: RecommendDataRepository,
    private val sectionId: Int,
    private val emitter: Emitter<NewGenreListModel>
) : (NewGenreListModel) -> Unit, io.reactivex.functions.Consumer<NewGenreListModel> {
    /**
     * Writes JSON under "lang:newGenre:section", then a millisecond timestamp, then emits one
     * model and completes.
     */
    override fun invoke(model: NewGenreListModel) {
        val cache = repository.coreStore.cache
        val key = "${cache.language}:newGenre:$sectionId"
        cache.putString(key, NewGenreListModelJsonAdapter((cache.store as CacheClient).serializer).toJson(model))
        // The timestamp key repeats the language: for "en" and section 3 it is
        // "en:en:newGenre:3:time".
        cache.putLong(System.currentTimeMillis(), "${cache.language}:$key:time")
        emitter.onNext(model)
        emitter.onComplete()
    }

    override fun accept(model: NewGenreListModel) = invoke(model)
}

/** The success step of NewGenreOnSubscribe's fetch: the same cache write, emit and complete. */
internal typealias NewGenreFetchCallback = NewGenreListCacheWriter

/**
 * The error step of NewGenreOnSubscribe's fetch. The cached list was already emitted when there
 * was one, so the stream then completes; without one the error goes on.
 */
internal class NewGenreCachedCallback(
    private val cached: NewGenreListModel?,
    private val emitter: Emitter<NewGenreListModel>
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        if (cached == null) emitter.onError(error) else emitter.onComplete()
    }
}
