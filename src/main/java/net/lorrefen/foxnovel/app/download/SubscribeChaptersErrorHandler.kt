package net.lorrefen.foxnovel.app.download

import androidx.lifecycle.N

/**
 * Passes the error code and description as a pair into chaptersErrorSubject, which does not replay
 * them.
 */
class SubscribeChaptersErrorHandler(private val model: DownloadViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        model.chaptersErrorSubject.onNext(Pair(e.N().code, e.N().desc))
    }
}
