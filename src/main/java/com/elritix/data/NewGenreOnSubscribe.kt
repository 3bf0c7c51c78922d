/*
 * Emits the new-genre list for one genreId from a per-language cache and refreshes it from the
 * network when it is stale. The cached JSON is parsed with the Moshi adapter and emitted first. A
 * fresh cached list ends the stream with no request. Otherwise a network fetch is started, success
 * goes to NewGenreFetchCallback, and failure goes to NewGenreCachedCallback along with the cached
 * list.
 */
package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import java.util.concurrent.TimeUnit

class NewGenreOnSubscribe(private val repository: RecommendDataRepository, private val genreId: Int) :
    io.reactivex.FlowableOnSubscribe<NewGenreListModel> {


    override fun subscribe(emitter: io.reactivex.FlowableEmitter<NewGenreListModel>) {
        val cache = repository.coreStore.cache
        val language = cache.getLanguage()
        // The timestamp key nests this key, so for language L and genre 3 the list is stored under
        // "L:newGenre:3" and its time under "L:L:newGenre:3:time".
        val key = "$language:newGenre:$genreId"
        val (time, t) = cache.run {
            getString(key, "").let {
                // A blank stored string gives a null list, so nothing is emitted and the fetch
                // always runs.
                if (it.isBlank()) null
                else NewGenreListModelJsonAdapter((client as CacheClient).moshi()).fromJson(it)
            }.let { model -> getLong("$language:$key:time") to model }
        }

        t?.let { emitter.onNext(it) }
        // The cached list is kept for one day before it is fetched again
        if (System.currentTimeMillis() <= time + TimeUnit.DAYS.toMillis(1) && t != null) {
            emitter.onComplete()
            return
        }
        // Setting the request as the emitter's disposable cancels the request when the subscriber
        // cancels. Results reach the emitter only through the callbacks, and the empty error
        // consumer keeps a failure from reaching RxJavaPlugins as unhandled.
        emitter.setDisposable(repository.coreStore.network.api.getNewGenre(genreId).compose(ExceptionTransform.SingleErrorResolver())
            .doOnSuccess(NewGenreFetchCallback(repository, genreId, emitter))
            .doOnError(NewGenreCachedCallback(t, emitter))
            .subscribe({}, {}))
    }
}
