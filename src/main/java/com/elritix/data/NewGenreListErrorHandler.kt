/*
 * Error step for a new-genre fetch: it completes when a model is held, and otherwise passes the
 * error on.
 */
package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import io.reactivex.Emitter

private class NewGenreListErrorHandler(
    private val genre: NewGenreListModel?,
    private val emitter: Emitter<NewGenreListModel>
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (genre == null) emitter.onError(e) else emitter.onComplete()
    }
}
