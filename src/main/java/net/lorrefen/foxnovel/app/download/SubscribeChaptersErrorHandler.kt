/*
 * Error callback for subscribeChapters: resolves a failed chapter unlock into a code and
 * description pair on chaptersErrorSubject.
 */
package net.lorrefen.foxnovel.app.download

import com.elritix.common.transform.ExceptionTransform

class SubscribeChaptersErrorHandler(private val model: DownloadViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        model.chaptersErrorSubject.onNext(Pair(ExceptionTransform.resolveError(e).code, ExceptionTransform.resolveError(e).desc))
    }
}
