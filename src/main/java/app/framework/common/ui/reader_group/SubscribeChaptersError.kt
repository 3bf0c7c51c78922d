/*
 * Reports a failed chapter request by emitting the resolved error code and description as a pair
 * on chapterNameSubject.
 */
package app.framework.common.ui.reader_group

import com.elritix.common.transform.ExceptionTransform

internal class SubscribeChaptersError(
    private val model: BookReaderViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        model.chapterNameSubject.onNext(Pair(ExceptionTransform.resolveError(throwable).code, ExceptionTransform.resolveError(throwable).desc))
    }
}
