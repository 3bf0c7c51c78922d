/*
 * Error step for a genre fetch: the stream fails only when no genres are held, and otherwise it
 * just completes.
 */
package com.elritix.data

import com.elritix.data.network.model.GenreModel
import io.reactivex.Emitter

private class GenreListErrorHandler(
    private val genre: List<GenreModel>,
    private val emitter: Emitter<List<GenreModel>>
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (genre.isEmpty()) {
            emitter.onError(e)
        } else {
            emitter.onComplete()
        }
    }
}
